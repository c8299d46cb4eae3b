/*
 * Holds two mutable static string IDs for the fingerprint app and configuration.
 */
package com.solrino.goodcar.application;

/**
 * 全局变量
 *
 */

public class Global {

	public static String FINGERPRINTAPPID = "16"; // 指纹业务应用ID，产品线->应用 ，应用维度查看应用ID

	public static String FINGERPRINTCONFIGID = "88"; // 指纹业务ID，产品线->应用->指纹业务
}
