package com.solrino.goodcar.bean;

/**
	{
	    "carid": "1665985",
	    "carname": "国产 2017款 法拉利488gtb",
	    "carprice": "368.0",
	    "pic": "..."
	}
 */
public class SellCollectionDetailsBean {
	/**
	 * carid
	 */
	public String carid;
	/**
	 * 汽车名字
	 */
	public String carname;
	/**
	 * 汽车价格
	 */
	public String carprice;
	/**
	 * 汽车图片地址
	 */
	public String pic;
}
