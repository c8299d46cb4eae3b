package com.solrino.goodcar.application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.message.PushAgent;
import com.solrino.base.BaseApplication;
import com.solrino.goodcar.config.URLConfig;

/**
 * The app's Application: sets up the hosts and request settings, the image loader and the push
 * handler before any screen starts. mBaseParams (BaseApplication) carries the user's parameters
 * on every request; UserManager fills it.
 */
public class GoodCarApplication extends BaseApplication {

    public static GoodCarApplication getInstance() {
        return (GoodCarApplication) BaseApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        URLConfig.init();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        PushAgent.getInstance(this).setNotificationClickHandler(new UmengPush(this));
    }
}
