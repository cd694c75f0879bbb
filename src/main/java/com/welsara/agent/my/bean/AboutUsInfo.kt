package com.welsara.agent.my.bean

/**
 * Every field is nullable, so readers must handle a missing value for each one.
 */
data class AboutUsInfo(
    // 版本说明
    val appVersionContent: String?,
    // 版本标识
    val appVersionFlag: String?,
    // 版本类型
    val appVersionType: String?,
    // 版本下载地址
    val appVersionUrl: String?,
    // 联系电话
    val linePhone: String?,
    // 微信公众号链接
    val wechatLink: String?,
    // 微信公众号名称
    val wechatName: String?
)
