package com.umeng.socialize.media;

/** Stand-in for Umeng share's content for QQ. */
public class QQShareContent extends BaseShareContent {
}
