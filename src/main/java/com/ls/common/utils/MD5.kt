/*
 * Gives the lowercase hex MD5 of the text's UTF-8 bytes, with null hashed as the empty string.
 */
package com.ls.common.utils

import java.security.MessageDigest

object MD5 {
    fun md5(text: String?): String =
        MessageDigest.getInstance("MD5").digest(text.orEmpty().toByteArray()).joinToString("") { "%02x".format(it) }
}
