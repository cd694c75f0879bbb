/*
 * Shows the invoice submission history as a paged list with swipe-to-refresh. Each row gets an
 * InvoiceInfoLoader as its action. The list reloads whenever the "INVOICE_UPDATE" Boolean in this
 * back stack entry's saved state is set, so another screen can write that key before popping back
 * to trigger a refresh.
 */
package com.welsara.agent.my.ui.screen.invoice

import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems

import com.welsara.agent.my.vm.InvoiceHistoryVM
import com.ls.common.appNavController
import com.ls.common.theme.bgColor
import com.ls.common.widget.BackIcon
import com.ls.common.widget.SwipeRefreshList
import com.ls.common.widget.TitleBar

@Composable
fun InvoiceHistoryScreen() {
    val navController = appNavController.current

    val vm: InvoiceHistoryVM = viewModel()

    val history = vm.history.collectAsLazyPagingItems()
    val lifecycleOwner = LocalLifecycleOwner.current

    // The effect is keyed on the lifecycle owner and paging items, so it re-registers when either
    // changes, and onDispose removes the observer so observers never pile up.
    DisposableEffect(lifecycleOwner, history) {
        // The entry is the one current when the effect runs; getLiveData creates the key's holder
        // if it is absent.
        val liveData = navController.currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("INVOICE_UPDATE")
        // The emitted value is ignored: true or false both refresh, and a value already stored is
        // delivered once observation becomes active.
        val observer = Observer<Boolean> {
            history.refresh()
        }
        liveData?.observe(lifecycleOwner, observer)
        onDispose {
            liveData?.removeObserver(observer)
        }
    }


    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            TitleBar(
                navigationIcon = {
                    BackIcon {
                        navController.popBackStack()
                    }
                },
                title = "提交记录",
                backgroundColor = Color.White
            )
        },
        backgroundColor = bgColor
    ) {
        SwipeRefreshList(collectAsLazyPagingItems = history) {
            items(history.itemCount, null) {
                // Indexing can return null for an unloaded placeholder and also prompts paging to
                // load; the null is passed on unchanged.
                val item = history[it]
                invoiceHistoryItem(item, InvoiceInfoLoader(vm, item, navController))
            }
        }
    }
}
