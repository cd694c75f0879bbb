/*
 * Wraps the server's agent and public HTTP endpoints as suspend functions on one object that holds
 * no fields. Each method builds a request body, either JSON through postJson or a multipart form
 * through postForm for image uploads, sends it with RxHttp and suspends in await until the
 * response is parsed into the declared type. Phone numbers and login user names pass through
 * AESUtil.encrypt before being added, while other values go in as given. The methods share no
 * state and need no call order; the only outside input is getUser(), read for the agent number at
 * the moment of the call.
 */
package com.ls.common.repository

import com.google.gson.JsonObject
import com.ls.common.bean.AboutUsInfo
import com.ls.common.bean.AgentLoginResult
import com.ls.common.bean.AreaInfo
import com.ls.common.bean.BankInfo
import com.ls.common.bean.BannerInfo
import com.ls.common.bean.CaptchaResBean
import com.ls.common.bean.ImagePath
import com.ls.common.bean.NewVersionInfo
import com.ls.common.bean.PolicyItem
import com.ls.common.user.getUser
import com.ls.common.utils.AESUtil
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.entity.UpFile

object AgentPubRepository {

    suspend fun login(
        username: String = "",
        password: String = "",
        loginType: String = "",
        openId: String = "",
        authType: String = ""
    ): AgentLoginResult {
        // A key is added only when its argument is non-blank, so the empty defaults leave the key
        // out entirely; for example, a call with only openId and authType posts a body with just
        // those two keys.
        val obj = JsonObject()
        if (username.isNotBlank()) {
            val userNameEncode = AESUtil.encrypt(username)
            obj.addProperty("userName", userNameEncode)
        }
        if (password.isNotBlank()) {
            obj.addProperty("pwd", password)
        }
        if (loginType.isNotBlank()) {
            obj.addProperty("loginType", loginType)
        }
        if (openId.isNotBlank()) {
            obj.addProperty("openId", openId)
        }
        if (authType.isNotBlank()) {
            obj.addProperty("authType", authType)
        }
        // Unlike the other methods here, the declared result is a non-null AgentLoginResult.
        return RxHttp.postJson("agent/appLoginOne")
            .addAll(obj)
            .toAwait<AgentLoginResult>()
            .await()
    }

    /**
     * isUsername picks the key: true sends the value unchanged under userName, false runs it
     * through AESUtil.encrypt and sends it under phoneNo; moduleType is added in both cases.
     */
    suspend fun getCaptcha(phoneNoOrUsername:String,moduleType: String,isUsername:Boolean=false): CaptchaResBean? {
        val map = mutableMapOf<String, String>()
        if(isUsername){ //用户名登录
            map["userName"] = phoneNoOrUsername
        }else{ //手机号登录
            val phoneNo = AESUtil.encrypt(phoneNoOrUsername)
            map["phoneNo"] = phoneNo
        }
        map["moduleType"] = moduleType
        return RxHttp.postJson("pub/captcha/getCaptchaByPhoneNoOrUserName")
                .addAll(map)
                .toAwait<CaptchaResBean?>()
                .await()
    }

    //手机号获取图文验证码
    suspend fun getCaptchaByPhoneNo(phoneNo: String): CaptchaResBean? {
        // The phone number is encrypted before it is added, matching the phoneNo handling in
        // getCaptcha.
        val str = AESUtil.encrypt(phoneNo)
        return RxHttp.postJson("account/v1/getCaptchaCode")
                .add("phoneNo", str)
                .toAwait<CaptchaResBean?>()
                .await()
    }

    //发送短信验证码
    suspend fun getCode(phoneNo: String, captchaCode: String, moduleType: String): Any? {
        // Only phoneNo is encrypted; captchaCode and moduleType go as given, and the untyped Any?
        // result leaves callers to rely on the call completing.
        return RxHttp.postJson("pub/getPhoneSecurityCode")
                .add("captchaCode",captchaCode)
                .add("moduleType",moduleType)
                .add("phoneNo",AESUtil.encrypt(phoneNo))
                .toAwait<Any?>()
                .await()
    }

