/*
 * Fetches the sign info through its own BalanceVM and shows the page at signUrl in SimpleWebScreen
 * once that is known.
 */
package com.welsara.agent.my.ui.screen.balance.sign

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import com.ls.common.web.SimpleWebScreen
import com.welsara.agent.my.vm.BalanceVM

/** The signed gig-work agreement: the page the sign info points at. */
@Composable
fun AgreementScreen() {
    // Scoped to this entry, so this is a separate instance from BalanceScreen's.
    val vm: BalanceVM = viewModel()
    var url by remember { mutableStateOf("") }
    LaunchedEffect(Unit) { vm.getAgree { url = it.signUrl ?: "" } }
    // Nothing is drawn while url is empty, and that includes a null signUrl.
    if (url.isNotEmpty()) SimpleWebScreen(url)
}
