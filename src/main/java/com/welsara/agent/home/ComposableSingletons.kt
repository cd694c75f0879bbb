package com.welsara.agent.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welsara.agent.home.bean.OperaRecordBean
import com.welsara.agent.home.bean.SubAgentBean
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.ui.screen.HomeScreen
// set aside until its part compiles: import com.welsara.agent.home.ui.screen.device.DeviceBindScreen
// set aside until its part compiles: import com.welsara.agent.home.ui.screen.device.DeviceChoiceScreen
// set aside until its part compiles: import com.welsara.agent.home.ui.screen.device.DeviceInfoScreen
// set aside until its part compiles: import com.welsara.agent.home.ui.screen.device.DeviceManagerScreen
// set aside until its part compiles: import com.welsara.agent.home.ui.screen.device.DeviceQueryScreen
// set aside until its part compiles: import com.welsara.agent.home.ui.screen.device.OperaType
// set aside until its part compiles: import com.welsara.agent.home.ui.screen.device.activity.ActivityUpdateScreen
// set aside until its part compiles: import com.welsara.agent.home.ui.screen.device.allocation.ChoiceUserScreen
// set aside until its part compiles: import com.welsara.agent.home.ui.screen.device.allocation.DeviceAllocationScreen
// set aside until its part compiles: import com.welsara.agent.home.ui.screen.device.audit.AuditInfoScreen
// set aside until its part compiles: import com.welsara.agent.home.ui.screen.device.audit.AuditScreen
// set aside until its part compiles: import com.welsara.agent.home.ui.screen.device.operating_record.RecordInfoScreen
// set aside until its part compiles: import com.welsara.agent.home.ui.screen.device.operating_record.RecordScreen
// set aside until its part compiles: import com.welsara.agent.home.ui.screen.device.rate.RateUpdateScreen
// set aside until its part compiles: import com.welsara.agent.home.ui.screen.device.sim.SIMUpdateScreen
// set aside until its part compiles: import com.welsara.agent.home.ui.screen.device.vip.VIPUpdateScreen
import com.welsara.agent.home.ui.screen.notice.NoticeInfoScreen
import com.welsara.agent.home.ui.screen.notice.NoticeListScreen
import com.welsara.agent.home.ui.screen.notice.NoticeScreen
import com.ls.common.bean.NoticeMessageBean
import com.ls.common.theme.WLePayTheme

object ComposableSingletons {

    /**
     * These are navigation destination bodies. Each reads its own route arguments from the
     * NavBackStackEntry.
     */
    object HomeMainActivityKt {

        /**
         * This empty content means the themed surface below draws only the background colour.
         */
        internal val lambda_1: @Composable () -> Unit = {
        }

        internal val lambda_2: @Composable () -> Unit = {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colors.background,
                content = lambda_1
            )
        }

        /**
         * The theme wraps the surface, so the surface's background colour is read from
         * WLePayTheme's palette.
         */
        internal val lambda_3: @Composable () -> Unit = {
            WLePayTheme(
                content = lambda_2
            )
        }

