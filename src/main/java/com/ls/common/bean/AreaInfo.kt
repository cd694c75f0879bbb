/*
 * Serializable area tree node whose children start as an empty list.
 */
package com.ls.common.bean

import java.io.Serializable

data class AreaInfo(var areaCode: String? = "", var label: String? = "", val children: MutableList<AreaInfo> = ArrayList()):
    Serializable
