/*
 * Describes one banner for a banner widget, parsed from JSON with Gson.
 */
package com.ls.common.bean

import com.google.gson.annotations.SerializedName
import com.zj.banner.model.BaseBannerBean

/**
 * The JSON key ossImgUrl fills the overridden data property, the only field without a default.
 */
data class BannerInfo(
    val id: Int? = 0,
    val createTime: String? = "",
    val type: String? = "",
    val status: String? = "",
    val name: String? = "",
    @SerializedName("ossImgUrl")
    override val `data`: String,
    val path: String? = "",
    val position: String = "",
    val bannerType: String = ""
) : BaseBannerBean()
