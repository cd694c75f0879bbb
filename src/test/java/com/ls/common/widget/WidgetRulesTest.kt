/*
 * Checks shared Compose widgets and DateUtils in isolation, without starting the app. Each test
 * sets its own content on a bare compose rule and reads back what the widget's callbacks received.
 * Pure helpers such as filterStr, getNumber and the DateUtils functions are asserted on fixed
 * inputs.
 */
package com.ls.common.widget

import android.content.ComponentName
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.ls.common.utils.DateUtils
import com.ls.common.widget.dialog.CalendarComponent
import java.util.Date
import org.junit.Assert.assertEquals
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WidgetRulesTest {
    /**
     * Not annotated as a rule itself; it reaches JUnit only as the inner rule of chain.
     */
    val ui = createComposeRule()

    /** The compose rule's host activity, which the app's manifest does not name. */
    @get:Rule
    val chain: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        // Runs before the compose rule launches its activity, which outerRule guarantees. Without
        // the registration, Robolectric cannot resolve ComponentActivity.
        override fun before() {
            val context = ApplicationProvider.getApplicationContext<Context>()
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(ui)

    @Test
    fun inputKeepsOnlyAllowedCharactersUpToItsLength() {
        var typed = ""
        ui.setContent {
            var value by remember { mutableStateOf("") }
            // The value state is kept outside Input so that each filtered value is fed back, and
            // typed records the last value reported.
            Input(value = value, hint = "金额", digits = "0123456789", maxLength = 4, onValueChange = { value = it; typed = it })
        }
        // The digits filter drops a, b and - from "1a2b3-45", leaving "12345", and maxLength 4
        // cuts that to "1234".
        ui.onNode(hasSetTextAction()).performTextInput("1a2b3-45")
        assertEquals("1234", typed)
        // INPUT_DIGITS drops the dash and the space but keeps letters and digits: "a-1 b" gives
        // "a1b".
        assertEquals("a1b", filterStr("a-1 b", INPUT_DIGITS))
        // "1.2.345" loses its second dot and is cut to two decimals, giving "1.23". A leading dot
        // is dropped, so ".5" gives "5".
        assertEquals("1.23", getNumber("1.2.345"))
        assertEquals("5", getNumber(".5"))
    }

    @Test
    fun keypadSendsDigitsAndDelete() {
        val keys = mutableListOf<String>()
        ui.setContent { NumKeypad(output = { keys += it }, delete = { keys += "<" }) }
        ui.onNodeWithText("7").performClick()
        ui.onNodeWithText("0").performClick()
        ui.onNodeWithContentDescription("删除键", useUnmergedTree = true).performClick()
        assertEquals(listOf("7", "0", "<"), keys)
    }

    @Test
    fun calendarReportsTheRangeInDateOrder() {
        var range = "" to ""
        ui.setContent { CalendarComponent { start, end -> range = start to end } }
        // The later day is tapped first, yet the callback must still report the earlier day as the
        // start.
        ui.onNodeWithText("20").performClick()
        ui.onNodeWithText("3").performClick()
        // The date formatter's year-month prefix for today, so the expected days fall in the month
        // the calendar opens on.
        val month = DateUtils.formatter.format(Date()).substring(0, 8)
        assertEquals("${month}03" to "${month}20", range)
    }

    @Test
    fun dateHelpersCountWeekdaysAndDays() {
        // Consecutive days give 1 and 7, so getWeekOfDate numbers Monday 1 through Sunday 7.
        assertEquals(1, DateUtils.getWeekOfDate("2026-12-14"))
        assertEquals(7, DateUtils.getWeekOfDate("2026-12-13"))
        // 28 days of a non-leap February plus 3 in March give 31.
        assertEquals(31, DateUtils.daysBetweenDates("2026-01-31", "2026-03-03"))
        // getDayOfMonth returns the month's length, 29 for a leap February, not the day of the
        // date.
        assertEquals(29, DateUtils.getDayOfMonth("2024-02-10"))
    }
}
