/*
 * Holds one evaluation result: several prices as strings, three int counts, and two lists of
 * Diagram points for charts. It is Serializable, so it can be put in an Intent as an extra or
 * written out with Java serialization. The fixed serialVersionUID keeps older serialized data
 * readable as long as field changes stay compatible.
 */
package com.solrino.bean;

import java.io.Serializable;
import java.util.List;

public class EvaluateBean implements Serializable {
	/**
	 * Changing this number makes data serialized before the change fail to load with an
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1194999170825984275L;
	/**
	 * 新车指导价
	 */
	private String retail_price;
	/**
	 * 车系图片
	 */
	private String serieimg;
	/**
	 * 建议价
	 */
	private String suggest_price;
	/**
	 * 收车价
	 */
	private String collect_price;
	
	/**
	 * 缺货
	 */
	private int shortage;
	
	/**
	 * 人气
	 */
	private int popularity;
	/**
	 * 评估次数
	 */
	private int evaluate_count;
	/**
	 * 报价趋势图
	 */
	private List<Diagram> chart_values;
	
	/**
	 * 缺货类型统计
	 */
	private List<Diagram> shortage_chart;

	public String getRetail_price() {
		return retail_price;
	}

	public void setRetail_price(String retail_price) {
		this.retail_price = retail_price;
	}

	public String getSerieimg() {
		return serieimg;
	}

	public void setSerieimg(String serieimg) {
		this.serieimg = serieimg;
	}

	public String getSuggest_price() {
		return suggest_price;
	}

	public void setSuggest_price(String suggest_price) {
		this.suggest_price = suggest_price;
	}

	public String getCollect_price() {
		return collect_price;
	}

	public void setCollect_price(String collect_price) {
		this.collect_price = collect_price;
	}

	public int getShortage() {
		return shortage;
	}

	public void setShortage(int shortage) {
		this.shortage = shortage;
	}

	public int getPopularity() {
		return popularity;
	}

	public void setPopularity(int popularity) {
		this.popularity = popularity;
	}

	public int getEvaluate_count() {
		return evaluate_count;
	}

	public void setEvaluate_count(int evaluate_count) {
		this.evaluate_count = evaluate_count;
	}

	/**
	 * Returns the stored list itself, so edits through it change this bean; serializing a non-null
	 * list also serializes each Diagram, which works only if Diagram is Serializable.
	 */
	public List<Diagram> getChart_values() {
		return chart_values;
	}

	public void setChart_values(List<Diagram> chart_values) {
		this.chart_values = chart_values;
	}

	public List<Diagram> getShortage_chart() {
		return shortage_chart;
	}

	public void setShortage_chart(List<Diagram> shortage_chart) {
		this.shortage_chart = shortage_chart;
	}

}
