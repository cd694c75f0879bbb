/*
 * Wraps an SMS check result whose valid field is a nullable string, not a boolean.
 */
package com.welsara.agent.my.bean

data class SmsCheck(val valid: String?)
