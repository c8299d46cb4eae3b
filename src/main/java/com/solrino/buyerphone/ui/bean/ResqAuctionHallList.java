/*
 * Carries one page of auction hall results. It holds message and result text, the vehicle list,
 * the last publish ID and page index for paging, the search criteria, a bond amount and a list of
 * recharge amounts. The constructor fills the first seven; searchName and RechargeAmount are set
 * only through setters. getItems and getAuctionListEntity read and write the same field.
 */
package com.solrino.buyerphone.ui.bean;

import java.util.ArrayList;

public class ResqAuctionHallList extends BaseBean {

	/**
	 * Arguments are stored as given, so a null auctionListEntity replaces the empty-list default.
	 */
	public ResqAuctionHallList(String message, String result,
			ArrayList<RespAuction> auctionListEntity, String lastPublishID,String pageIndex,RespAuctionList searchEntity,double bondMoney) {
		this.message = message;
		this.result = result;
		this.auctionListEntity = auctionListEntity;
		this.lastPublishID = lastPublishID;
		this.pageIndex = pageIndex;
		this.searchEntity = searchEntity;
		this.BondMoney = bondMoney;
	}

	private String message;// 返回信息
	private String result;// 返回结果
	private ArrayList<RespAuction> auctionListEntity = new ArrayList<RespAuction>();// 车辆实体arraylist
	private String lastPublishID;// 上次返回的PublishId
	private String pageIndex; // 本次加载页码
	private RespAuctionList searchEntity;
	private String searchName;
	private double BondMoney;
	
	public String getLastPublishID() {
		return lastPublishID;
	}

	public void setLastPublishID(String lastPublishID) {
		this.lastPublishID = lastPublishID;
	}

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * Same list as getAuctionListEntity, and setItems replaces that same field.
	 */
	public ArrayList<RespAuction> getItems() {
		return auctionListEntity;
	}

	public void setItems(ArrayList<RespAuction> auctionListEntity) {
		this.auctionListEntity = auctionListEntity;
	}

	public ArrayList<RespAuction> getAuctionListEntity() {
		return auctionListEntity;
	}

	public void setAuctionListEntity(ArrayList<RespAuction> auctionListEntity) {
		this.auctionListEntity = auctionListEntity;
	}

	public RespAuctionList getSearchEntity() {
		return searchEntity;
	}

	public void setSearchEntity(RespAuctionList searchEntity) {
		this.searchEntity = searchEntity;
	}

	public String getSearchName() {
		return searchName;
	}

	public void setSearchName(String searchName) {
		this.searchName = searchName;
	}
	
	/**
	 * The accessors spell the name Bondmoney while the field is BondMoney, so under JavaBeans
	 * naming the property is bondmoney.
	 */
	public double getBondmoney() {
		return BondMoney;
	}

	public void setBondmoney(double bondmoney) {
		BondMoney = bondmoney;
	}
	/**
	 * Starts as an empty list, not null, and the constructor leaves it untouched.
	 */
	private ArrayList<Integer> RechargeAmount = new ArrayList<Integer>();// 充值金额列表

	public ArrayList<Integer> getRechargeAmount() {
		return RechargeAmount;
	}

	public void setRechargeAmount(ArrayList<Integer> rechargeAmount) {
		this.RechargeAmount = rechargeAmount;
	}

	@Override
	public BaseBean getThis() {
		return null;
	}
}