    //验证图文码
    suspend fun verifyCaptcha(username:String,moduleType: String, captchaCode: String):Any?{
        // The user name here goes in unchanged under the key username, with no AESUtil.encrypt
        // step.
        val map = mutableMapOf<String, String>()
        map["username"] = username
        map["moduleType"] = moduleType
        map["captchaCode"] = captchaCode
        return RxHttp.postJson("pub/captcha/verifyCaptcha")
                .addAll(map)
                .toAwait<Any?>()
                .await()
    }

    /**
     * 手机号登录，发送短信验证码
     */
    suspend fun agentLoginSendSms(phoneNo: String, captchaCode: String): Any? {
        // The phone number is encrypted, while the captcha code is sent unchanged.
        val map = mutableMapOf<String, String>()
        val encryPhoneNo = AESUtil.encrypt(phoneNo)
        map["phoneNo"] = encryPhoneNo
        map["captchaCode"] = captchaCode
        return RxHttp.postJson("agent/loginSendSms")
                .addAll(map)
                .toAwait<Any?>()
                .await()
    }

    /**
     * 忘记登录密码，发送短信验证码
     */
    suspend fun requestSmsOfPwd(userName: String, captchaCode: String): Any? {
        // Both values are sent unchanged; no phone number is included, only the user name.
        val map = mutableMapOf<String, String>()
        map["userName"] = userName
        map["captchaCode"] = captchaCode
        return RxHttp.postJson("agent/operator/loseLoginPassSecurityCode")
                .addAll(map)
                .toAwait<Any?>()
                .await()
    }

    suspend fun sendSetPayPwdCode(captchaCode: String): Any? {
        // The body carries only the captcha code, with no account or phone field.
        return RxHttp.postJson("account/v1/sendSmsInfo")
                .add("captchaCode", captchaCode)
                .toAwait<Any?>()
                .await()
    }

    suspend fun checkNewVersion(): NewVersionInfo? {
        // addAll with a new JsonObject posts an empty JSON object as the body.
        return RxHttp.postJson("pub/appVersion/controlFunction")
                .addAll(JsonObject())
                .toAwait<NewVersionInfo?>()
                .await()
    }

    /**
     * 查询区域信息
     */
    suspend fun queryAllArea(queryType: String = ""): List<AreaInfo>? {
        val map = mutableMapOf<String, String>()

        // queryType is always added, so the default sends the key with an empty value rather than
        // omitting it as login does.
        map["queryType"] = queryType

        return RxHttp.postJson("sys/areaInfo/v1/cascadeAll")
                .addAll(map)
                .toAwait<List<AreaInfo>?>()
                .await()
    }

    /**
     * 查询支行信息
     * @param areaCode 区域code
     * @param bankType 银行类型
     */
    suspend fun findSubBank(areaCode: String, bankType: String): List<BankInfo>? {
        val map = mutableMapOf<String, String>()
        map["areaCode"] = areaCode
        map["bankType"] = bankType

        return RxHttp.postJson("sys/bankInfoBranch/v1/listBankPoint")
                .addAll(map)
                .toAwait<List<BankInfo>?>()
                .await()
    }

    /**
     * 查询银行信息
     * @param headBankName 银行名称
     */
    suspend fun queryBankInfo(headBankName: String): List<BankInfo>? {
        val map = mutableMapOf<String, String>()
        map["bankName"] = headBankName

        return RxHttp.postJson("sys/bankInfoHead/v1/likeByBankName")
                .addAll(map)
                .toAwait<List<BankInfo>?>()
                .await()
    }

    /**
     * 查询关于我们信息
     */
    suspend fun getAboutUsInfo(): AboutUsInfo? {
        return RxHttp.postJson("pub/aboutUs/getInfo")
                .addAll(JsonObject())
                .toAwait<AboutUsInfo?>()
                .await()
    }

    /**
     * 上传图片
     * @param file 文件转换
     * @param type 图片类型
     */
    suspend fun uploadImg(file: UpFile, type: String): ImagePath? {
        // Multipart upload with customerNo read from getUser()?.agentNo, which is null when no
        // user is set. Timeouts are in milliseconds: 30 * 1000 = 30000 ms for connect and read,
        // 50000 ms for write.
        return RxHttp.postForm("pub/img/uploadImg")
                .addFile(file)
                .add("customerNo", getUser()?.agentNo)
                .connectTimeout(30 * 1000) //超时单位 毫秒
                .readTimeout(30 * 1000)
                .writeTimeout(50 * 1000)
                .add("imgType", type)
                .add("imgFormat", "jpg")
                .toAwait<ImagePath?>()
                .await()
    }

