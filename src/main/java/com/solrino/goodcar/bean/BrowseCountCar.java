/*
 * Holds one car's view-count entry: id, series, name, price, images, view text, status code and
 * description, and yesterday's view count. Only pic_src and yesterday_views can change after
 * construction.
 */
package com.solrino.goodcar.bean;

public class BrowseCountCar
{
	/**
	 * 车辆ID
	 */
	private int carid = -1;

	private String carserie = "";

	/**
	 * 车辆名称
	 */
	private String carname = "";

	private String price = "";

	private String pic = "";

	/**
	 * Not a constructor argument, so it stays empty until setPic_src is called.
	 */
	private String pic_src = "";

	/**
	 * 浏览量描述
	 */
	private String views = "";

	/**
	 * 车辆状态
	 */
	private int status = -1;

	/**
	 * 车辆状态描述
	 */
	private String status_show = "";

	private int yesterday_views = -1;

	/**
	 * Every field except pic_src is assigned here, so the -1 and empty-string initializers are
	 * always replaced, and a null argument becomes a null field.
	 */
	public BrowseCountCar(int carid, String carserie, String carname, String price, String pic, String views, int status, String status_show, int yesterday_views)
	{
		super();
		this.carid = carid;
		this.carserie = carserie;
		this.carname = carname;
		this.price = price;
		this.pic = pic;
		this.views = views;
		this.status = status;
		this.status_show = status_show;
		this.yesterday_views = yesterday_views;
	}

	public String getPic_src()
	{
		return pic_src;
	}

	public void setPic_src(String pic_src)
	{
		this.pic_src = pic_src;
	}

	public int getCarid()
	{
		return carid;
	}

	public String getCarserie()
	{
		return carserie;
	}

	public String getCarname()
	{
		return carname;
	}

	public String getPrice()
	{
		return price;
	}

	public String getPic()
	{
		return pic;
	}

	public String getViews()
	{
		return views;
	}

	public int getStatus()
	{
		return status;
	}

	public int getYesterday_views()
	{
		return yesterday_views;
	}

	public void setYesterday_views(int yesterday_views)
	{
		this.yesterday_views = yesterday_views;
	}

	public String getStatus_show()
	{
		return status_show;
	}
}
