/*
 * Stores in price only what getNumber returns from each edit of the text.
 */
package com.welsara.agent.my.ui.screen.balance

import androidx.compose.runtime.MutableState
import com.ls.common.widget.getNumber

class PriceChanged(private val price: MutableState<String>) : (String) -> Unit {

    override operator fun invoke(curTxt: String) {
        price.value = curTxt.getNumber()

    }
}
