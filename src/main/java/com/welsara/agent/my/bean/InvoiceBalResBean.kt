/*
 * Wraps a single balance value, kept as a String rather than a number.
 */
package com.welsara.agent.my.bean

data class InvoiceBalResBean(val balance: String)
