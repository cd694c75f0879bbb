/*
 * Renders a labelled form row: a title on the left, a NullInput editor aligned to the right end,
 * and an optional divider beneath, all on a white background. The entered text is kept in a
 * saveable local state that starts as defaultValue. Each edit updates that state and then calls
 * onValueChange with the new text. The length, digits, emoji, keyboard and visual transformation
 * settings, along with textFieldValueState, are passed unchanged to NullInput.
 */
package com.ls.common.widget

import androidx.compose.foundation.background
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txt333

/**
 * 输入框样式 1
 * left：左侧标题文字
 * right：右侧输入框提示文字
 * defaultValue：输入框默认值
 * showLine：显示分割线
 * length：输入框字符长度
 * noEmoji：过滤Emoji
 * keyboardOptions：可设置键盘类型
 * visualTransformation：可用于实现密码输入框
 * textFieldValueState：输入框状态，默认使用 rememberSaveable 保存
 */
@Composable
fun InputItem(
    left: String,
    right: String,
    defaultValue: String,
    showLine: Boolean = true,
    length: Int = 30,
    digits: String = "",
    noEmoji: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
    visualTransformation: VisualTransformation = VisualTransformation.None,
    textFieldValueState: MutableState<String> = rememberSaveable { mutableStateOf(defaultValue) },
    onValueChange: (String) -> Unit,
) {
    // Seeded from defaultValue only when this item first enters composition. rememberSaveable has
    // no key here, so a later, different defaultValue does not reset the text, while the saved
    // text survives recreation. textFieldValueState is a separate state, also seeded from
    // defaultValue, that this function never writes.
    var selectedItemParam by rememberSaveable {
        mutableStateOf(
            defaultValue
        )
    }
    Box(
        modifier = Modifier.background(Color.White)
    ) {
        Column (
            modifier = Modifier.padding(horizontal = 20.dp),
        ){
            // The row has a fixed 58dp height with its children centred vertically. The divider
            // below is outside this height.
            Row(modifier = Modifier.height(58.dp),verticalAlignment = Alignment.CenterVertically){
                Text(
                    left,
                    fontFamily = pingFangFamily,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    color =  txt333
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The 8dp spacer plus this 16dp start padding gives a 24dp gap between the title
                // and the editor.
                Box(
                    modifier = Modifier.padding(start = 16.dp),
                    contentAlignment = Alignment.Center
                ){


                    val value = selectedItemParam
                    // The callback stores the edit before forwarding it, so onValueChange receives
                    // the same text that the next recomposition shows. For example, typing "c"
                    // after "ab" gives "abc" in both.
                    NullInput(
                        value = value,
                        onValueChange = {
                            selectedItemParam = it
                            onValueChange(selectedItemParam)
                        },
                        hint = right,
                        length = length,
                        digits = digits,
                        noEmoji = noEmoji,
                        keyboardOptions = keyboardOptions,
                        visualTransformation = visualTransformation,
                        textFieldValueState = textFieldValueState,
                        hintFontSize = 15.sp,
                        fontSize = 15.sp,
                        alignment = Alignment.CenterEnd,
                        textAlign = TextAlign.Right
                    )
                }
            }

           // The divider sits inside the Column's 20dp horizontal padding, so it is inset from
           // both edges instead of spanning the full white background.
           if(showLine) {
               Divider(
                   thickness = 1.dp,
                   color = lineColor
               )
           }
        }
    }

}
