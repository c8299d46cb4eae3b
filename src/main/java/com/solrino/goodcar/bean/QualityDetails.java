/*
 * Detail record for one guarantee car, filled entirely by a 14-argument constructor and exposed
 * through getters only; with no setters, an instance never changes after creation.
 */
package com.solrino.goodcar.bean;

/** 三日质保车源详情 */
public class QualityDetails {
	private int carid = -1;// 车ID
	private String carserie = "";// 车系名称
	private String carname = "";// 车辆名称
	private String pic = "";// 图片
	private int qa_day = 0;// 质保天数
	private int dealerid = -1;// 店铺ID
	private String dealername = "";// 店铺名称
	/**
	 * qa_type is stored whatever status is; the rule that it only matters when status is 3 is left
	 * to whoever reads getQa_type.
	 */
	private int qa_type = 1;// 车辆运营 三日质保车源type（仅当status=3时有用）可 判断是否自动质保车源
	private String qastarttime = "";// 开始时间
	private String qaendtime = "";// 结束时间
	private String price = "";// 车辆价格
	private int status = 1;// 审核状态 1 = 未上架 2 = 未通过 3 = 已审核（展示质保申请按钮） 4 = 待审核（ 展示联系人） 5 = 已审核（不展示质保申请按钮）
	private String status_show = "";// 描述
	/**
	 * This empty-string default is overwritten by the constructor, so a null argument still yields
	 * null.
	 */
	private String activation_mobile = ""; // 激活电话,status=1时有值

	/**
	 * Arguments are positional and several String parameters sit side by side (carserie, carname,
	 * pic; qastarttime, qaendtime, price), so swapping two of them compiles and silently stores
	 * values in the wrong fields.
	 */
	public QualityDetails(final int carid, final String carserie, final String carname, final String pic,
						  final int qa_day, final int dealerid, final String dealername, final int qa_type, final String qastarttime,
						  final String qaendtime, final String price, final int status, final String status_show, final String activation_mobile) {
		super();
		this.carid = carid;
		this.carserie = carserie;
		this.carname = carname;
		this.pic = pic;
		this.qa_day = qa_day;
		this.dealerid = dealerid;
		this.dealername = dealername;
		this.qa_type = qa_type;
		this.qastarttime = qastarttime;
		this.qaendtime = qaendtime;
		this.price = price;
		this.status = status;
		this.status_show = status_show;
		this.activation_mobile = activation_mobile;
	}

	public String getActivation_mobile() {
		return activation_mobile;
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

	public String getPic() {
		return pic;
	}

	public int getQa_day() {
		return qa_day;
	}

	public int getDealerid() {
		return dealerid;
	}

	public String getDealername() {
		return dealername;
	}

	public int getQa_type() {
		return qa_type;
	}

	public String getQastarttime() {
		return qastarttime;
	}

	public String getQaendtime() {
		return qaendtime;
	}

	public String getPrice() {
		return price;
	}

	public int getStatus() {
		return status;
	}

	public String getStatus_show() {
		return status_show;
	}

}
