package com.solrino.goodcar.bean;

/**
 * Public fields with no accessors; each one is null until set.
 */
public class NoticeBean {
	public String title;//通知主题
	public String createdate;//发布时间
	public String url;//系统通知链接的H5连接
	public String content;//通知内容
}
