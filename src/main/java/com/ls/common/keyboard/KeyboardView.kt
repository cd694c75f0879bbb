/*
 * Draws an on-screen keyboard in Compose from four fixed rows of characters. A shift flag held by
 * the composable decides which case each key shows and sends.
 */
package com.ls.common.keyboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ls.common.ktx.clickableNotBg
import com.ls.common.theme.bgColor
import com.ls.common.theme.cfd9519
import com.ls.common.theme.txt333

private const val SHIFT = '⇧'
private const val BACKSPACE = '⌫'
/**
 * Shift and backspace sit inside the last row's string, so they are laid out like letters. Every
 * key in a row gets an equal share of the width.
 */
private val rows = listOf("1234567890", "qwertyuiop", "asdfghjkl", "${SHIFT}zxcvbnm$BACKSPACE")

/**
 * The app's own letters-and-digits keyboard: each key goes to [onKey] (backspace as '⌫'), shift
 * switches the letters' case, and "完成" calls [onClose].
 */
@Composable
fun KeyboardView(onClose: () -> Unit, onKey: (Char) -> Unit) {
    // Remembered, so shift survives recomposition; it stays on after a letter until it is pressed
    // again.
    var upper by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxWidth().background(bgColor).padding(4.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Box(modifier = Modifier.fillMaxWidth().padding(end = 12.dp), contentAlignment = Alignment.CenterEnd) {
            Text("完成", modifier = Modifier.clickableNotBg { onClose() }, color = cfd9519, fontSize = 15.sp)
        }
        rows.forEach { row ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                row.forEach { key ->
                    val char = if (upper) key.uppercaseChar() else key
                    Box(
                        modifier = Modifier.weight(1f).height(40.dp)
                            .background(if (key == SHIFT && upper) cfd9519 else Color.White, RoundedCornerShape(4.dp))
                            .clickableNotBg { if (key == SHIFT) upper = !upper else onKey(char) },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(char.toString(), color = txt333, fontSize = 16.sp)
                    }
                }
            }
        }
    }
}
