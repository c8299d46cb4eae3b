/*
 * Holds a bank-card application record under one public info field: identity-card and bank-card
 * photo URLs in old, current and large-display forms, plus account, bank and location strings.
 * Every value is a String stored and returned as is, so nothing is checked, trimmed or defaulted,
 * and each field stays null until it is set.
 */
package com.solrino.goodcar.bean;

public class BankCardApplyInfoBean
{
	/**
	 * Public and never created here, so callers must check it for null before calling any
	 * ApplyInfo accessor.
	 */
	public ApplyInfo info;

	/**
	 * A non-static inner class, so code that constructs ApplyInfo directly needs an enclosing
	 * instance, written as outer.new ApplyInfo().
	 */
	public class ApplyInfo
	{
		/**
		 * Kept as a String, so the identifier is never parsed or range-checked and keeps any
		 * leading zeros.
		 */
		private String id;

		private String idcard_img_front_old; // 旧的身份证正面url（新照片没上传前发此url给CRM）

		private String idcard_img_back_old; // 旧的身份证反面url（新照片没上传前发此url给CRM）

		/**
		 * The setters are independent, so setting a plain URL leaves its _old and _show
		 * counterparts unchanged unless those are set too.
		 */
		private String idcard_img_front; // 身份证正面url

		private String idcard_img_back; // 身份证反面url

		private String bankcard_img_front; // 银行卡正面url

		private String bankcard_img_back; // 银行卡反面url

		/**
		 * The _show fields hold the large-display URLs apart from the upload URLs, so a preview
		 * can point at a different address than the stored image.
		 */
		private String idcard_img_front_old_show; // 旧的身份证正面url(展示大图的)

		private String idcard_img_back_old_show; // 旧的身份证反面url（展示大图的）

		private String idcard_img_front_show; // 身份证正面url（展示大图的）

		private String idcard_img_back_show; // 身份证反面url（展示大图的）

		private String bankcard_img_front_show; // 银行卡正面url（展示大图的）

		private String bankcard_img_back_show; // 银行卡反面url（展示大图的）

		/**
		 * The getters and setters are plain field access with no copying or validation; a null
		 * argument is stored and later returned as null.
		 */
		public String getId()
		{
			return id;
		}

		public void setId(String id)
		{
			this.id = id;
		}

		public String getIdcard_img_front_old()
		{
			return idcard_img_front_old;
		}

		public void setIdcard_img_front_old(String idcard_img_front_old)
		{
			this.idcard_img_front_old = idcard_img_front_old;
		}

		public String getIdcard_img_back_old()
		{
			return idcard_img_back_old;
		}

		public void setIdcard_img_back_old(String idcard_img_back_old)
		{
			this.idcard_img_back_old = idcard_img_back_old;
		}

		public String getIdcard_img_front()
		{
			return idcard_img_front;
		}

		public void setIdcard_img_front(String idcard_img_front)
		{
			this.idcard_img_front = idcard_img_front;
		}

		public String getIdcard_img_back()
		{
			return idcard_img_back;
		}

		public void setIdcard_img_back(String idcard_img_back)
		{
			this.idcard_img_back = idcard_img_back;
		}

		public String getBankcard_img_front()
		{
			return bankcard_img_front;
		}

		public void setBankcard_img_front(String bankcard_img_front)
		{
			this.bankcard_img_front = bankcard_img_front;
		}

		public String getBankcard_img_back()
		{
			return bankcard_img_back;
		}

		public void setBankcard_img_back(String bankcard_img_back)
		{
			this.bankcard_img_back = bankcard_img_back;
		}

		public String getIdcard_img_front_old_show()
		{
			return idcard_img_front_old_show;
		}

		public void setIdcard_img_front_old_show(String idcard_img_front_old_show)
		{
			this.idcard_img_front_old_show = idcard_img_front_old_show;
		}

		public String getIdcard_img_back_old_show()
		{
			return idcard_img_back_old_show;
		}

		public void setIdcard_img_back_old_show(String idcard_img_back_old_show)
		{
			this.idcard_img_back_old_show = idcard_img_back_old_show;
		}

		public String getIdcard_img_front_show()
		{
			return idcard_img_front_show;
		}

		public void setIdcard_img_front_show(String idcard_img_front_show)
		{
			this.idcard_img_front_show = idcard_img_front_show;
		}

		public String getIdcard_img_back_show()
		{
			return idcard_img_back_show;
		}

		public void setIdcard_img_back_show(String idcard_img_back_show)
		{
			this.idcard_img_back_show = idcard_img_back_show;
		}

		public String getBankcard_img_front_show()
		{
			return bankcard_img_front_show;
		}

		public void setBankcard_img_front_show(String bankcard_img_front_show)
		{
			this.bankcard_img_front_show = bankcard_img_front_show;
		}

		public String getBankcard_img_back_show()
		{
			return bankcard_img_back_show;
		}

		public void setBankcard_img_back_show(String bankcard_img_back_show)
		{
			this.bankcard_img_back_show = bankcard_img_back_show;
		}

		/**
		 * The account and location fields are declared after the image accessors; their getters
		 * and setters follow below, with the country-name pair placed last.
		 */
		private String bankcard_num; // 银行卡号

		private String bankcard_username; // 银行卡开户名

		/**
		 * bankcode, bankid and bankname are separate values with separate setters, so nothing here
		 * keeps them consistent with one another.
		 */
		private String bankcode; // 银行卡的代码

		/**
		 * Country id and name form a pair like bank id and name, but each is set on its own.
		 */
		private String countryid;

		private String countryname;

		private String bankid; // 银行ID

		private String bankname; // 银行名

		private String subbankname; // 开户行

		private String provincename; // 省名

		private String cityname; // 市名

		public String getBankcard_num()
		{
			return bankcard_num;
		}

		public void setBankcard_num(String bankcard_num)
		{
			this.bankcard_num = bankcard_num;
		}

		public String getBankcard_username()
		{
			return bankcard_username;
		}

		public void setBankcard_username(String bankcard_username)
		{
			this.bankcard_username = bankcard_username;
		}

		public String getBankcode()
		{
			return bankcode;
		}

		public void setBankcode(String bankcode)
		{
			this.bankcode = bankcode;
		}

		public String getCountryid()
		{
			return countryid;
		}

		public void setCountryid(String countryid)
		{
			this.countryid = countryid;
		}

		public String getBankid()
		{
			return bankid;
		}

		public void setBankid(String bankid)
		{
			this.bankid = bankid;
		}

		public String getBankname()
		{
			return bankname;
		}

		public void setBankname(String bankname)
		{
			this.bankname = bankname;
		}

		public String getSubbankname()
		{
			return subbankname;
		}

		public void setSubbankname(String subbankname)
		{
			this.subbankname = subbankname;
		}

		public String getProvincename()
		{
			return provincename;
		}

		public void setProvincename(String provincename)
		{
			this.provincename = provincename;
		}

		public String getCityname()
		{
			return cityname;
		}

		public void setCityname(String cityname)
		{
			this.cityname = cityname;
		}

		/**
		 * Kept apart from the country-id accessors, these read and write only the countryname
		 * field.
		 */
		public String getCountryname()
		{
			return countryname;
		}

		public void setCountryname(String countryname)
		{
			this.countryname = countryname;
		}

	}
}
