// Stand-in backend (see Backend.kt): the shared paths of AgentPubRepository — login, captchas, SMS codes,
// version, areas, banks, about, uploads, agent status, logout, policies, banners.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO

/** The seeded agent whose [field] is [value], if any. */
internal fun Backend.agentBy(field: String, value: String): JsonObject? =
    list("agents").map { it.asJsonObject }.firstOrNull { it.get(field)?.asString == value }

/** What the login paths answer for [agent]: its public fields, the phone encrypted, and a new session token. */
internal fun Backend.loginResult(agent: JsonObject, token: String = "tk-" + UUID.randomUUID()): JsonObject {
    sessions[token] = agent
    return agent.deepCopy().apply {
        remove("password")
        remove("agentStatus")
        addProperty("token", token)
        addProperty("phoneNo", encrypt(agent.get("phoneNo").asString))
    }
}

/** The MD5 of [agent]'s password: a reset one, else the seeded one. */
internal fun Backend.passwordMd5(agent: JsonObject): String = agent.get("pwdMd5")?.asString ?: md5(agent.get("password").asString)

/** The account list a phone or WeChat login offers to choose from. */
internal fun accounts(agents: List<JsonObject>) = JsonArray().apply {
    agents.forEach { a ->
        add(JsonObject().apply {
            addProperty("account", a.get("username").asString)
            addProperty("agentName", a.get("agentName").asString)
            add("policyName", JsonArray())
            addProperty("status", a.get("status").asString)
        })
    }
}

/** Checks the image captcha last shown for [key]; a wrong one fails with the server's message. */
internal fun Backend.checkCaptcha(key: String, code: String) {
    if (captchas[key] == null || !captchas[key].equals(code, ignoreCase = true)) throw Backend.Fail(99, "图形验证码错误")
}

/** Sends (keeps) a new six-digit SMS code for [key]. */
internal fun Backend.sendSms(key: String): Any? {
    smsCodes[key] = (100000..999999).random().toString()
    return null
}

/** A new four-character captcha for [key], drawn into a PNG and given as Base64. */
internal fun Backend.newCaptcha(key: String): JsonObject {
    val code = (1..4).map { "ABCDEFGHJKMNPQRSTUVWXY3456789".random() }.joinToString("")
    captchas[key] = code
    val image = BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB)
    image.createGraphics().apply {
        color = Color.WHITE; fillRect(0, 0, 100, 40)
        color = Color.DARK_GRAY; font = Font(Font.MONOSPACED, Font.BOLD, 24); drawString(code, 16, 28)
        dispose()
    }
    val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    return JsonObject().apply { addProperty("picBase64Str", Base64.getEncoder().encodeToString(png)) }
}

internal fun Backend.pubRoutes() {
    route("agent/appLoginOne", public = true) {
        val account = decrypt(str("userName"))
        val fail = Backend.Fail(99, "用户名或密码错误")
        when (str("loginType")) {
            "mobile" -> {
                val accounts = list("agents").map { it.asJsonObject }.filter { it.get("phoneNo").asString == account }
                if (accounts.isEmpty() || smsCodes[account] != str("pwd")) throw Backend.Fail(99, "短信验证码错误")
                smsCodes.remove(account)
                loginResult(accounts[0]).apply {
                    add("actList", accounts(accounts))
                }
            }
            else -> {
                val agent = agentBy("username", account) ?: throw fail
                if (passwordMd5(agent) != str("pwd")) throw fail
                loginResult(agent)
            }
        }
    }
    route("agent/appAuthConfirm", public = true) {
        loginResult(agentBy("username", decrypt(str("userName"))) ?: throw Backend.Fail(99, "账号不存在"))
    }
    route("pub/captcha/getCaptchaByPhoneNoOrUserName", public = true) {
        newCaptcha(if (body.has("userName")) str("userName") else decrypt(str("phoneNo")))
    }
    route("account/v1/getCaptchaCode") { newCaptcha(agent!!.get("phoneNo").asString) }
    route("pub/captcha/verifyCaptcha", public = true) { checkCaptcha(str("username"), str("captchaCode")); null }
    route("pub/getPhoneSecurityCode", public = true) {
        val phone = decrypt(str("phoneNo"))
        checkCaptcha(phone, str("captchaCode"))
        sendSms(phone)
    }
    route("agent/loginSendSms", public = true) {
        val phone = decrypt(str("phoneNo"))
        checkCaptcha(phone, str("captchaCode"))
        if (agentBy("phoneNo", phone) == null) throw Backend.Fail(99, "该手机号未注册")
        sendSms(phone)
    }
    route("agent/operator/loseLoginPassSecurityCode", public = true) {
        checkCaptcha(str("userName"), str("captchaCode"))
        sendSms(str("userName"))
    }
    route("account/v1/sendSmsInfo") {
        val phone = agent!!.get("phoneNo").asString
        checkCaptcha(phone, str("captchaCode"))
        sendSms(phone)
    }
    route("pub/appVersion/controlFunction", public = true) { db.get("version") }
    route("sys/areaInfo/v1/cascadeAll", public = true) { list("areas") }
    route("sys/bankInfoBranch/v1/listBankPoint", public = true) {
        list("branches").filter { it.asJsonObject.get("bankCode").asString == str("bankType") }
    }
    route("sys/bankInfoHead/v1/likeByBankName", public = true) {
        list("banks").filter { it.asJsonObject.get("bankName").asString.contains(str("bankName")) }
    }
    route("pub/aboutUs/getInfo", public = true) { db.get("about") }
    for (path in listOf("pub/img/uploadImg", "pub/img/commUploadImg", "pub/img/ocrCheck")) {
        route(path) {
            val name = str("pic").ifEmpty { "image.jpg" }
            JsonObject().apply {
                addProperty("imgUrl", "img/$name")
                addProperty("visitImgUrl", "${url}img/$name")
            }
        }
    }
    route("agent/checkAgentStatus") { agent!!.get("agentStatus").asString }
    route("agent/logout") { sessions.remove(token); null }
    route("agent/agentConfig/queryAgentPolicyNameList") { list("policies") }
    route("app/fileHandle/v1/outPutImagePath") { url + str("imagePath") }
    route("pub/appBanner/controlFunction", public = true) {
        list("banners").filter { it.asJsonObject.get("position").asString == str("position") }
    }
    route("active/business/haveUnActiveOrFalseAct") { agent!!.get("fakeActivation").asString }
}
