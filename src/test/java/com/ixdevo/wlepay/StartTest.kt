/*
 * Checks the first start under Robolectric: agreeing to the consent dialog leads through the guide
 * pages to the login screen, and declining finishes MainActivity. Neither test writes any
 * preferences, so both depend on the sandbox starting with consent and the guide not yet done.
 */
package com.ixdevo.wlepay

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.onRoot
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun firstStartAsksForConsentAndAgreeingLeadsThroughTheGuide() {
        app.onNodeWithText("服务协议隐私政策").assertExists()
        app.onNodeWithText("同意").performClick()
        app.waitForIdle()
        app.onNodeWithText("神偷会计").assertExists()
        // Two left swipes have to reach the guide page that holds the 立即体验 button.
        app.onRoot().performTouchInput { swipeLeft() }
        app.onRoot().performTouchInput { swipeLeft() }
        app.waitForIdle()
        app.onNodeWithText("立即体验").performClick()
        app.waitForIdle()
        app.onNodeWithText("手机登录", useUnmergedTree = true).assertExists()
    }

    @Test
    fun decliningConsentClosesTheApp() {
        app.onNodeWithText("否").performClick()
        app.waitForIdle()
        assertTrue(app.activity.isFinishing)
    }
}
