package com.solrino.evaluate.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.solrino.base.BaseApplication;

/**
 * 估价模块的接口地址。主机与 goodcar 的 URLConfig 相同，由同一设置建出：偏好文件
 * "config_debugint" 里 config_debugint 为 2 时用其中的 url_root（测试主机），否则用正式主机。
 */
public class UrlConfig {

    private static String root() {
        SharedPreferences sp = BaseApplication.getInstance().getSharedPreferences("config_debugint", Context.MODE_PRIVATE);
        if (sp.getInt("config_debugint", 0) == 2) {
            return sp.getString("url_root", "http://api.ceshi.carsite.example");
        }
        return "https://api.carsite.example";
    }

    public static String urlEvaluateConfig() {
        return root() + "/evaluate/config";
    }

    public static String urlEvaluate() {
        return root() + "/evaluate/evaluate";
    }

    public static String urlGetBrand() {
        return root() + "/evaluate/brand_view";
    }

    public static String urlGetSerie() {
        return root() + "/evaluate/serie_view";
    }

    public static String urlCityView() {
        return root() + "/evaluate/city_view";
    }

    /**
     * 行驶证识别
     */
    public static String urlRecognize() {
        return root() + "/evaluate/recognize";
    }
}
