/*
 * A serializable chart point, so it can travel in an Intent or a Bundle.
 */
package com.solrino.bean;

import java.io.Serializable;

/**
 * 图表上的一个点：横轴文字，曲线值，柱状值
 */
public class Diagram implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String v_x;
	private double v_y;
	private double v_y_s;

	public String getV_x() {
		return v_x;
	}

	public void setV_x(String v_x) {
		this.v_x = v_x;
	}

	public double getV_y() {
		return v_y;
	}

	public void setV_y(double v_y) {
		this.v_y = v_y;
	}

	public double getV_y_s() {
		return v_y_s;
	}

	public void setV_y_s(double v_y_s) {
		this.v_y_s = v_y_s;
	}
}
