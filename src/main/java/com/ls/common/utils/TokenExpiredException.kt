/*
 * Carries its text in msg; the inherited message stays null.
 */
package com.ls.common.utils

class TokenExpiredException(val msg: String?) : Exception()
