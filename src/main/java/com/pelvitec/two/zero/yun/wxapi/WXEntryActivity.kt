/*
 * Declares the WeChat callback activity by inheriting Umeng's WXCallbackActivity unchanged.
 */
package com.pelvitec.two.zero.yun.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity()
