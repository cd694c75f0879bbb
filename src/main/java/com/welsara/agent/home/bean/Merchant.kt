/*
 * Holds a merchant's bank, identity and organization details, and keeps the phone number in stored
 * form, passing it through AESUtil.decode on every read.
 */
package com.welsara.agent.home.bean

import com.ls.common.utils.AESUtil

/**
 * phoneNo lies outside the constructor, so the generated equals, hashCode, toString and copy
 * ignore it.
 */
data class Merchant(
    val bankAccountNo: String,
    val bankName: String,
    val createTime: String,
    val customerLevel: Int,
    val customerName: String,
    val customerNo: String,
    val identityNo: String,
    val legalPerson: String,
    val orgName: String,
    val organCode: String,
    val policyName: String?
) {
    // Stored encrypted; decrypted on read
    val phoneNo: String = ""
        get() = AESUtil.decode(field)
}
