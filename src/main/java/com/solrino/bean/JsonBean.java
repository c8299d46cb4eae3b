/*
 * A read-only generic holder; nothing in this class sets data.
 */
package com.solrino.bean;

/**
 * 接口返回的外层，data 为其中的数据
 */
public class JsonBean<T> {
	private T data;

	public T getData() {
		return data;
	}
}
