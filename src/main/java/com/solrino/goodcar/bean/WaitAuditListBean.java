/*
 * One page of cars awaiting audit, with paging numbers held as strings.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;

public class WaitAuditListBean {

	public String limit;
	public String offset;
	public String total;

	public ArrayList<WaitAuditBean> list;
}
