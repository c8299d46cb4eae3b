package com.solrino.goodcar.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * This activity is used to be the entry activity to receive response from WeChat client
 *
 */

public class WXEntryActivity extends WXCallbackActivity {

}
