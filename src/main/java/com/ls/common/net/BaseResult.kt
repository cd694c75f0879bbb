package com.ls.common.net

/** The envelope every server answer comes in. */
data class BaseResult<T>(val code: Int, val message: String?, val failCode: String?, val data: T?)
