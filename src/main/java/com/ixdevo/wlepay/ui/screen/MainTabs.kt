package com.ixdevo.wlepay.ui.screen

import androidx.compose.runtime.Composable
import com.welsara.agent.acquisition.ui.screen.AcquisitionScreen
import com.welsara.agent.home.ui.screen.HomeScreen
import com.welsara.agent.my.ui.screen.MyScreen

/** The main screen's tabs: each shows its module's first screen. */
@Composable
fun Home() = HomeScreen()

/**
 * These only delegate, so each tab's content lives in its own module.
 */
@Composable
fun Acquisition() = AcquisitionScreen()

@Composable
fun My() = MyScreen()
