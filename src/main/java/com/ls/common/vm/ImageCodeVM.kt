/*
 * Fetches a captcha image and submits the entered code for one of several verification flows,
 * chosen by a type string. getCode puts the image's base64 data in picUrl for the screen to
 * observe, and clearPic empties it. check sends the code to the repository call for that type and
 * sets the shared loading flag around the request.
 */
package com.ls.common.vm

import com.ls.common.ktx.launch
import com.ls.common.repository.AgentPubRepository
import kotlinx.coroutines.flow.MutableStateFlow

class ImageCodeVM:BaseViewModel() {
    private var _picUrl = MutableStateFlow("")
    val picUrl = _picUrl

    var request = false
    fun clearPic(){
        _picUrl.value = ""
    }
    fun getCode(phoneOrUsername: String, type: String,isUserName:Boolean=false) {
        // Ignores calls while a fetch is running; the block sets request and onComplete clears it.
        if (request)return
        launch(
            block = {
                request = true
                val respData = when(type){
                    "122"->{
                        // Type 122 looks up by phone number only, so isUserName is not used.
                        AgentPubRepository.getCaptchaByPhoneNo(phoneOrUsername)
                    }
                    else->{
                        AgentPubRepository.getCaptcha(phoneOrUsername, type,isUserName)
                    }
                }
                respData?.let {
                    // Strips the JPEG data-URI prefix, so "data:image/jpeg;base64,AAA" becomes
                    // "AAA"; a null response keeps the old image.
                    _picUrl.value = it.picBase64Str.replace("data:image/jpeg;base64,", "")
                }
            },
            onError = {},
            onComplete = {
                request = false
            }
        )
    }

    fun check(
        code: String,
        user: String,
        type: String,
        onBack: () -> Unit
    ) {
        // A type that matches no branch still sets and clears loading without making any request.
        loading.value = true
        launch(
            block = {
                when(type){
                    "1","10"->{// 找回网站登录密码
                        // Here and in each branch below, onBack runs only if the repository call
                        // returns without throwing.
                        AgentPubRepository.requestSmsOfPwd(user, code)
                        onBack()
                    }
                    "111" -> {// 忘记独立登录密码
                        AgentPubRepository.verifyCaptcha(user, type, code)
                        onBack()
                    }
                    "122" -> {// 验证码设置独立支付密码
                        AgentPubRepository.sendSetPayPwdCode(code)
                        onBack()
                    }
                    "8" -> {// 代理登录第二步验证
                        AgentPubRepository.agentLoginSendSms(user, code)
                        onBack()
                    }
                    "3" -> { // 注册
                        AgentPubRepository.getCode(user, code, "3")
                        onBack()
                    }
                }
            },
            onError = {},
            onComplete = {
                loading.value = false
            }
        )
    }
}
