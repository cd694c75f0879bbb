/*
 * Pins the rules of StringUtils' password, mobile-number and ID-card helpers, with passing and
 * failing inputs for each.
 */
package com.ls.common.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StringUtilsTest {
    @Test
    fun passwordNeedsDigitLowerAndUpperWithinEightToSixteen() {
        assertTrue(StringUtils.isPassword("Abcdef12"))
        assertFalse(StringUtils.isPassword("abcdef12"))
        assertFalse(StringUtils.isPassword("Abc12"))
        // Abcdef12_ has a valid length and all three kinds of character, so its failure shows that
        // the underscore is what gets it refused.
        assertFalse(StringUtils.isPassword("Abcdef12_"))
        assertFalse(StringUtils.isPassword(null))
    }

    @Test
    fun mobileNumberIsElevenDigitsStartingWithOneThenThreeToNine() {
        assertTrue(StringUtils.isMobileNum("13800138000"))
        // The second digit 2 is below the allowed three to nine, so an otherwise valid
        // eleven-digit number fails.
        assertFalse(StringUtils.isMobileNum("12800138000"))
        assertFalse(StringUtils.isMobileNum("1380013800"))
    }

    @Test
    fun idCardKeepsFirstFiveAndLastTwo() {
        assertEquals("11010****34", StringUtils.setIdCard("110101199001011234"))
        // A ten-character number gives an empty string rather than a partly masked one.
        assertEquals("", StringUtils.setIdCard("1234567890"))
    }
}
