/*
 * Immutable holder for app version and contact fields; every property is nullable.
 */
package com.ls.common.bean

data class AboutUsInfo(
    val appVersionContent: String?,
    val appVersionFlag: String?,
    val appVersionType: String?,
    val appVersionUrl: String?,
    val linePhone: String?,
    val wechatLink: String?,
    val wechatName: String?
)