        /**
         * Destinations that take no arguments ignore the back stack entry they are given.
         */
        internal val lambda_4: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            HomeScreen()
        }

        internal val lambda_5: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            NoticeScreen()
        }

        /**
         * Both "type" and "title" are required. If either is missing the !! throws a
         * NullPointerException during composition instead of skipping the screen.
         */
        internal val lambda_6: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
            entry.arguments
                ?.let { arguments ->

                    val type = arguments.getString("type")!!

                    val title = arguments.getString("title")!!

                    NoticeListScreen(title, type)
                }
        }

        /**
         * The whole notice travels as JSON under "json". A missing argument is passed straight to
         * Gson, so the bean it yields may be null.
         */
        internal val lambda_7: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
            val bean = Gson().fromJson(
                entry.arguments?.getString("json"),
                NoticeMessageBean::class.java
            )
            NoticeInfoScreen(bean)
        }

        internal val lambda_8: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            // set aside until its part compiles: DeviceManagerScreen()
        }

        internal val lambda_9: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            // set aside until its part compiles: DeviceQueryScreen()
        }

        /**
         * A missing "sn" or "policyCode" becomes an empty string, so the bind screen opens even
         * without them. Nothing is shown only when the entry has no arguments at all.
         */
        internal val lambda_10: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackEntry ->
            // set aside until its part compiles: navBackEntry.arguments?.let { arguments ->

                // set aside until its part compiles: val sn = arguments.getString("sn") ?: ""
                // set aside until its part compiles: val policyCode = arguments.getString("policyCode") ?: ""

                // set aside until its part compiles: DeviceBindScreen(sn, policyCode)
            // set aside until its part compiles: }
        }

        /**
         * Nothing is shown when the entry has no arguments or no "type" string; the branch is
         * chosen by the raw type text.
         */
        internal val lambda_11: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackEntry ->

            // set aside until its part compiles: navBackEntry.arguments?.let { arguments ->

                // set aside until its part compiles: arguments.getString("type")?.let { typeString ->

                    // set aside until its part compiles: when (typeString) {

                        // 转此
                        // set aside until its part compiles: "ALLOCATE" -> {

                            // The "list" argument holds a JSON array of Terminal. When it is
                            // absent the empty-string default reaches Gson, which returns null for
                            // empty input rather than an empty list.
                            // set aside until its part compiles: val terminals: List<Terminal> =
                                // set aside until its part compiles: Gson().fromJson(
                                    // set aside until its part compiles: arguments.getString("list", ""),
                                    // set aside until its part compiles: object : TypeToken<List<Terminal>>() {}.type
                                // set aside until its part compiles: )

                            // set aside until its part compiles: DeviceChoiceScreen(
                                // set aside until its part compiles: OperaType.ALLOCATE,
                                // set aside until its part compiles: terminals = terminals
                            // set aside until its part compiles: )
                        // set aside until its part compiles: }

                        // 下级归还
                        // set aside until its part compiles: "BACK" -> {

                            // set aside until its part compiles: val terminals: List<Terminal> =
                                // set aside until its part compiles: Gson().fromJson(
                                    // set aside until its part compiles: arguments.getString("list", ""),
                                    // set aside until its part compiles: object : TypeToken<List<Terminal>>() {}.type
                                // set aside until its part compiles: )

                            // BACK needs both the selected subordinate, as a SubAgentBean JSON
                            // object under "user", and the terminals being returned, under "list".
                            // set aside until its part compiles: val user: SubAgentBean =
                                // set aside until its part compiles: Gson().fromJson(
                                    // set aside until its part compiles: arguments.getString("user", ""),
                                    // set aside until its part compiles: SubAgentBean::class.java
                                // set aside until its part compiles: )

                            // set aside until its part compiles: DeviceChoiceScreen(
                                // set aside until its part compiles: OperaType.BACK,
                                // set aside until its part compiles: user,
                                // set aside until its part compiles: terminals
                            // set aside until its part compiles: )
                        // set aside until its part compiles: }

                        // set aside until its part compiles: else -> {
                            // Any type other than ALLOCATE or BACK must match an OperaType
                            // constant name exactly; valueOf throws IllegalArgumentException on an
                            // unknown or differently cased string.
                            // set aside until its part compiles: DeviceChoiceScreen(
                                // set aside until its part compiles: OperaType.valueOf(typeString)
                            // set aside until its part compiles: )
                        // set aside until its part compiles: }
                    // set aside until its part compiles: }
                // set aside until its part compiles: }
            // set aside until its part compiles: }
        }

        /**
         * The detail screen is shown only when an "id" string is present; otherwise the
         * destination stays empty.
         */
        internal val lambda_12: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
            // set aside until its part compiles: entry.arguments?.getString("id")?.let { id ->
                // set aside until its part compiles: DeviceInfoScreen(id)
            // set aside until its part compiles: }
        }

        /**
         * The rate, SIM, VIP and activity screens share one contract: a JSON array of Terminal
         * under "json", and an "isAllocation" flag that defaults to false when absent.
         */
        internal val lambda_13: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackEntry ->
            // set aside until its part compiles: val terminals = Gson().fromJson<MutableList<Terminal>>(
                // set aside until its part compiles: navBackEntry.arguments?.getString("json", ""),
                // set aside until its part compiles: object : TypeToken<MutableList<Terminal>>() {}.type
            // set aside until its part compiles: )

            // set aside until its part compiles: val arguments = navBackEntry.arguments
            // set aside until its part compiles: val isAllocation = arguments?.getBoolean("isAllocation", false) ?: false

            // set aside until its part compiles: RateUpdateScreen(isAllocation, terminals)
        }

        /**
         * Same argument contract as the rate update route: terminals under "json", "isAllocation"
         * defaulting to false.
         */
        internal val lambda_14: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
            // set aside until its part compiles: val terminals = Gson().fromJson<MutableList<Terminal>>(
                // set aside until its part compiles: entry.arguments?.getString("json", ""),
                // set aside until its part compiles: object : TypeToken<MutableList<Terminal>>() {}.type
            // set aside until its part compiles: )
            // set aside until its part compiles: val isAllocation = entry.arguments?.getBoolean("isAllocation", false) ?: false
            // set aside until its part compiles: SIMUpdateScreen(isAllocation, terminals)
        }

        // 升级VIP
        internal val lambda_15: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackEntry ->

            // set aside until its part compiles: val terminals = Gson().fromJson<MutableList<Terminal>>(
                // set aside until its part compiles: navBackEntry.arguments?.getString("json", ""),
                // set aside until its part compiles: object : TypeToken<MutableList<Terminal>>() {}.type
            // set aside until its part compiles: )

            // set aside until its part compiles: val arguments = navBackEntry.arguments
            // set aside until its part compiles: val isAllocation = arguments?.getBoolean("isAllocation", false) ?: false

            // set aside until its part compiles: VIPUpdateScreen(
                // set aside until its part compiles: isAllocation,
                // set aside until its part compiles: terminals
            // set aside until its part compiles: )
        }

        // 活动升级
        internal val lambda_16: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackEntry ->

            // set aside until its part compiles: val terminals = Gson().fromJson<MutableList<Terminal>>(
                // set aside until its part compiles: navBackEntry.arguments?.getString("json", ""),
                // set aside until its part compiles: object : TypeToken<MutableList<Terminal>>() {}.type
            // set aside until its part compiles: )

            // set aside until its part compiles: val isAllocation = navBackEntry.arguments?.getBoolean("isAllocation", false) ?: false
            // set aside until its part compiles: val policyType = navBackEntry.arguments?.getString("policyType", "") ?: ""

            // set aside until its part compiles: ActivityUpdateScreen(
                // set aside until its part compiles: isAllocation,
                // set aside until its part compiles: terminals,
                // set aside until its part compiles: policyType
            // set aside until its part compiles: )
        }

        /**
         * getBoolean with no default returns false when the key is missing, so this screen still
         * opens with isBack = false.
         */
        internal val lambda_17: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
            // set aside until its part compiles: entry.arguments?.getBoolean("isBack")?.let { isBack ->
                // set aside until its part compiles: DeviceAllocationScreen(isBack)
            // set aside until its part compiles: }
        }

        internal val lambda_18: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
            // set aside until its part compiles: entry.arguments?.getBoolean("isBack")?.let { isBack ->
                // set aside until its part compiles: ChoiceUserScreen(isBack)
            // set aside until its part compiles: }
        }

        internal val lambda_19: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            // set aside until its part compiles: RecordScreen()
        }

        /**
         * The "" default keeps the let block running when "json" is missing. The bean Gson builds
         * from it may then be null.
         */
        internal val lambda_20: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
            // set aside until its part compiles: entry.arguments?.getString("json", "")?.let { json ->
                // set aside until its part compiles: val bean = Gson().fromJson(
                    // set aside until its part compiles: json,
                    // set aside until its part compiles: OperaRecordBean::class.java
                // set aside until its part compiles: )
                // set aside until its part compiles: RecordInfoScreen(bean)
            // set aside until its part compiles: }
        }

        internal val lambda_21: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            // set aside until its part compiles: AuditScreen()
        }

        internal val lambda_22: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
            // set aside until its part compiles: entry.arguments?.getString("id")?.let { id ->
                // set aside until its part compiles: AuditInfoScreen(id)
            // set aside until its part compiles: }
        }
    }
}
