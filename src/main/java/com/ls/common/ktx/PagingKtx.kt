package com.ls.common.ktx

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

/** One list item per loaded row of the paged [items]; a row not yet loaded comes as null. */
fun <T : Any> LazyListScope.items(items: LazyPagingItems<T>, itemContent: @Composable LazyItemScope.(value: T?) -> Unit) {
    // Reading items[index] also tells the pager which row was reached, and that is what loads
    // further pages.
    items(items.itemCount) { index -> itemContent(items[index]) }
}

/** As [items], with each row's index. */
fun <T : Any> LazyListScope.itemsIndexed(
    items: LazyPagingItems<T>,
    itemContent: @Composable LazyItemScope.(index: Int, value: T?) -> Unit
) {
    // Same as items: the get call drives page loading.
    items(items.itemCount) { index -> itemContent(index, items[index]) }
}
