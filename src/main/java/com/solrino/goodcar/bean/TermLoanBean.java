package com.solrino.goodcar.bean;

import java.util.ArrayList;

/**
 * All fields are public with no accessors. Everything except big.status is a String.
 */
public class TermLoanBean {
	/**
	 * credit_quota : 200000 // 总金额
	 */
	public String credit_quota;
	/**
	 * desc_1 : 授信额度%s，当前余额 %s // 选择车源页描述1
	 */
	public String desc_1;
	/**
	 * desc_1_red : 200000,165700 // 选择车源页描述1中 红色字体
	 */
	public String desc_1_red;
	/**
	 * desc_2 : // 选择车源页描述2
	 */
	public String desc_2;
	/**
	 * desc_2_red : // 选择车源页描述2中 红色字体
	 */
	public String desc_2_red;
	/**
	 * cookie : {"name":"SESSION","value":"..."}
	 * //登录用的Cookie
	 */
	public CheShangDaiCookie cookie;
	/**
	 * click_url : // 链接地址
	 */
	public String click_url;
	/**
	 * button_desc : 办车贷 // 按钮标题
	 */
	public String button_desc;
	/**
	 * status : 1 // 车贷状态 0 申请车贷（未申请） 1 重新申请（审核未通过） 2 已申请审核中 3 使用车贷（审核通过）
	 */
	public String status;

	/**
	 * title : // 车贷的title
	 */
	public String title;
	/**
	 * carloan_name : // 车贷名称
	 */
	public String carloan_name;

	/**
	 * "step": "1", // 0 表示预约车贷步骤 1 ，表示车贷申请显示第一步骤
	 */
	public String step;
	/**
	 * Null when absent. Each entry's step_status and sort are Strings.
	 */
	public ArrayList<StepListBean> step_list;
	/**
	 * "step_list_desc":"整个车贷办理 最快60秒" // 描述
	 */
	public String step_list_desc;
	/**
	 * surplus_day : 0 // 剩余冻结时间 超限时返回
	 */
	public String surplus_day;
	/**
	 * refuse_day : 已审批 0 天 下次再试// 拒绝剩余冻结时间 仅status=-1时返回
	 */
	public String refuse_day;
	/**
	 * big : 验车贷信息，见 BigPay
	 */

	public BigPay big;

	/**
	 * CheShangDaiCookie and BigPay are non-static inner classes, so creating either needs a
	 * TermLoanBean instance.
	 */
	public class CheShangDaiCookie {
		public String name;
		public String value;
	}

	public class BigPay {
		/**
		 * enable_quota : 50000, // 可申请总金额
		 */
		public String enable_quota;
		/**
		 * click_url : // 验车贷地址
		 */
		public String click_url;
		/**
		 * big_name : 验车贷
		 */
		public String big_name;
		/**
		 * desc1 : 车源垫资 350030desc2 : 必要时，可通过商务金融全盘进行融资./n让您多一份业务操作空间可以去申请了！
		 */
		public String desc1;
		public String desc2;
		/**
		 * status :-1 已拒绝（重新申请）0、未申请 已通过-2超限 1通过
		 */
		public int status;
	}

}
