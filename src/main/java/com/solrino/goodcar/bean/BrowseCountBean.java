/*
 * Holds total, offset and limit counts with a list of BrowseCountCar entries, all set only through
 * the constructor.
 */
package com.solrino.goodcar.bean;

import java.util.ArrayList;
import java.util.List;

public class BrowseCountBean
{
	private int total = 0;

	private int offset = 0;

	private int limit = 0;

	private List<BrowseCountCar> list;

	public BrowseCountBean(int total, int offset, int limit, List<BrowseCountCar> list)
	{
		super();
		// Replaced a few lines later by the list argument, so getList returns that argument, even
		// when it is null.
		this.list = new ArrayList<BrowseCountCar>();
		this.total = total;
		this.offset = offset;
		this.limit = limit;
		this.list = list;
	}

	public int getTotal()
	{
		return total;
	}

	public int getOffset()
	{
		return offset;
	}

	public int getLimit()
	{
		return limit;
	}

	public List<BrowseCountCar> getList()
	{
		return list;
	}

}
