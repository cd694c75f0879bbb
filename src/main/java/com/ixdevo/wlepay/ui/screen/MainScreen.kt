/*
 * Builds the main screen: a bottom bar of tabs above a navigation host that shows the page for the
 * current route. The bar and the host share one navigation controller. The bar reads the
 * controller's current back-stack entry to mark a tab selected, and tapping an unselected tab
 * navigates to that tab's route. The route argument only chooses the start page: "1" opens
 * Acquisition, "2" opens My, and any other value opens Home.
 */
package com.ixdevo.wlepay.ui.screen

import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.BottomNavigation
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.ls.common.ktx.clickableNotBg
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txtCCC

/**
 * The order of this list sets the left-to-right tab order, and its size divides the bar width
 * among the tabs.
 */
val items = listOf(
    MainRoute.Home,
    MainRoute.Acquisition,
    MainRoute.My
)

/**
 * 底部tab 主页
 */
@Composable
fun MainScreen(route: String) {
    // Remembering the controller keeps the same back stack across recompositions, and both the bar
    // and the host use it.
    val navController = rememberNavController()
    Scaffold(
        modifier = Modifier.navigationBarsPadding(),
        bottomBar = {
            BottomNavigation(
                modifier = Modifier.height(49.dp),
                backgroundColor = Color.White,
            ) {
                // Collecting the back stack as state makes the bar recompose after each
                // navigation, so the highlighted tab follows the page being shown.
                val navBackStackEntry by navController.currentBackStackEntryAsState()
                val currentDestination = navBackStackEntry?.destination
                // A tab counts as selected when its route matches the current destination or any
                // parent in its hierarchy; a null destination leaves every tab unselected.
                items.forEach { item ->
                    val selected = currentDestination?.hierarchy?.any { it.route == item.route } == true
                    // Each tab gets an equal, integer-divided share of 375 dp, for example 375 / 3
                    // = 125 dp per tab.
                    Box(
                        modifier = Modifier.fillMaxHeight().width((375 / items.size).dp)
                            .clickableNotBg {
                                // Tapping the tab that is already selected does nothing, so that
                                // page is never pushed a second time.
                                if (!selected) {
                                    navController.navigate(item.route) {
                                        // Popping back to the graph's start destination keeps the
                                        // back stack short, and saveState stores the popped pages'
                                        // state for later.
                                        popUpTo(navController.graph.findStartDestination().id) {
                                            saveState = true
                                        }
                                        // launchSingleTop stops a duplicate copy of the page when
                                        // it is already on top, and restoreState brings back the
                                        // state saved by popUpTo.
                                        launchSingleTop = true
                                        restoreState = true
                                    }
                                }
                            }, contentAlignment = Alignment.Center
                    ) {
                        Column(
                            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                        ) {
                            // The icon swaps between two drawable resources depending on whether
                            // this tab is selected.
                            Image(
                                painter = painterResource(
                                    id = if (selected) item.sId else item.nId
                                ), contentDescription = "主页icon", modifier = Modifier.size(20.dp, 20.dp), contentScale = ContentScale.Fit
                            )
                            Spacer(Modifier.height(5.dp))
                            // The label uses the theme's primary color when selected and txtCCC
                            // otherwise.
                            Text(
                                text = item.name,
                                color = if (selected) MaterialTheme.colors.primary else txtCCC,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = pingFangFamily
                            )
                        }
                    }
                }
            }
        },
        content = {
            NavHost(
                navController = navController,
                startDestination = when (route) {
                    "1" -> MainRoute.Acquisition.route
                    "2" -> MainRoute.My.route
                    else -> MainRoute.Home.route
                },
                modifier = Modifier.padding(it)
            ) {
                // These routes come from the same MainRoute objects as items, so every tab's
                // navigate call has a matching destination.
                composable(MainRoute.Home.route) { Home() }
                composable(MainRoute.Acquisition.route) { Acquisition() }
                composable(MainRoute.My.route) { My() }
            }
            val context = LocalContext.current
            BackHandler(false) {
                (context as ComponentActivity).finish()
            }
        }
    )
}
