package com.ls.common.web

/**
 * The type field selects the action, one of link, share or ocr, per the inline note.
 */
data class RightItem(
    var title: String,
    var type: String, //link share ocr
    var url: String
)
