/*
 * Closes a stream quietly, so finally blocks can pass null or failed streams without throwing.
 */
package com.solrino.utils;

import java.io.Closeable;
import java.io.IOException;

/**
* @describe 关闭流的工具类
**/
public class CloseUtils {

	/**
	 * null 时什么也不做，关闭时的异常只记日志
	 */
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				LogUtils.e(e);
			}
		}
	}
}
