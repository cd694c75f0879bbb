package com.ixdevo.wlepay.wxapi

import android.app.Activity
import android.os.Bundle
import com.ls.common.appLoading
import com.ls.common.utils.LiveDataBus
import com.ls.common.utils.WeChatShareUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat's way back into the app: the SDK reads WeChat's answer from the intent; a login code goes out on "WECHAT_LOGIN",
 * and a login cancelled or denied in WeChat takes away the spinner shown while WeChat was asked.
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WeChatShareUtils.api.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq?) {}

    override fun onResp(resp: BaseResp?) {
        if (resp is SendAuth.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                LiveDataBus.getInstance().with("WECHAT_LOGIN", String::class.java).value = resp.code
            } else appLoading.value = false
        }
    }
}
