/*
 * Holds the inspection part of a vehicle report as flat fields: one int flag for water damage and
 * 25 strings. The strings cover identity numbers, paperwork, violations, paint, configuration,
 * fluid and mechanical checks, electrics, modifications, keys, spare tyre, tools and the road
 * test. RespReport3PubInfo keeps one of these as its detail. The getters and setters only read and
 * write the fields, with no check or conversion, so every string is null until set and the flag is
 * 0.
 */
package com.solrino.buyerphone.ui.bean.detail;

/**
 * 车辆报告的检测详情
 */
public class RespReport3Detail {

	/**
	 * This is an int, so an absent value reads 0 and, by the rule beside it, is not shown. Any
	 * nonzero value, 1 or otherwise, counts as shown.
	 */
	private int isWaterCar; // 泡水车：非0显示
	/**
	 * Identity numbers stay in Strings, so leading zeros and letters are kept as given; nothing
	 * here checks their length or format.
	 */
	private String carIdentityNumber; // VIN码
	private String engineNum; // 发动机号
	private String formalitiesSide; // 证件手续
	private String obeyRuleDes; // 违章说明
	private String paintRepair; // 漆面说明
	private String carConfigInfo; // 其他配置
	private String conditionsRemark; // 补充说明
	/**
	 * The check results from here through transmission carry no note on their format. Each is a
	 * plain string, null when absent, and the class gives no rule for which texts mean a pass or a
	 * fail.
	 */
	private String engineOilRemark;
	private String antifreezeRemark;
	private String brakeOil;
	private String powerOil;
	private String batteryCheckRemark;
	private String beltCheckRemark;
	private String starter;
	private String engine;
	private String steeringAssistRemark;
	private String smokeCheckRemark;
	private String workCheckRemark;
	private String transmission;
	/**
	 * Like the fields above, this is a free string with no fixed set of values in this class.
	 */
	private String electricalSystem; // 内控电器
	private String efitContent; // 改装说明
	/**
	 * carKeys, spareTireState and toolStatus are strings, not counts or flags, so compare or show
	 * them as text.
	 */
	private String carKeys; // 车钥匙
	private String spareTireState; // 备胎
	private String toolStatus; // 工具
	private String roadTest; // 路试

	/**
	 * Returns the raw int with no conversion. Test it against 0 rather than against 1, since any
	 * nonzero value counts.
	 */
	public int getIsWaterCar() {
		return isWaterCar;
	}

	public void setIsWaterCar(int isWaterCar) {
		this.isWaterCar = isWaterCar;
	}

	public String getCarIdentityNumber() {
		return carIdentityNumber;
	}

	public void setCarIdentityNumber(String carIdentityNumber) {
		this.carIdentityNumber = carIdentityNumber;
	}

	public String getEngineNum() {
		return engineNum;
	}

	public void setEngineNum(String engineNum) {
		this.engineNum = engineNum;
	}

	public String getFormalitiesSide() {
		return formalitiesSide;
	}

	public void setFormalitiesSide(String formalitiesSide) {
		this.formalitiesSide = formalitiesSide;
	}

	public String getObeyRuleDes() {
		return obeyRuleDes;
	}

	public void setObeyRuleDes(String obeyRuleDes) {
		this.obeyRuleDes = obeyRuleDes;
	}

	public String getPaintRepair() {
		return paintRepair;
	}

	public void setPaintRepair(String paintRepair) {
		this.paintRepair = paintRepair;
	}

	public String getCarConfigInfo() {
		return carConfigInfo;
	}

	public void setCarConfigInfo(String carConfigInfo) {
		this.carConfigInfo = carConfigInfo;
	}

	public String getConditionsRemark() {
		return conditionsRemark;
	}

	public void setConditionsRemark(String conditionsRemark) {
		this.conditionsRemark = conditionsRemark;
	}

	public String getEngineOilRemark() {
		return engineOilRemark;
	}

	public void setEngineOilRemark(String engineOilRemark) {
		this.engineOilRemark = engineOilRemark;
	}

	public String getAntifreezeRemark() {
		return antifreezeRemark;
	}

	public void setAntifreezeRemark(String antifreezeRemark) {
		this.antifreezeRemark = antifreezeRemark;
	}

	public String getBrakeOil() {
		return brakeOil;
	}

	public void setBrakeOil(String brakeOil) {
		this.brakeOil = brakeOil;
	}

	public String getPowerOil() {
		return powerOil;
	}

	public void setPowerOil(String powerOil) {
		this.powerOil = powerOil;
	}

	public String getBatteryCheckRemark() {
		return batteryCheckRemark;
	}

	public void setBatteryCheckRemark(String batteryCheckRemark) {
		this.batteryCheckRemark = batteryCheckRemark;
	}

	public String getBeltCheckRemark() {
		return beltCheckRemark;
	}

	public void setBeltCheckRemark(String beltCheckRemark) {
		this.beltCheckRemark = beltCheckRemark;
	}

	public String getStarter() {
		return starter;
	}

	public void setStarter(String starter) {
		this.starter = starter;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getSteeringAssistRemark() {
		return steeringAssistRemark;
	}

	public void setSteeringAssistRemark(String steeringAssistRemark) {
		this.steeringAssistRemark = steeringAssistRemark;
	}

	public String getSmokeCheckRemark() {
		return smokeCheckRemark;
	}

	public void setSmokeCheckRemark(String smokeCheckRemark) {
		this.smokeCheckRemark = smokeCheckRemark;
	}

	public String getWorkCheckRemark() {
		return workCheckRemark;
	}

	public void setWorkCheckRemark(String workCheckRemark) {
		this.workCheckRemark = workCheckRemark;
	}

	public String getTransmission() {
		return transmission;
	}

	public void setTransmission(String transmission) {
		this.transmission = transmission;
	}

	public String getElectricalSystem() {
		return electricalSystem;
	}

	public void setElectricalSystem(String electricalSystem) {
		this.electricalSystem = electricalSystem;
	}

	public String getEfitContent() {
		return efitContent;
	}

	public void setEfitContent(String efitContent) {
		this.efitContent = efitContent;
	}

	public String getCarKeys() {
		return carKeys;
	}

	public void setCarKeys(String carKeys) {
		this.carKeys = carKeys;
	}

	public String getSpareTireState() {
		return spareTireState;
	}

	public void setSpareTireState(String spareTireState) {
		this.spareTireState = spareTireState;
	}

	public String getToolStatus() {
		return toolStatus;
	}

	public void setToolStatus(String toolStatus) {
		this.toolStatus = toolStatus;
	}

	public String getRoadTest() {
		return roadTest;
	}

	public void setRoadTest(String roadTest) {
		this.roadTest = roadTest;
	}
}
