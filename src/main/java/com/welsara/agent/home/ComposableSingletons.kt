/*
 * Holds composable lambdas as shared single instances. One chain wraps an empty body in a
 * full-size Surface inside WLePayTheme. The other lambdas are navigation destination contents:
 * each takes a NavBackStackEntry, reads its argument Bundle, turns string arguments into typed
 * values (often JSON decoded by Gson) and calls one screen. The lambdas share no state, and each
 * decodes its own arguments on every composition. Most of them render nothing when the entry
 * carries no argument Bundle.
 */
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
import com.welsara.agent.home.ui.screen.device.DeviceBindScreen
import com.welsara.agent.home.ui.screen.device.DeviceChoiceScreen
import com.welsara.agent.home.ui.screen.device.DeviceInfoScreen
import com.welsara.agent.home.ui.screen.device.DeviceManagerScreen
import com.welsara.agent.home.ui.screen.device.DeviceQueryScreen
import com.welsara.agent.home.ui.screen.device.OperaType
import com.welsara.agent.home.ui.screen.device.activity.ActivityUpdateScreen
import com.welsara.agent.home.ui.screen.device.allocation.ChoiceUserScreen
import com.welsara.agent.home.ui.screen.device.allocation.DeviceAllocationScreen
import com.welsara.agent.home.ui.screen.device.audit.AuditInfoScreen
import com.welsara.agent.home.ui.screen.device.audit.AuditScreen
import com.welsara.agent.home.ui.screen.device.operating_record.RecordInfoScreen
import com.welsara.agent.home.ui.screen.device.operating_record.RecordScreen
import com.welsara.agent.home.ui.screen.device.rate.RateUpdateScreen
import com.welsara.agent.home.ui.screen.device.sim.SIMUpdateScreen
import com.welsara.agent.home.ui.screen.device.vip.VIPUpdateScreen
import com.welsara.agent.home.ui.screen.notice.NoticeInfoScreen
import com.welsara.agent.home.ui.screen.notice.NoticeListScreen
import com.welsara.agent.home.ui.screen.notice.NoticeScreen
import com.ls.common.bean.NoticeMessageBean
import com.ls.common.theme.WLePayTheme

/**
 * Groups the reusable lambdas so that each is created once and the same instance is passed
 * wherever it is used.
 */
object ComposableSingletons {

    /**
     * Contains every lambda in this file; nothing is declared outside this nested object.
     */
    object HomeMainActivityKt {

        /**
         * Innermost body of the theme chain; it emits no UI and is passed as the Surface content.
         */
        internal val emptyContent: @Composable () -> Unit = {
        }

        /**
         * Middle layer: it fills all available space and paints the theme's background colour
         * behind the empty body.
         */
        internal val surfaceContent: @Composable () -> Unit = {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colors.background,
                content = emptyContent
            )
        }

        /**
         * Outermost layer. The nesting order is theme, then Surface, then empty body, so
         * MaterialTheme.colors.background is read inside WLePayTheme's content.
         */
        internal val themedContent: @Composable () -> Unit = {
            WLePayTheme(
                content = surfaceContent
            )
        }

