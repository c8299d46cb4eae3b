package com.solrino.evaluate.config;

import com.solrino.goodcar.config.URLConfig;

/**
 * 估价模块的接口地址，建在 goodcar 的 URLConfig 设定的主机上
 */
public class UrlConfig {

    public static String urlEvaluateConfig() {
        return URLConfig.URL_ROOT + "/evaluate/config";
    }

    public static String urlEvaluate() {
        return URLConfig.URL_ROOT + "/evaluate/evaluate";
    }

    public static String urlGetBrand() {
        return URLConfig.URL_ROOT + "/evaluate/brand_view";
    }

    public static String urlGetSerie() {
        return URLConfig.URL_ROOT + "/evaluate/serie_view";
    }

    public static String urlCityView() {
        return URLConfig.URL_ROOT + "/evaluate/city_view";
    }

    /**
     * 行驶证识别
     */
    public static String urlRecognize() {
        return URLConfig.URL_ROOT + "/evaluate/recognize";
    }
}
