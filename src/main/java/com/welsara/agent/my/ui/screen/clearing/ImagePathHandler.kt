/*
 * Copies an ImagePath into screen state. The bankCard goes through AESUtil.decode, with null
 * passed as an empty string, and lands in num; imgUrl lands in url.
 */
package com.welsara.agent.my.ui.screen.clearing

import androidx.compose.runtime.MutableState
import com.ls.common.bean.ImagePath
import com.ls.common.utils.AESUtil

data class ImagePathHandler(val num: MutableState<String>, val url: MutableState<String>) :
    (ImagePath) -> Unit {

    override fun invoke(it: ImagePath) {
        num.value = AESUtil.decode(it.bankCard ?: "")
        url.value = it.imgUrl
    }
}
