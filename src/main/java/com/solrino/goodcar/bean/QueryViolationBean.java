/*
 * One class serves three roles in the violation query: a city entry with its query rules
 * (city_code, city_name, abbr, engine, engineno, classa, classno), the car being queried
 * (car_province, car_no, engine_no, vin), and the query result (result, msg, count, score, fine,
 * list). As an xUtils table, @Id makes car_no the primary key, so car_no must be set before saving
 * and identifies the row. list carries @NotSave and is never written to the database. It is
 * Serializable, and so is the nested ViolationItem, so a whole result can be passed in an Intent.
 */
package com.solrino.goodcar.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotSave;

import java.io.Serializable;
import java.util.List;

/**
 * 违章查询：城市的查询要求、查询的车辆（本地历史以车牌为主键），以及查询结果
 */
public class QueryViolationBean implements Serializable {

	public QueryViolationBean() {
	}

	/** 查询失败时的结果：状态与提示 */
	public QueryViolationBean(String result, String msg) {
		// Every other field stays null, so a reader of a failed result must not expect car or city
		// data in it.
		this.result = result;
		this.msg = msg;
	}

	private String city_code;
	private String city_name;
	private String abbr;
	private String engine;
	private String engineno;
	private String classa;
	private String classno;
	private String car_province;
	@Id
	private String car_no;
	private String engine_no;
	private String vin;
	private String result;
	private String msg;
	/**
	 * count, score and fine are strings exactly as received; they are not totalled from list here.
	 */
	private String count;
	private String score;
	private String fine;
	/**
	 * Because list is not stored, a bean read back from the database has a null list, and callers
	 * must check it before iterating.
	 */
	@NotSave
	private List<ViolationItem> list;

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getAbbr() {
		return abbr;
	}

	public void setAbbr(String abbr) {
		this.abbr = abbr;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getEngineno() {
		return engineno;
	}

	public void setEngineno(String engineno) {
		this.engineno = engineno;
	}

	public String getClassa() {
		return classa;
	}

	public void setClassa(String classa) {
		this.classa = classa;
	}

	public String getClassno() {
		return classno;
	}

	public void setClassno(String classno) {
		this.classno = classno;
	}

	public String getCar_province() {
		return car_province;
	}

	public void setCar_province(String car_province) {
		this.car_province = car_province;
	}

	public String getCar_no() {
		return car_no;
	}

	public void setCar_no(String car_no) {
		this.car_no = car_no;
	}

	public String getEngine_no() {
		return engine_no;
	}

	public void setEngine_no(String engine_no) {
		this.engine_no = engine_no;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getFine() {
		return fine;
	}

	public void setFine(String fine) {
		this.fine = fine;
	}

	public List<ViolationItem> getList() {
		return list;
	}

	public void setList(List<ViolationItem> list) {
		this.list = list;
	}

	/**
	 * One violation with date, area, action, fine and score as strings; it is Serializable so that
	 * it travels with the outer bean.
	 */
	public static class ViolationItem implements Serializable {
		private String date;
		private String area;
		private String action;
		private String fine;
		private String score;

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public String getAction() {
			return action;
		}

		public void setAction(String action) {
			this.action = action;
		}

		public String getFine() {
			return fine;
		}

		public void setFine(String fine) {
			this.fine = fine;
		}

		public String getScore() {
			return score;
		}

		public void setScore(String score) {
			this.score = score;
		}
	}
}