        /**
         * Destination content with the receiver and parameter shape used by navigation-compose;
         * the entry is ignored.
         */
        internal val home: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            HomeScreen()
        }

        internal val notice: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            NoticeScreen()
        }

        /**
         * Both arguments are required. If either "type" or "title" is missing, the !! throws a
         * NullPointerException; if there is no Bundle at all, nothing is shown.
         */
        internal val noticeList: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
            entry.arguments
                ?.let { arguments ->

                    val type = arguments.getString("type")!!

                    // The values are read as type, then title, but NoticeListScreen takes them in
                    // the opposite order: title first, then type.
                    val title = arguments.getString("title")!!

                    NoticeListScreen(title, type)
                }
        }

        /**
         * The "json" string is decoded without first checking the Bundle. With no Bundle or no
         * key, the value handed to Gson is null.
         */
        internal val noticeInfo: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
            val bean = Gson().fromJson(
                entry.arguments?.getString("json"),
                NoticeMessageBean::class.java
            )
            NoticeInfoScreen(bean)
        }

        internal val deviceManager: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            DeviceManagerScreen()
        }

        internal val deviceQuery: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            DeviceQueryScreen()
        }

        /**
         * A missing "sn" or "policyCode" becomes an empty string, but a missing Bundle skips the
         * screen entirely.
         */
        internal val deviceBind: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackEntry ->
            navBackEntry.arguments?.let { arguments ->

                val sn = arguments.getString("sn") ?: ""
                val policyCode = arguments.getString("policyCode") ?: ""

                DeviceBindScreen(sn, policyCode)
            }
        }

        /**
         * The "type" string chooses the branch. ALLOCATE and BACK decode the extra JSON arguments;
         * every other value only selects an OperaType. If "type" is absent, nothing is shown.
         */
        internal val deviceChoice: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackEntry ->

            navBackEntry.arguments?.let { arguments ->

                arguments.getString("type")?.let { typeString ->

                    when (typeString) {

                        // 转此
                        "ALLOCATE" -> {

                            // The anonymous TypeToken subclass keeps the generic element type, so
                            // Gson builds Terminal objects rather than generic maps. A missing
                            // "list" key falls back to an empty string.
                            val terminals: List<Terminal> =
                                Gson().fromJson(
                                    arguments.getString("list", ""),
                                    object : TypeToken<List<Terminal>>() {}.type
                                )

                            // The user argument is left out here; only the terminal list is
                            // passed, by name.
                            DeviceChoiceScreen(
                                OperaType.ALLOCATE,
                                list = terminals
                            )
                        }

                        // 下级归还
                        "BACK" -> {

                            // Decoded the same way as the ALLOCATE list, from the same "list" key.
                            val terminals: List<Terminal> =
                                Gson().fromJson(
                                    arguments.getString("list", ""),
                                    object : TypeToken<List<Terminal>>() {}.type
                                )

                            // The sub-agent is read from the "user" argument as a JSON object. It
                            // is passed along with the terminals so the screen knows which user
                            // the devices come from.
                            val user: SubAgentBean =
                                Gson().fromJson(
                                    arguments.getString("user", ""),
                                    SubAgentBean::class.java
                                )

                            // Passed positionally in the order operation type, user, list.
                            DeviceChoiceScreen(
                                OperaType.BACK,
                                user,
                                terminals
                            )
                        }

                        else -> {
                            // OperaType.valueOf needs an exact constant name: "FOO" would throw
                            // IllegalArgumentException. Any value that names a constant opens the
                            // screen with only the type.
                            DeviceChoiceScreen(
                                OperaType.valueOf(typeString)
                            )
                        }
                    }
                }
            }
        }

        /**
         * Only opens the detail screen when an "id" string is present.
         */
        internal val deviceInfo: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
            entry.arguments?.getString("id")?.let { id ->
                DeviceInfoScreen(id)
            }
        }

        /**
         * Terminals come from the "json" argument as a mutable list. isAllocation falls back to
         * false both when the Bundle is null and when the key is absent.
         */
        internal val deviceRateUpdate: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackEntry ->
            val terminals = Gson().fromJson<MutableList<Terminal>>(
                navBackEntry.arguments?.getString("json", ""),
                object : TypeToken<MutableList<Terminal>>() {}.type
            )

            val arguments = navBackEntry.arguments
            val isAllocation = arguments?.getBoolean("isAllocation", false) ?: false

            RateUpdateScreen(isAllocation, terminals)
        }

        /**
         * Same argument handling as the rate update destination, feeding SIMUpdateScreen.
         */
        internal val deviceSimUpdate: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
            val terminals = Gson().fromJson<MutableList<Terminal>>(
                entry.arguments?.getString("json", ""),
                object : TypeToken<MutableList<Terminal>>() {}.type
            )
            val isAllocation = entry.arguments?.getBoolean("isAllocation", false) ?: false
            SIMUpdateScreen(isAllocation, terminals)
        }

        // 升级VIP
        internal val deviceVipUpdate: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackEntry ->

            val terminals = Gson().fromJson<MutableList<Terminal>>(
                navBackEntry.arguments?.getString("json", ""),
                object : TypeToken<MutableList<Terminal>>() {}.type
            )

            val arguments = navBackEntry.arguments
            val isAllocation = arguments?.getBoolean("isAllocation", false) ?: false

            VIPUpdateScreen(
                isAllocation,
                terminals
            )
        }

        // 活动升级
        internal val deviceActivityUpdate: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { navBackEntry ->

            val terminals = Gson().fromJson<MutableList<Terminal>>(
                navBackEntry.arguments?.getString("json", ""),
                object : TypeToken<MutableList<Terminal>>() {}.type
            )

            val isAllocation = navBackEntry.arguments?.getBoolean("isAllocation", false) ?: false
            val policyType = navBackEntry.arguments?.getString("policyType", "") ?: ""

            ActivityUpdateScreen(
                isAllocation,
                terminals,
                policyType
            )
        }

        /**
         * Bundle.getBoolean returns false for a missing key, so the let block is skipped only when
         * there is no Bundle at all.
         */
        internal val deviceAllocation: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
            entry.arguments?.getBoolean("isBack")?.let { isBack ->
                DeviceAllocationScreen(isBack)
            }
        }

        /**
         * Reads "isBack" the same way as the allocation destination and passes it to the user
         * chooser.
         */
        internal val allocationUser: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
            entry.arguments?.getBoolean("isBack")?.let { isBack ->
                ChoiceUserScreen(isBack)
            }
        }

        /**
         * Record list destination; it takes no arguments.
         */
        internal val operatingRecord: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            RecordScreen()
        }

        /**
         * The empty-string default means the let block runs whenever a Bundle exists, even if
         * "json" is absent.
         */
        internal val operatingRecordInfo: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
            entry.arguments?.getString("json", "")?.let { json ->
                val bean = Gson().fromJson(
                    json,
                    OperaRecordBean::class.java
                )
                // Receives the record decoded from the JSON string.
                RecordInfoScreen(bean)
            }
        }

        /**
         * Audit list destination; it takes no arguments.
         */
        internal val audit: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            AuditScreen()
        }

        /**
         * Audit detail is shown only when an "id" argument is present.
         */
        internal val auditInfo: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
            entry.arguments?.getString("id")?.let { id ->
                AuditInfoScreen(id)
            }
        }
    }
}
