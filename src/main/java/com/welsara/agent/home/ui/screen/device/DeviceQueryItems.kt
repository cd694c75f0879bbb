/*
 * Fills a lazy list with one QueryItem row per paged Terminal, giving each row a callback for
 * device info and one for the bind route.
 */
package com.welsara.agent.home.ui.screen.device

import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavHostController
import androidx.paging.compose.LazyPagingItems

import com.welsara.agent.home.HomeRoute
import com.welsara.agent.home.bean.Terminal
import com.ls.common.ktx.items

/**
 * Implements the function type, so an instance can be passed wherever a LazyListScope content
 * block is accepted.
 */
class DeviceQueryItems(
    private val pagingItems: LazyPagingItems<Terminal>,
    private val navController: NavHostController,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            items(pagingItems) {
                val terminal = it!!
                QueryItem(
                    terminal,
                    NavigateToDeviceInfoLambda(navController, terminal),
                    { navController.navigate(HomeRoute.DeviceBind.route + "/" + terminal.posTusn + "/" + terminal.policyCode) }
                )
            }
        }
    }

}
