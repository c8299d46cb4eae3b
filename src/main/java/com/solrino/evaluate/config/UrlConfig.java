/*
 * Builds the evaluation module's endpoint addresses by appending fixed paths to
 * URLConfig.URL_ROOT.
 */
package com.solrino.evaluate.config;

import com.solrino.goodcar.config.URLConfig;

/**
 * 估价模块的接口地址，建在 goodcar 的 URLConfig 所设的主机上（URLConfig.init() / setDebug()）。
 */
public class UrlConfig {

    private static String root() {
        // The root is read on every call, so a later change to URL_ROOT applies to every address
        // built afterwards.
        return URLConfig.URL_ROOT;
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
