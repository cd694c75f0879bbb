/*
 * Holds nine non-null string fields of a licence; as a plain class, not a data class, instances
 * compare by identity.
 */
package com.ls.common.bean

class LicenseOcrCheckRes(
    // 商家地址
    val address: String,
    val captial: String,
    val date: String,
    val issue: String,
    // 商家联系人
    val legalName: String,
    // 统一社会信用代码
    val licenseNo: String,
    // 商家名称
    val name: String,
    val period: String,
    val type: String
)
