/*
 * Keeps one shared holder for an OSS storage client and builds the object keys for uploads.
 * getInstance creates the holder once, with the first caller's Context; initOss then builds a
 * client from temporary STS credentials and stores it, so initOss must run before the client is
 * used. getRebackUrl places a file under a folder named after the logged-in user's dealer id.
 */
package com.solrino.goodcar.util;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.solrino.goodcar.manager.UserManager;

/**
 * 类说明：阿里云oss上传视频或者图片
 *
 */
public class AliYunOssUploadOrDownFileConfig {
	private ClientConfiguration conf = null;//网络访问配置信息类

	private Context mContext;
	private OSS oss = null;

	private String Bucket = "ershouche-app";//上传到阿里云的空间名
	private static final String TAG = "AliYunOssUploadOrDownFileConfig";
	private static final String ENDPOINT = "oss-cn-beijing.aliyuncs.com"; //所在地区的访问域名
	private static AliYunOssUploadOrDownFileConfig aliyunOssUploadFileUtil;

	/*******************************************************************************************
	 * 描述：获取实例 单例模式
	 * 参数：[context]
	 * 返回值：com.solrino.goodcar.util.AliYunOssUploadOrDownFileConfig
	 ******************************************************************************************/
	public static AliYunOssUploadOrDownFileConfig getInstance(Context context) {
		if (aliyunOssUploadFileUtil == null) {
			synchronized (AliYunOssUploadOrDownFileConfig.class) {
				if (aliyunOssUploadFileUtil == null) {
					// Later calls ignore their Context argument, so the Context captured here is
					// the one initOss uses.
					aliyunOssUploadFileUtil = new AliYunOssUploadOrDownFileConfig(context);
				}
			}
		}
		return aliyunOssUploadFileUtil;
	}

	/*******************************************************************************************
	 * 描述：拼接文件在oss上的路径
	 * 参数：[fileName]
	 * 返回值：java.lang.String
	 ******************************************************************************************/
	public String getRebackUrl(String fileName){
		// Dealer id 42 and a.mp4 give dealerapi_oss_video/42/a.mp4. The id is read again on each
		// call.
		return "dealerapi_oss_video/"+UserManager.getInstance().getInfoBean().getDealerid()+"/"+fileName;
	}

	private AliYunOssUploadOrDownFileConfig(Context context) {
		this.mContext = context;
	}

	/*******************************************************************************************
	 * 描述：初始化oss
	 * 参数：[akID, akSceret, token]
	 * 返回值：com.alibaba.sdk.android.oss.OSS
	 ******************************************************************************************/
	public OSS initOss(String akID, String akSceret, String token) {
		conf = new ClientConfiguration();
		// Times are in milliseconds, so 300 * 1000 is five minutes. Each call to initOss also
		// replaces conf and oss with new objects.
		conf.setConnectionTimeout(300 * 1000); // 连接超时
		conf.setSocketTimeout(300 * 1000); // socket超时
		conf.setMaxConcurrentRequest(5); // 最大并发请求数
		conf.setMaxErrorRetry(2); // 失败后最大重试次数
		OSSLog.enableLog();
		// STS credentials expire, and after that initOss must be called again with new ones.
		OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(akID, akSceret, token);
		// Passing the application context keeps the client from holding on to an Activity.
		oss = new OSSClient(mContext.getApplicationContext(), ENDPOINT, credentialProvider, conf);
		return oss;
	}




}
