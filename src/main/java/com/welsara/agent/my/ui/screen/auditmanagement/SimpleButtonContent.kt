/*
 * Renders a title-bar SimpleButton whose inner content comes from the caller; a click navigates to
 * the audit record route, pushing that screen onto the back stack above the current one.
 */
package com.welsara.agent.my.ui.screen.auditmanagement

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.welsara.agent.my.MyRoute
import com.ls.common.widget.SimpleButton

/** Title-bar button to navigate to the audit record screen. */
internal class SimpleButtonContent(
    private val navController: NavHostController,
    private val content: @Composable BoxScope.() -> Unit,
) {
    @Composable
    operator fun invoke() {
        SimpleButton(
            onClick = { navController.navigate(MyRoute.AuditManagementRecord.route) },
            content = content,
        )
    }
}
