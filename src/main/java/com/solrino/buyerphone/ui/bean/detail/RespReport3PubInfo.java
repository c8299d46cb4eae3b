/*
 * Top level of a vehicle report: condition grade, parking number, summary lines, the inspection
 * detail as a RespReport3Detail, a default picture, and three topic picture lists of
 * RespReport3PicsInfo. This report class is not Serializable, while each picture object is.
 */
package com.solrino.buyerphone.ui.bean.detail;

import java.util.List;

/**
 * 车辆报告（公告详情）
 */
public class RespReport3PubInfo {

	/**
	 * This class defines no values for reportType; it reads 0 when absent.
	 */
	private int reportType;
	private String conditionGrade; // 车况等级
	private String parkingNumber; // 车位号
	/**
	 * The getters return the stored array or list itself, so changing the result changes this
	 * report.
	 */
	private String[] summary; // 基本信息
	/**
	 * Null until set, like defaultPic, so reading any detail field needs a null check first.
	 */
	private RespReport3Detail detail;
	private RespReport3PicsInfo defaultPic; // 首图
	/**
	 * Each picture list may be null as well as empty, so check for both before iterating.
	 */
	private List<RespReport3PicsInfo> carProcedurePicsInfo; // 手续图片
	private List<RespReport3PicsInfo> carConfigPicsInfo; // 配置图片
	private List<RespReport3PicsInfo> carConditionPicInfo; // 车况图片

	public int getReportType() {
		return reportType;
	}

	public void setReportType(int reportType) {
		this.reportType = reportType;
	}

	public String getConditionGrade() {
		return conditionGrade;
	}

	public void setConditionGrade(String conditionGrade) {
		this.conditionGrade = conditionGrade;
	}

	public String getParkingNumber() {
		return parkingNumber;
	}

	public void setParkingNumber(String parkingNumber) {
		this.parkingNumber = parkingNumber;
	}

	public String[] getSummary() {
		return summary;
	}

	public void setSummary(String[] summary) {
		this.summary = summary;
	}

	public RespReport3Detail getDetail() {
		return detail;
	}

	public void setDetail(RespReport3Detail detail) {
		this.detail = detail;
	}

	public RespReport3PicsInfo getDefaultPic() {
		return defaultPic;
	}

	public void setDefaultPic(RespReport3PicsInfo defaultPic) {
		this.defaultPic = defaultPic;
	}

	public List<RespReport3PicsInfo> getCarProcedurePicsInfo() {
		return carProcedurePicsInfo;
	}

	public void setCarProcedurePicsInfo(List<RespReport3PicsInfo> carProcedurePicsInfo) {
		this.carProcedurePicsInfo = carProcedurePicsInfo;
	}

	public List<RespReport3PicsInfo> getCarConfigPicsInfo() {
		return carConfigPicsInfo;
	}

	public void setCarConfigPicsInfo(List<RespReport3PicsInfo> carConfigPicsInfo) {
		this.carConfigPicsInfo = carConfigPicsInfo;
	}

	public List<RespReport3PicsInfo> getCarConditionPicInfo() {
		return carConditionPicInfo;
	}

	public void setCarConditionPicInfo(List<RespReport3PicsInfo> carConditionPicInfo) {
		this.carConditionPicInfo = carConditionPicInfo;
	}
}
