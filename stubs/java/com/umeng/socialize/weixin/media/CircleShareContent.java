package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

/** Stand-in for Umeng share's content for WeChat Moments. */
public class CircleShareContent extends BaseShareContent {
}
