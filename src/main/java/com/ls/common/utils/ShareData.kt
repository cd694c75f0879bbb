/*
 * Immutable value holding four strings: title, content, image URL and URL.
 */
package com.ls.common.utils

data class ShareData(val title:String,val content:String,val imageUrl:String,val url:String)
