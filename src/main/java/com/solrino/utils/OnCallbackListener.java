/*
 * Single-method callback that hands a chosen value back as an Object.
 */
package com.solrino.utils;

/**
* @describe 把数据回调出去的接口
**/
public interface OnCallbackListener {
	void onCallback(Object object);
}
