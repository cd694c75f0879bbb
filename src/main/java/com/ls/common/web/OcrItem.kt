/*
 * Mutable data holder bundling a type tag, OCR flag and customer number, each defaulted.
 */
package com.ls.common.web

data class OcrItem(
    var type: String = "common_upload_image",
    var needOcr: Int = -1, // -1 都可以， 0 不识别， 1 识别
    var customerNo: String = "",
)
