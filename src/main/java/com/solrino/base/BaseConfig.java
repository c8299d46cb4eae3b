/*
 * Holds app-wide settings as mutable static fields: version, serial, storage paths and server
 * endpoints. Fields without an initializer stay null until assigned, and debug starts false.
 */
package com.solrino.base;

/**
 * 配置文件类
 *
 */
public class BaseConfig {
	public static String Version;// 版本号
	public static String SN;// 手机序列号

	public static String IMG_PREFIX = "https://c1.images.example";// 图片服务器
	public static String DBPath;// 数据库路径
	public static String PICPath;// 下载图片地址
	public static String LogPath;// log路径

	public static String UPLOAD;// 上传图片路径
	public static String ImageUploadPath = "http://upload.example/upload.php";

	public static String UpdatePathDebug = "https://app.test.example/api/package";
	public static String UpdatePath = "https://app.example/api/package";// 更新地址

	/**
	 * 是否开启debug模式
	 */
	public static boolean debug = false;
}
