/*
 * Holds a list of NoticeBean entries in a public field that is null until something assigns it.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;

public class MsgListBean {
	public ArrayList<NoticeBean> list;
}
