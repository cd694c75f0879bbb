/*
 * Terminal fields attached to an operation record; only useType is non-null.
 */
package com.welsara.agent.home.bean

data class OperaRecordTerminal (
    val posSn:String?,
    val posTusn:String?,
    val useTypeName:String?,
    val networkMode:String?,
    val useType:String
)
