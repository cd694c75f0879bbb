/*
 * Carries a captcha picture encoded as a Base64 string.
 */
package com.ls.common.bean

data class CaptchaResBean(val picBase64Str: String)
