/*
 * Mutable data holder of four required strings: title, content, image URL and URL.
 */
package com.ls.common.web

data class ShareItem(
    var title: String,
    var content: String,
    var imageUrl: String,
    var url: String
)
