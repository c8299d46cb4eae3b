/*
 * Groups three Rank entries for brand, series and price plus a city name; Rank is an inner class,
 * so each one must be created through a RankInfo instance.
 */
package com.solrino.goodcar.bean;

/**
 * 排名信息的 bean
 *
 */
public class RankInfo {

	public class Rank {
		/**
		 * Package-private fields, so classes in this package can read or set them without the
		 * accessors.
		 */
		String name;
		String content;

		public String getName() {
			return name;
		}

		public void setName(final String name) {
			this.name = name;
		}

		public String getContent() {
			return content;
		}

		public void setContent(final String content) {
			this.content = content;
		}

		@Override
		public String toString() {
			return "Rank [name=" + name + ", content=" + content + "]";
		}

	}

	private Rank brand;
	private Rank series;
	private Rank price;
	private String cityname;

	public String getCityname() {
		return cityname;
	}

	public void setCityname(final String cityname) {
		this.cityname = cityname;
	}

	public Rank getBrand() {
		return brand;
	}

	public void setBrand(final Rank brand) {
		this.brand = brand;
	}

	public Rank getSeries() {
		return series;
	}

	public void setSeries(final Rank series) {
		this.series = series;
	}

	public Rank getPrice() {
		return price;
	}

	public void setPrice(final Rank price) {
		this.price = price;
	}

	@Override
	public String toString() {
		// cityname is left out of this text, and an unset Rank prints as null, e.g. brand=null,
		// series=Rank [name=X, content=Y].
		return "RankInfo [brand=" + brand + ", series=" + series + ", price=" + price + "]";
	}

}
