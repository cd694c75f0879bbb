/*
 * Holds two mutable strings that default to empty, and can be serialized.
 */
package com.ls.common.bean

import java.io.Serializable

data class FileMap(var BANK_CARD:String="",var OPEN_ACCOUNT:String=""):Serializable
