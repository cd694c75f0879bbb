/*
 * Carries one rate as a String and is Serializable, so instances can go through Java
 * serialization.
 */
package com.welsara.agent.my.bean

import java.io.Serializable

data class InvoiceFeeChoiceResBean(val rate: String) : Serializable
