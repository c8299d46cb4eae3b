/*
 * Wraps a seller-side result in data on top of BaseBean. CollectSellerBean holds the nature
 * certification result, three connect date strings and two QaInfo lists, one for factory entries
 * and one for dealer entries. Both lists use the same QaInfo class, which carries its own type
 * field. CollectSellerBean is an inner class, so building one by hand needs an enclosing
 * CollectSellerInfo.
 */
package com.solrino.goodcar.bean;

import java.util.List;

public class CollectSellerInfo extends BaseBean {
	private CollectSellerBean data;

	public CollectSellerBean getData() {
		return data;
	}

	public void setData(CollectSellerBean data) {
		this.data = data;
	}
	
	public class CollectSellerBean{
		/**
		 * 性质认证结果 ：0 未申请，1 不通过，2 通过
		 */
		private int nature_auth;
		/**
		 * Kept as plain text; nothing here parses or validates the date.
		 */
		private String connect_first;			//0000-00-00
		private String connect_second;		//0000-00-00
		private String connect_three;			//0000-00-00
		private List<QaInfo> qa_factory;
		private List<QaInfo> qa_dealer;
		
		public int getNature_auth() {
			return nature_auth;
		}
		public void setNature_auth(int nature_auth) {
			this.nature_auth = nature_auth;
		}
		public String getConnect_first() {
			return connect_first;
		}
		public void setConnect_first(String connect_first) {
			this.connect_first = connect_first;
		}
		public String getConnect_second() {
			return connect_second;
		}
		public void setConnect_second(String connect_second) {
			this.connect_second = connect_second;
		}
		public String getConnect_three() {
			return connect_three;
		}
		public void setConnect_three(String connect_three) {
			this.connect_three = connect_three;
		}
		public List<QaInfo> getQa_factory() {
			return qa_factory;
		}
		public void setQa_factory(List<QaInfo> qa_factory) {
			this.qa_factory = qa_factory;
		}
		public List<QaInfo> getQa_dealer() {
			return qa_dealer;
		}
		public void setQa_dealer(List<QaInfo> qa_dealer) {
			this.qa_dealer = qa_dealer;
		}
	}
	
	public static class QaInfo{
		private int qaid;
		private String qaname;
		private int type;
		
		/**
		 * This is the only constructor and it takes all three values; there is no no-argument
		 * form.
		 */
		public QaInfo(int qaid, String qaname, int type) {
			super();
			this.qaid = qaid;
			this.qaname = qaname;
			this.type = type;
		}
		
		public int getType() {
			return type;
		}
		public void setType(int type) {
			this.type = type;
		}
		public int getQaid() {
			return qaid;
		}
		public void setQaid(int qaid) {
			this.qaid = qaid;
		}
		public String getQaname() {
			return qaname;
		}
		public void setQaname(String qaname) {
			this.qaname = qaname;
		}
	}
}
