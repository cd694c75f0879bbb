/*
 * Renders a range filter section: a heading above one row holding a start input box, a connector
 * label and an end input box for terminal SN values. LeftDrawSection owns the layout and hands
 * each caller-supplied input state, plus its paired text-field state, to the private
 * InputItemSection. InputItemSection wraps NullInput and writes every edit back into the state it
 * was given, so the caller's starInput and endInput follow user changes. The two text-field states
 * are separate holders, seeded from the inputs only when first created.
 */
package com.ls.common.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ls.common.theme.bgColor
import com.ls.common.theme.pingFangFamily

/**
 * Each text-field state defaults to a copy of its own input's value: starInput.value for the start
 * field and endInput.value for the end field. They are rememberSaveable, so the copy survives
 * recomposition and configuration changes instead of following later input changes.
 */
@Composable
fun LeftDrawSection(
    starInput: MutableState<String>,
    endInput: MutableState<String>,
    textFieldValueState: MutableState<String> = rememberSaveable { mutableStateOf(starInput.value)},
    textFieldValueState2: MutableState<String> = rememberSaveable { mutableStateOf(endInput.value)},
) {
    Column(
        modifier = Modifier.padding(top = 12.dp, bottom = 10.dp),
        verticalArrangement = Arrangement.Top, // 从上到下
        horizontalAlignment = Alignment.Start
    ) {
        Box(modifier = Modifier.padding(bottom = 12.dp)) {
            FilterTitle(title = "区间选择")
        }
        Row(
            modifier = Modifier.padding(start = 20.dp, end = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both boxes use weight(1f), so they split the row width left after the connector text
            // equally.
            InputItemSection(title = "起始终端SN号", valueState = starInput,
                textFieldValueState = textFieldValueState, modifier = Modifier.weight(1f)
            )
            Text(
                text = "至", modifier = Modifier.padding(horizontal = 10.dp), color = MaterialTheme.colors.primary,
                fontSize = 13.sp, fontFamily = pingFangFamily
            )
            // textFieldValueState2 is passed positionally after named arguments; it sits in the
            // third slot, so it binds to textFieldValueState and pairs the end input with its own
            // text-field state.
            InputItemSection(
                title = "截止终端SN号", valueState = endInput, textFieldValueState2,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * The outer Box draws the rounded background with a 17.5dp radius, and the inner Box adds further
 * horizontal padding around NullInput.
 */
@Composable
private fun InputItemSection(
    title: String, valueState: MutableState<String>, textFieldValueState: MutableState<String>, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(bgColor, RoundedCornerShape(17.5.dp))
            .padding(horizontal = 15.dp, vertical = 7.dp)
    ) {
        Box(modifier = Modifier.padding(horizontal = 16.dp), contentAlignment = Alignment.Center) {
            // onValueChange assigns straight into valueState, so edits reach the caller's state
            // without any copy.
            NullInput(
                value = valueState.value, onValueChange = { valueState.value = it }, hint = title,
                length = 30,
                fontSize = 12.sp, textFieldValueState = textFieldValueState ,textAlign = TextAlign.Center,alignment =  Alignment.Center,
                fontWeight = FontWeight.Normal)

        }
    }
}
