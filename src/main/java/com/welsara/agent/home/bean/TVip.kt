/*
 * Serializable record of a vip code and combo name, where only bindWay can change after
 * construction.
 */
package com.welsara.agent.home.bean

import java.io.Serializable

data class TVip(
    val id:String,
    val vipCode: String,
    val vipComboName: String,
    var bindWay: String
) : Serializable
