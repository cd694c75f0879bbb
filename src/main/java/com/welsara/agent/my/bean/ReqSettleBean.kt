/*
 * Collects settlement request fields, each with a default, so an instance can be created empty and
 * filled in step by step.
 */
package com.welsara.agent.my.bean

import com.ls.common.bean.FileMap
import java.io.Serializable

/**
 * Serializable, so the whole bean can be passed as one value; fileMap starts non-null but is
 * nullable, so readers must still check it.
 */
data class ReqSettleBean(
    var accountType: String = "",
    var fileMap: FileMap? = FileMap(""),
    var bankAccountNo: String = "",
    var bankAccountName :String= "",
    var bankCode : String= "",
    var areaCode: String= "",
    var alliedBankCode: String= "",
    var id: String = "",
    var name: String = "",
    var prePhone: String= ""
):Serializable
