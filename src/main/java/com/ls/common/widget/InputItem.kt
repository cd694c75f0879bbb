/*
 * Renders one white form row with a label on the left, a right-aligned NullInput showing the hint,
 * and an optional divider below. The text lives in local Compose state. Each edit goes through the
 * callback built here, which for price fields runs getNumber before storing the text and passing
 * it on to onValueChange.
 */
package com.ls.common.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txt333

/**
 * The caller's onValueChange receives the value after it has been written to state, so the caller
 * sees the same text the field shows.
 */
@Composable
fun InputItem(
    left: String,
    right: String,
    defaultValue: String = "",
    showLine: Boolean = true,
    length: Int = 30,
    digits: String = "",
    isPrice: Boolean = false,
    clean: Boolean = false,
    noEmoji: Boolean = false,
    decimal: Int = 2,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
    visualTransformation: VisualTransformation = VisualTransformation.None,
    onValueChange: (String) -> Unit,
) {
    // Without a key, remember seeds the state from defaultValue only on first composition, so a
    // later defaultValue does not reset the field.
    val state = remember {
        mutableStateOf(defaultValue)
    }
    // Delegating through the MutableState object keeps state itself usable as a key for the
    // remembered callback below.
    var input by state

    Box(
        modifier = Modifier.background(Color.White),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 20.dp),
        ) {
            // The fixed 58dp height keeps the row the same height whatever the label or input
            // holds.
            Row(
                modifier = Modifier.height(58.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = left,
                    color = txt333,
                    fontSize = 15.sp,
                    fontFamily = pingFangFamily
                )
                Spacer(modifier = Modifier.width(8.dp))

                // The 8dp spacer plus this 16dp start padding put 24dp between the label and the
                // input.
                Box(
                    modifier = Modifier.padding(start = 16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    NullInput(
                        value = input,
                        onValueChange = remember(state, isPrice, decimal, onValueChange) {
                            {
                                // With isPrice, the stored value is getNumber's result for the raw
                                // text and decimal, not the raw text itself.
                                input = if (isPrice) getNumber(it, decimal) else it
                                onValueChange(input)
                            }
                        },
                        hint = right,
                        length = length,
                        digits = if (isPrice) "0123456789." else digits,
                        keyboardOptions = keyboardOptions,
                        fontSize = 15.sp,
                        hintFontSize = 15.sp,
                        textAlign = TextAlign.Right,
                        alignment = Alignment.CenterEnd,
                        visualTransformation = visualTransformation,
                        noEmoji = noEmoji,
                        clean = clean
                    )
                }
            }

            if (showLine) {
                // The Column's 20dp horizontal padding insets this 1dp line by 20dp on each side.
                Divider(color = lineColor, thickness = 1.dp)
            }

        }

    }

}
