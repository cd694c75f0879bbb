/*
 * Holds a mutable entry whose open flag picks one of two display labels.
 */
package com.welsara.agent.my.ui.screen

data class PItem(
    var name: String = "",
    var describe: String = "",
    var open: Boolean = false,
    var pStr: MutableList<String> = arrayListOf(),
) {
    /**
     * Recomputed on every read, so it follows later changes to open.
     */
    val state: String
        get() = if (open) "已开启" else "去设置"


}
