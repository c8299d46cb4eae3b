package com.selvovel.updatelib.http;

import com.zhy.http.okhttp.callback.FileCallBack;

/**
 * Downloads the package into dir as "pkgName.apk.tmp"; the caller checks it and moves it to its
 * final name, so a broken download never stands under the package's name.
 */
public abstract class MyFileCallback extends FileCallBack {

    public MyFileCallback(String dir, String pkgName) {
        super(dir, pkgName + ".apk.tmp");
    }
}
