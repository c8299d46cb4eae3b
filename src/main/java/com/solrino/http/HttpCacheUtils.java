/*
 * Looks up or creates the cached response record for a request and prepares the request map for
 * sending. Each getCacheBy method blanks version and builds the parameter string. It then fetches
 * the URLCacheBean whose params column equals url plus that string, writes the stored version and
 * a signature (_apikey or sign) into the caller's map in place, and logs the request.
 * saveOrUpdateCache writes a record back, and database errors in lookup and save are swallowed, so
 * a failure acts as a cache miss or an unsaved response.
 */
package com.solrino.http;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.solrino.base.BaseApplication;
import com.solrino.base.BaseConfig;
import com.solrino.utils.ApiKeyUtils;
import com.solrino.utils.LogSendHelper;
import com.solrino.utils.LogUtils;
import com.solrino.utils.SnUtils;
import com.solrino.utils.StringUtils;

import java.util.TreeMap;

/**
 * http数据缓存工具类
 * 
 */
public class HttpCacheUtils {
    /**
     * 根据接口url来获取缓存数据
     * 
     * @param url 接口地址
     * @param paramsMap 接口提交的参数
     * @return URLCacheBean 从db中取出或者新构建的URLCacheBean对象
     */
    public final static URLCacheBean getCacheByUrl(String url, TreeMap<String, Object> paramsMap) {
        if (paramsMap != null) {
            // Blanking version before the key is built keeps the key the same whichever version is
            // cached, so one request maps to one row.
            paramsMap.put("version", "");
        }
        StringBuilder sb = StringUtils.getParamEntity(paramsMap);
        URLCacheBean urlBean = null;
        try {
            DbUtils db = DbUtils.create(BaseApplication.getInstance());
            // Any database exception leaves urlBean null and is treated like a first request.
            urlBean = db.findFirst(Selector.from(URLCacheBean.class).where("params", "=", url + sb));
        } catch (Exception e) {
        }
        // 最初没有保存该条记录
        if (urlBean == null) {
            urlBean = new URLCacheBean();
        }

        // The map now carries the stored version; a response with code 1 and a non-empty stored
        // version makes SimpleCacheCallback.onResult reuse the cached result.
        paramsMap.put("version", urlBean.getVersion());

        // Drops the builder's last character, so "offset=0&version=&" becomes "offset=0&version=";
        // an empty builder gives an empty string.
        String paramsStr = sb.substring(0, sb.length() == 0 ? 0 : sb.length() - 1);
        // The stored version is spliced in, e.g. "offset=0&version=" becomes
        // "offset=0&version=12" for version "12". A leading "version=" is replaced as well.
        paramsStr = ("&" + paramsStr).replace("&version=", "&version=" + (urlBean.getVersion() == null ? "" : urlBean.getVersion())).substring(1);

        // The digest covers the parameters with the real version spliced in, plus BaseConfig.SN,
        // so the key changes with the cached version; _apikey is added afterwards and is not part
        // of its own input.
        String sn = SnUtils.md5(paramsStr + BaseConfig.SN);
        // Six digest characters at positions 20, 15, 0, 3, 1 and 5, in that order, form the key,
        // so the digest must be at least 21 characters long.
        char[] ch = { sn.charAt(20), sn.charAt(15), sn.charAt(0), sn.charAt(3), sn.charAt(1), sn.charAt(5) };
        paramsMap.put("_apikey", String.valueOf(ch));

        // Set to the blank-version string, the same value used for the lookup, so the saved row
        // matches the lookup key.
        urlBean.setParams(url + sb);
        LogUtils.i(url + paramsStr);
        LogSendHelper.getInstance().saveLog(url + paramsStr, false);
        return urlBean;
    }

    /**
     * 根据接口url来获取缓存数据
     * 金融中心md5加密方法
     * @param url 接口地址
     * @param paramsMap 接口提交的参数
     * @return URLCacheBean 从db中取出或者新构建的URLCacheBean对象
     */
    public final static URLCacheBean getCacheByUrlWithFinancialMD5(String url, TreeMap<String, Object> paramsMap) {
        if (paramsMap != null) {
            paramsMap.put("version", "");
        }
        StringBuilder sb = StringUtils.getParamEntity(paramsMap);
        URLCacheBean urlBean = null;
        try {
            DbUtils db = DbUtils.create(BaseApplication.getInstance());
            urlBean = db.findFirst(Selector.from(URLCacheBean.class).where("params", "=", url + sb));
        } catch (Exception e) {
        }
        // 最初没有保存该条记录
        if (urlBean == null) {
            urlBean = new URLCacheBean();
        }

        String paramsStr = sb.substring(0, sb.length() == 0 ? 0 : sb.length() - 1);
        // This string is only logged here; the signature below is computed from the map.
        paramsStr = paramsStr.replace("&version=", "&version=" + (urlBean.getVersion() == null ? "" : urlBean.getVersion()));

        paramsMap.put("version", urlBean.getVersion());

        // Runs after version is put so the signature covers it; sign is added last and so is not
        // part of its own input.
        paramsMap.put("sign", ApiKeyUtils.getApiKey(paramsMap));

        urlBean.setParams(url + sb);
        LogUtils.i(url + paramsStr);
        LogSendHelper.getInstance().saveLog(url + paramsStr, false);
        return urlBean;
    }

    /**
     * 根据接口url来获取缓存数据, 所有value会进行url encode
     * 
     * @param url 接口地址
     * @param paramsMap 接口提交的参数
     * @return URLCacheBean 从db中取出或者新构建的URLCacheBean对象
     */
    public final static URLCacheBean getCacheByUrlEncodeAllValue(String url, TreeMap<String, Object> paramsMap) {
        if (paramsMap != null) {
            paramsMap.put("version", "");
        }
        // Same steps as getCacheByUrl, but the key, the logged string and the digest all come from
        // this builder's output.
        StringBuilder sb = StringUtils.getParamEntityEncodeAllValue(paramsMap);
        URLCacheBean urlBean = null;
        try {
            DbUtils db = DbUtils.create(BaseApplication.getInstance());
            urlBean = db.findFirst(Selector.from(URLCacheBean.class).where("params", "=", url + sb));
        } catch (Exception e) {
        }
        // 最初没有保存该条记录
        if (urlBean == null) {
            urlBean = new URLCacheBean();
        }

        paramsMap.put("version", urlBean.getVersion());

        String paramsStr = sb.substring(0, sb.length() == 0 ? 0 : sb.length() - 1);
        paramsStr = ("&" + paramsStr).replace("&version=", "&version=" + (urlBean.getVersion() == null ? "" : urlBean.getVersion())).substring(1);

        String sn = SnUtils.md5(paramsStr + BaseConfig.SN);
        char[] ch = { sn.charAt(20), sn.charAt(15), sn.charAt(0), sn.charAt(3), sn.charAt(1), sn.charAt(5) };
        paramsMap.put("_apikey", String.valueOf(ch));

        urlBean.setParams(url + sb);
        LogUtils.i(url + paramsStr);
        LogSendHelper.getInstance().saveLog(url + paramsStr, false);
        return urlBean;
    }

    /**
     * 保存http请求的相关数据
     * 
     * @param urlBean 要保存的url对象
     */
    public final static void saveOrUpdateCache(URLCacheBean urlBean) {
        try {
            DbUtils db = DbUtils.create(BaseApplication.getInstance());
            // A failed write is ignored; the next request then finds the previous record or none.
            db.saveOrUpdate(urlBean);
        } catch (Exception e) {
        }
    }
}
