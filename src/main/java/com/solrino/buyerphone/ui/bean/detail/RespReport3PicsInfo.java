/*
 * Describes one picture of a vehicle report: its category, address, long and short description,
 * and its marked points. Each point's colour code, description and tag are kept in parallel arrays
 * indexed like pointList.
 */
package com.solrino.buyerphone.ui.bean.detail;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 车辆报告的一张图片及其标注
 */
public class RespReport3PicsInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * This is an int, so an absent value reads 0 and falls into the first category.
	 */
	private int fileType; // 0 一般损伤，1 重要损伤，2 其他
	private String fileName; // 图片地址
	private String picDes; // 说明
	private String picDesCut; // 简短说明
	/**
	 * Coordinates are strings to parse and then multiply by the shown size: an x of "0.25" on an
	 * 800-pixel-wide picture gives 200 pixels.
	 */
	private List<Map<String, String>> pointList; // 标注点，x/y 为宽高的比例
	/**
	 * Entry i of this array, picDesList and tagList belongs to point i of pointList; the class
	 * keeps no length rule among them.
	 */
	private String[] colorList; // 标注点颜色：0 黄，1 红
	private String[] picDesList; // 标注点说明
	private String[] tagList; // 标注点标签

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getPicDes() {
		return picDes;
	}

	public void setPicDes(String picDes) {
		this.picDes = picDes;
	}

	public String getPicDesCut() {
		return picDesCut;
	}

	public void setPicDesCut(String picDesCut) {
		this.picDesCut = picDesCut;
	}

	public List<Map<String, String>> getPointList() {
		return pointList;
	}

	public void setPointList(List<Map<String, String>> pointList) {
		this.pointList = pointList;
	}

	public String[] getColorList() {
		return colorList;
	}

	public void setColorList(String[] colorList) {
		this.colorList = colorList;
	}

	public String[] getPicDesList() {
		return picDesList;
	}

	public void setPicDesList(String[] picDesList) {
		this.picDesList = picDesList;
	}

	public String[] getTagList() {
		return tagList;
	}

	public void setTagList(String[] tagList) {
		this.tagList = tagList;
	}
}
