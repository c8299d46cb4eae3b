/*
 * Holds a product list and a payment-info block. BuyPutTopItem carries product fields plus an int
 * check flag for selection state; PayInfoBean holds four PayPlatformItem slots, each with a pay
 * limit, display and wording value. All three nested types are non-static inner classes, so
 * constructing one directly needs an enclosing BuyPutTopBean instance. Every accessor is a plain
 * get or set with no validation or copying.
 */
package com.solrino.goodcar.bean;

import java.io.Serializable;
import java.util.List;

public class BuyPutTopBean {

	private List<BuyPutTopItem> product;
	
	private PayInfoBean pay_info;
	

	public List<BuyPutTopItem> getProduct() {
		return product;
	}

	public void setProduct(List<BuyPutTopItem> product) {
		this.product = product;
	}





	public PayInfoBean getPay_info() {
		return pay_info;
	}

	public void setPay_info(PayInfoBean pay_info) {
		this.pay_info = pay_info;
	}



	public class PayPlatformItem{
		/**
		 * Stored as a double, unlike the String amounts and prices on the product items.
		 */
		private double pay_limit;
		private String display;
		private String wording;
		public double getPay_limit() {
			return pay_limit;
		}
		public void setPay_limit(double pay_limit) {
			this.pay_limit = pay_limit;
		}
		public String getDisplay() {
			return display;
		}
		public void setDisplay(String display) {
			this.display = display;
		}
		public String getWording() {
			return wording;
		}
		public void setWording(String wording) {
			this.wording = wording;
		}
	}

	public class PayInfoBean{
        /**
         * Each of the four slots is set independently; any slot left unset stays null, so callers
         * check before reading its limit or wording.
         */
        private PayPlatformItem weixin;

		public PayPlatformItem getWeixin() {
			return weixin;
		}

		public void setWeixin(PayPlatformItem weixin) {
			this.weixin = weixin;
		}

		private PayPlatformItem zhifubao;
        private PayPlatformItem baiduqianbao;
        private PayPlatformItem pos;
		public PayPlatformItem getZhifubao() {
			return zhifubao;
		}
		public void setZhifubao(PayPlatformItem zhifubao) {
			this.zhifubao = zhifubao;
		}
		public PayPlatformItem getBaiduqianbao() {
			return baiduqianbao;
		}
		public void setBaiduqianbao(PayPlatformItem baiduqianbao) {
			this.baiduqianbao = baiduqianbao;
		}
		public PayPlatformItem getPos() {
			return pos;
		}
		public void setPos(PayPlatformItem pos) {
			this.pos = pos;
		}
	}
	
	
	public class BuyPutTopItem implements Serializable {
		
		/**
		 * CHECKED and UNCHECKED are the intended values of check, but setCheck stores any int it
		 * is given, and new items start UNCHECKED.
		 */
		public static final int CHECKED = 1;
		public static final int UNCHECKED = 0;
		
		 /**
		  * A fixed serialVersionUID means the serialization compatibility check uses this value
		  * rather than one computed from the class shape.
		  */
		 private static final long serialVersionUID = 3516493779302003959L;
		
		/** 添加选中状态 */
		private int check = UNCHECKED;
		
		/**
		 * Amounts, day counts and price are Strings, so no arithmetic or parsing happens in this
		 * class.
		 */
		private String productid;
		private String name;
		private String amount;
		private String giveamount;
		private String validdays;
		private String price;
		/**辅助有效官方赠送有效时间捆绑显示*/
		private String amount_desc;
		/**辅助捆绑 单个可用天数*/
		private String validdays_desc;
		
		
		public int getCheck() {
			return check;
		}

		public void setCheck(int check) {
			this.check = check;
		}

		public String getAmount_desc() {
			return amount_desc;
		}

		public void setAmount_desc(String amount_desc) {
			this.amount_desc = amount_desc;
		}

		public String getValiddays_desc() {
			return validdays_desc;
		}

		public void setValiddays_desc(String validdays_desc) {
			this.validdays_desc = validdays_desc;
		}

		public String getProductid() {
			return productid;
		}

		public void setProductid(String productid) {
			this.productid = productid;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getAmount() {
			return amount;
		}

		public void setAmount(String amount) {
			this.amount = amount;
		}

		public String getGiveamount() {
			return giveamount;
		}

		public void setGiveamount(String giveamount) {
			this.giveamount = giveamount;
		}

		public String getValiddays() {
			return validdays;
		}

		public void setValiddays(String validdays) {
			this.validdays = validdays;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}
	}
}
