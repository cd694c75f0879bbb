/*
 * Holds a sub-agent's profile for Serializable transport, with the phone number read through a
 * decrypting getter.
 */
package com.welsara.agent.home.bean

import com.ls.common.utils.AESUtil
import java.io.Serializable

/**
 * phoneNo is declared in the body, so equals, hashCode, toString and copy ignore it.
 */
data class SubAgentBean(
    val agentName: String,
    val agentNo: String,
    val firstLetter: String,
    val expandWay: String,
    var infoPerfection: String,
    val grade: String,
    val status: String,
    val source: String,
    val policyName: String?
) : Serializable {
    // Stored encrypted; decrypted on every read
    val phoneNo: String = ""
        get() = AESUtil.decode(field)
}
