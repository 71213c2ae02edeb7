package com.ralsarex.syjs.client.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ralsarex.syjs.client.WX_APPID
import com.ralsarex.syjs.client.utils.DataStoreUtil
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * WeChat starts this screen (by its fixed name <applicationId>.wxapi.WXPayEntryActivity) to hand
 * back a pay result. The result code goes to DataStoreUtil.weChatCode, where PayActivity and
 * BrowserActivity pick it up, and the screen closes.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // handleIntent reports back to this screen through onReq and onResp.
        api = WXAPIFactory.createWXAPI(this, WX_APPID)
        // An intent WeChat did not send (or could not be read) gives no callback, so close then.
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest result intent.
        setIntent(intent)
        if (!api.handleIntent(intent, this)) {
            finish()
        }
    }

    /**
     * Only responses are expected here, so a request is ignored.
     */
    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        // A null response closes the screen without setting a code. postValue reaches the pages
        // after this returns.
        resp?.let { DataStoreUtil.weChatCode.postValue(it.errCode) }
        finish()
    }
}
