/*
 * Holds two nullable lists of function-control entries, named FIRST and SECOND.
 */
package com.welsara.agent.home.bean

data class FunctionControl(
    val FIRST: List<AppFunctionControlBean>?,
    val SECOND: List<AppFunctionControlBean>?
)
