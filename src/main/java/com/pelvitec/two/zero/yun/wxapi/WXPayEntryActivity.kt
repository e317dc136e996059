/*
 * Receives WeChat payment results: onCreate builds the IWXAPI and hands it the launching intent,
 * and the API calls back onResp or onReq on this activity. A pay response is forwarded as its
 * error code through AppBus in a WxPayResultBusEvent, and the activity then finishes.
 */
package com.pelvitec.two.zero.yun.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.pelvitec.two.zero.yun.basiclib.util.AppBus
import com.pelvitec.two.zero.yun.page.vip.event.WxPayResultBusEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private var api: IWXAPI? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false)
        api?.let {
            try {
                it.handleIntent(intent, this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent current when the activity is reused, before the new intent is
        // handled.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp?) {
        // Other response types are ignored and leave the activity open.
        if (resp != null && resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            AppBus.post(WxPayResultBusEvent(resp.errCode))
            finish()
        }

    }

    override fun onReq(req: BaseReq?) {

    }
}
