/*
 * Lists bank branches as SubInfo code and full-name pairs; SubInfo is an inner class, so each one
 * is created through a SubBankInfoBean instance.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;

public class SubBankInfoBean {
	public ArrayList<SubInfo> bank;

	public class SubInfo {
		private String bankcode;
		private String bankfullname;

		public String getBankcode() {
			return bankcode;
		}

		public void setBankcode(final String bankcode) {
			this.bankcode = bankcode;
		}

		public String getBankfullname() {
			return bankfullname;
		}

		public void setBankfullname(final String bankfullname) {
			this.bankfullname = bankfullname;
		}

	}
}
