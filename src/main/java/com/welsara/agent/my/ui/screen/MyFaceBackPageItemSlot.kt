/*
 * Forwards a lazy-list item and its selected flag to MyFaceBackPageItem.
 */
package com.welsara.agent.my.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.welsara.agent.my.bean.MyFaceBackBean

@Composable
internal fun LazyItemScope.MyFaceBackPageItemSlot(selected: Boolean, item: MyFaceBackBean?) {
    // The item must be non-null; a null item throws NullPointerException at the !! assertion.
    MyFaceBackPageItem(selected, item!!)
}
