package com.selvovel.updatelib.bean;

/**
 * The "data" of the update check's answer: the newest version and its package.
 */
public class UpdateContentBean {

    private String title;
    private String content;
    /** where the package is downloaded from */
    private String url;
    /** version code of the newest package */
    private String version;
    /** 1: the update is forced */
    private int isForce;
    /** MD5 of the package, to check the download */
    private String md5Code;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public int getIsForce() {
        return isForce;
    }

    public String getMd5Code() {
        return md5Code;
    }
}
