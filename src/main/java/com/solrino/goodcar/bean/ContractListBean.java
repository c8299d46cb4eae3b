package com.solrino.goodcar.bean;

//    "contract_no": "HT20170222000001",   #合同号
//	"contract_name": "汽车销售经纪合同",   #合同名称
//	"status": 1   #状态（1-待签署；2-待双签；3-已完结；4-取消；5-关闭；6-其他 7-待商家签署；8-商家已签署）
public class ContractListBean {

	 public String contract_no;
	 public String contract_name;
	 public String url;
	 public int status;
	public int id;
	public int pos_status;
	public String status_desc;
	/**
	 * Not one of the listed response fields above. It starts false.
	 */
	public boolean isChecked;

}
