/*
 * Parsed phone-lookup reply: the matching user names plus a verification code string.
 */
package com.welsara.agent.login.bean

data class AgLoginVerificationCodeBean(
    var userNameList: List<String> = ArrayList(),
    var verificationCode: String? = ""
)
