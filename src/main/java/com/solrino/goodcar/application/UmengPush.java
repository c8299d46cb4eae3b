/*
 * Handles custom-action taps on Umeng push notifications by building an Intent whose show extra
 * names the screen to open, chosen by the message's type extra. The work is posted to the main
 * looper of the context given to the constructor. When ActivityManager tracks no activities, it
 * opens LoadingActivity in a new task; otherwise it opens HomeActivity from the last tracked
 * activity with the same extras. The launch and open-activity callbacks only defer to the Umeng
 * base class.
 */
package com.solrino.goodcar.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.solrino.base.ActivityManager;
import com.solrino.goodcar.activity.BuyCarActivity;
import com.solrino.goodcar.activity.ConsumeAdviseActiivty;
import com.solrino.goodcar.activity.HomeActivity;
import com.solrino.goodcar.activity.LoadingActivity;
import com.solrino.goodcar.activity.PutTopListActivity;
import com.solrino.goodcar.activity.WebViewActivity;
import com.solrino.goodcar.config.URLConfig;
import com.solrino.goodcar.fragment.CarManagerFragment;
import com.solrino.goodcar.manager.UserManager;

import java.util.LinkedList;

/**
 * Umeng 自定义推送代理
 *
 */
public class UmengPush extends UmengNotificationClickHandler {

	/**
	 * Context given at construction; it supplies the main looper and starts activities when no
	 * tracked activity exists.
	 */
	private final Context app;

	public UmengPush(Context app) {
		this.app = app;
	}

	@Override
	public void launchApp(Context context, UMessage msg) {
		// 处理逻辑 可查看源码
		super.launchApp(context, msg);
	} 
	
	@Override
	public void openActivity(Context context, UMessage msg) {
		//处理逻辑 可查看源码
		super.openActivity(context, msg);
	}

	@Override
	public void dealWithCustomAction(final Context context, final UMessage msg) {
		// The post means the Intent is built and started later on the main thread, after this
		// method has returned.
		Handler handler = new Handler(app.getMainLooper());
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (msg.extra != null && msg.extra.entrySet() != null) {
					Intent intent = new Intent();
					// The default url is the pushid value; the 2013 case overwrites this same key
					// with push_url.
					intent.putExtra("url", msg.extra.get("pushid"));
					// 根据推送类型决定要打开的页面
					switch (String.valueOf(msg.extra.get("type"))) {
					// Passes the saved login fields from the config_debugint preferences, or empty
					// strings when absent, plus the debug flag and the seller token.
					case "2002": {
						SharedPreferences sharedPreferences = context.getSharedPreferences("config_debugint", Context.MODE_PRIVATE);
						intent.putExtra("show", "com.solrino.buyerphone.ui.UiHome");
						intent.putExtra("sdk_username", sharedPreferences.getString("login_username", ""));
						intent.putExtra("sdk_password", sharedPreferences.getString("login_password", ""));
						intent.putExtra("debug", URLConfig.debug);
						intent.putExtra("sdk_token", UserManager.getInstance().getInfoBean().getSellertoken());
						break;
					}
					case "93":
						intent.putExtra("show", ConsumeAdviseActiivty.class.getName());
						break;
					// Types 2003 and 2012 both open PutTopListActivity.
					case "2003":
						intent.putExtra("show", PutTopListActivity.class.getName());
						break;
					case "2001":
						intent.putExtra("show", BuyCarActivity.class.getName());
						intent.putExtra("cityname", UserManager.getInstance().getInfoBean().getCityname());
						break;
					case "2011":
						intent.putExtra("show",CarManagerFragment.class.getName());
						intent.putExtra("filter", "审核不通过");
						break;
					case "2012":
						intent.putExtra("show",PutTopListActivity.class.getName());
						break;
					case "2013":
						intent.putExtra("url", msg.extra.get("push_url"));
						intent.putExtra("show", WebViewActivity.class.getName());
						break;
					// Any other type, including a missing one that String.valueOf turns into the
					// text "null", opens WebViewActivity with the pushid url.
					default:
						intent.putExtra("show", WebViewActivity.class.getName());
						break;
					}

					LinkedList<Activity> list = ActivityManager.getInstance().getList();
					if (list.size() == 0) {
						intent.setClass(context, LoadingActivity.class);
						// NEW_TASK is needed because this start comes from the stored Context
						// rather than from an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						app.startActivity(intent);
					} else {
						intent.setClass(list.getLast(), HomeActivity.class);
						list.getLast().startActivity(intent);
					}

				} else {
					Intent intent = new Intent(app, LoadingActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					app.startActivity(intent);
				}

			}
		});
	}

}
