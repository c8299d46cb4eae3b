/*
 * Read-only record of one car in the guarantee list: the constructor sets all eight fields, and
 * only activation_mobile can change afterwards, through its setter.
 */
package com.solrino.goodcar.bean;

/** 三日质保车源对象 */
public class QualityCar {
	/**
	 * The -1 and empty defaults never survive, because the single constructor assigns every field
	 * after the initializers run.
	 */
	private int carid = -1;// 车ID
	private String carserie = "";// 车系名称
	private String carname = "";// 车辆名称
	private String price = "";// 车辆价格
	private int qa_day = 0; // 车辆入驻三日质保天数
	/**
	 * status is a plain int with no range check, so a value outside 1 to 5 is stored and returned
	 * unchanged.
	 */
	private int status = 0;// 审核状态 1 = 未上架 2 = 未通过 3 = 已审核（展示质保申请按钮） 4 = 待审核（ 展示联系人） 5 = 已审核（不展示质保申请按钮）
	private String status_show = "";// 描述
	private String activation_mobile; // 激活电话,status=1时有值

	public QualityCar(final int carid, final String carserie, final String carname, final String price,
					  final int qa_day, final int status, final String status_show, final String activation_mobile) {
		super();
		this.carid = carid;
		this.carserie = carserie;
		this.carname = carname;
		this.price = price;
		this.qa_day = qa_day;
		this.status = status;
		this.status_show = status_show;
		this.activation_mobile = activation_mobile;
	}

	public int getCarid() {
		return carid;
	}

	public String getCarserie() {
		return carserie;
	}

	public String getCarname() {
		return carname;
	}

	public String getPrice() {
		return price;
	}

	public int getQa_day() {
		return qa_day;
	}

	public int getStatus() {
		return status;
	}

	public String getStatus_show() {
		return status_show;
	}

	public String getActivation_mobile() {
		return activation_mobile;
	}

	public void setActivation_mobile(final String activation_mobile) {
		this.activation_mobile = activation_mobile;
	}
}
