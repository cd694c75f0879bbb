/*
 * Plain value holder; being a data class gives it field-based equals, hashCode and copy.
 */
package com.welsara.agent.my.bean

data class BindBean(
    val id: Int,
    val optimistic: Int,
    val type: String,
    val unionId: String,
    val username: String
)
