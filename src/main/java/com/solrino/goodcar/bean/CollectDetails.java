/*
 * Carries one payment-detail record for a car, filled in all at once by its single constructor and
 * then read or changed through plain accessors. The constructor assigns all twenty-one fields, so
 * the defaults written on the fields (-1 for the ints, "" for the strings) are always replaced,
 * and a null argument leaves that field null. No arithmetic happens here: amounts such as
 * first_pay, gps_pay, total and final_payment are kept as the text that was passed in.
 */
package com.solrino.goodcar.bean;

public class CollectDetails {
    private int carid = -1;
    private String no = "";
    private String series = "";
    private String carname = "";
    private String price = "";
    private String pic = "";
    private String pic_src ="";
    private int mortgage =-1;
    private int transfer_fee = -1;
    private String first_pay = "";
    private String gps_pay = "";
    private String qa_pay = ""; //质量认证费
    private String card_use_fee = "";
    private String total = "";
    private String paytime = ""; //支付时间
    private String final_payment = "";
    private String payid = "";
    /**
     * Held apart from price, and nothing here keeps the two in step; carno is likewise independent
     * of no.
     */
    private String carprice = "";
    private String carno = "";
    private String orderid = "";
    private String pos_orderid = "";

    /**
     * The parameters map one-to-one, in order, to the fields declared above, so callers must pass
     * them in exactly this sequence. Swapping two String arguments, such as price and carprice,
     * compiles without any warning.
     */
    public CollectDetails(int carid, String no, String series, String carname, String price, String pic, String pic_src,
			int mortgage, int transfer_fee, String first_pay, String gps_pay, String qa_pay,
			String card_use_fee, String total, String paytime, String final_payment, String payid,
			String carprice, String carno, String orderid, String pos_orderid) {
        this.carid = carid;
        this.no = no;
        this.series = series;
        this.carname = carname;
        this.price = price;
        this.pic = pic;
        this.pic_src = pic_src;
        this.mortgage = mortgage;
        this.transfer_fee = transfer_fee;
        this.first_pay = first_pay;
        this.gps_pay = gps_pay;
        this.qa_pay = qa_pay;
        this.card_use_fee = card_use_fee;
        // total is stored as given and is never checked against the individual fees.
        this.total = total;
        this.paytime = paytime;
        this.final_payment = final_payment;
        this.payid = payid;
        this.carprice = carprice;
        this.carno = carno;
        this.orderid = orderid;
        this.pos_orderid = pos_orderid;
	}

	public String getPos_orderid() {
		return pos_orderid;
	}

	public void setPos_orderid(String pos_orderid) {
		this.pos_orderid = pos_orderid;
	}

	public String getCarprice() {
		return carprice;
	}

	public void setCarprice(String carprice) {
		this.carprice = carprice;
	}

	public String getCarno() {
		return carno;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getPayid() {
		return payid;
	}

	public void setPayid(String payid) {
		this.payid = payid;
	}

	public String getPic_src() {
		return pic_src;
	}

	public void setPic_src(String pic_src) {
		this.pic_src = pic_src;
	}

	public String getFinal_payment() {
		return final_payment;
	}

	public void setFinal_payment(String final_payment) {
		this.final_payment = final_payment;
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public void setCarid(int carid) {
		this.carid = carid;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public void setCarname(String carname) {
		this.carname = carname;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}
	
	public void setMortgage(int mortgage) {
		this.mortgage = mortgage;
	}

	public void setTransfer_fee(int transfer_fee) {
		this.transfer_fee = transfer_fee;
	}

	public void setFirst_pay(String first_pay) {
		this.first_pay = first_pay;
	}

	public void setGps_pay(String gps_pay) {
		this.gps_pay = gps_pay;
	}

	public void setQa_pay(String qa_pay) {
		this.qa_pay = qa_pay;
	}

	public void setCard_use_fee(String card_use_fee) {
		this.card_use_fee = card_use_fee;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}

	public int getCarid() {
		return carid;
	}

	public String getSeries() {
		return series;
	}

	public String getCarname() {
		return carname;
	}

	public String getPrice() {
		return price;
	}

	public String getPic() {
		return pic;
	}

	public int getMortgage() {
		return mortgage;
	}

	public int getTransfer_fee() {
		return transfer_fee;
	}

	public String getFirst_pay() {
		return first_pay;
	}

	public String getGps_pay() {
		return gps_pay;
	}

	public String getQa_pay() {
		return qa_pay;
	}

	public String getCard_use_fee() {
		return card_use_fee;
	}

	public String getTotal() {
		return total;
	}

	public String getPaytime() {
		return paytime;
	}

	/**
	 * getno/setno and getNo/setNo read and write the same no field, so either spelling sees
	 * changes made through the other.
	 */
	public String getno() {
		return no;
	}
	
	public void setno(String no) {
		this.no = no;
	}
}