    /**
     * 上传照片
     */
    suspend fun commUploadImg(file: UpFile): ImagePath? {
        // Same file, format and timeouts as uploadImg, but with no customerNo or imgType fields.
        return RxHttp.postForm("pub/img/commUploadImg")
                .addFile(file)
                .add("imgFormat", "jpg")
                .connectTimeout(30 * 1000) //超时单位 毫秒
                .readTimeout(30 * 1000)
                .writeTimeout(50 * 1000)
                .toAwait<ImagePath?>()
                .await()
    }

    /**
     * 照片OCR识别
     */
    suspend fun uploadImgOcr(file: UpFile): ImagePath? {
        // Same request shape as commUploadImg, sent to the OCR endpoint, with the response still
        // parsed as ImagePath.
        return RxHttp.postForm("pub/img/ocrCheck")
                .addFile(file)
                .add("imgFormat", "jpg")
                .connectTimeout(30 * 1000) //超时单位 毫秒
                .readTimeout(30 * 1000)
                .writeTimeout(50 * 1000)
                .toAwait<ImagePath?>()
                .await()
    }

    /**
     * 检查用户状态是否满足进入主页
     * */
    suspend fun checkAgentStatus(): String? {
        // Sends an empty JSON body; the reply is read as a plain String for the caller to
        // interpret.
        return RxHttp.postJson("agent/checkAgentStatus")
                .addAll(JsonObject())
                .toAwait<String?>()
                .await()
    }

    suspend fun logout(): Any? {
        // brandType is fixed to WLF, and the token field is filled from the current user's
        // agentNo, which is null when no user is set.
        val json = JsonObject()
        json.addProperty("brandType", "WLF")
        json.addProperty("token", getUser()?.agentNo)
        return RxHttp.postJson("agent/logout")
                .addAll(json)
                .toAwait<Any?>()
                .await()
    }

    /**
     * 逐层最新政策接口
     */
    suspend fun getPolicyList(): List<PolicyItem>? {
        return RxHttp.postJson("agent/agentConfig/queryAgentPolicyNameList")
                .addAll(JsonObject())
                .toAwait<List<PolicyItem>?>()
                .await()
    }

    //微信登录
    suspend fun authLogin(userName: String, token: String): AgentLoginResult? {
        // authType is fixed to WECHAT, the user name is encrypted, and the token travels as a
        // request header rather than in the body.
        return RxHttp.postJson("agent/appAuthConfirm")
                .add("authType", "WECHAT")
                .add("userName", AESUtil.encrypt(userName))
                .addHeader("token", token)
                .toAwait<AgentLoginResult?>()
                .await()
    }

    suspend fun getImage(imagePath: String): String? {
        // The stored image path is posted and the reply is read as a String.
        return RxHttp.postJson("app/fileHandle/v1/outPutImagePath")
                .add("imagePath", imagePath)
                .toAwait<String?>()
                .await()
    }

    //获取Banner图
    suspend fun banner(position: String = "RMHD", pageSize: Int = 10): List<BannerInfo>? {
        // The map is typed Any because pageNo and pageSize are Ints. pageNo is fixed at 1, so only
        // the first page is fetched: with the defaults, at most 10 banners for position RMHD with
        // status TRUE.
        val map = mutableMapOf<String, Any>()
        map["pageNo"] = 1
        map["pageSize"] = pageSize
        map["position"] = position
        map["status"] = "TRUE"
        return RxHttp.postJson("pub/appBanner/controlFunction")
                .addAll(map)
                .toAwait<List<BannerInfo>?>()
                .await()
    }

    /**
     * 是否存在待激活或激活失败的激活码
     * */
    suspend fun haveUnActiveOrFalseAct(): String? {
        // Posts an empty JSON body and returns the reply as a String.
        return RxHttp.postJson("active/business/haveUnActiveOrFalseAct ")
                .addAll(JsonObject())
                .toAwait<String?>()
                .await()
    }
}
