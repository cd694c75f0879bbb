/*
 * Draws a six-cell PIN display and a 3×4 numeric keypad with Jetpack Compose. NumPwdInput reads a
 * caller-owned MutableState<String> and shows one masked character per cell through PwdItem.
 * NumKeypad never touches that state: it reports each digit tap through output and each delete tap
 * through delete. The caller must therefore append or remove characters and enforce any length
 * limit itself. Because NumPwdInput reads value.value during composition, each change the caller
 * makes to that state redraws the cells.
 */
package com.ls.common.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Divider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ls.common.R
import com.ls.common.theme.bgColor
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily

/**
 * 密码输入框
 */
@Composable
fun NumPwdInput(value: MutableState<String>) {


    // Stacks three parts top to bottom: a top border line, the row of cells, and a bottom border
    // line. Together they frame the six cells.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //上横线
        Divider(
            color = lineColor,
            thickness = 1.dp
        )

        // Holds 13 children: six 54dp cells and seven 1dp vertical lines, a fixed 331dp in total.
        // SpaceBetween spreads any remaining width evenly across the 12 gaps. On a wider row, the
        // lines therefore sit apart from the cells instead of hugging them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(54.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // This is the leading vertical line. With the trailing one after the sixth cell, it
            // closes the left and right edges of the box.
            Spacer(modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
                .background(lineColor))
            // Each cell shows the character at its own index, or an empty string when the value is
            // shorter. For example, "123" fills cells 0–2 and leaves cells 3–5 blank. The length
            // check keeps the index lookup from throwing on short input. Characters past index 5
            // are never displayed.
            PwdItem(if(value.value.length  >0) value.value[0].toString() else "")
            Spacer(modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
                .background(lineColor))
            PwdItem(if(value.value.length  >1) value.value[1].toString() else "")
            Spacer(modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
                .background(lineColor))
            PwdItem(if(value.value.length  >2) value.value[2].toString() else "")
            Spacer(modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
                .background(lineColor))
            PwdItem(if(value.value.length  >3) value.value[3].toString() else "")
            Spacer(modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
                .background(lineColor))
            PwdItem(if(value.value.length  >4) value.value[4].toString() else "")
            Spacer(modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
                .background(lineColor))
            // This is the last cell, so only the first six characters of the state appear. A
            // longer value still renders as six filled cells.
            PwdItem(if(value.value.length  >5) value.value[5].toString() else "")
            Spacer(modifier = Modifier
                .fillMaxHeight()
                .width(1.dp)
                .background(lineColor))
        }

        //下横线
        Divider(
            color = lineColor,
            thickness = 1.dp
        )

    }

}

/**
 * Renders one fixed-size password cell. Its single character appears masked rather than in plain
 * text.
 */
@Composable
fun PwdItem(txt: String) {
    // Starts from the ambient text style and overrides size, weight, family and alignment.
    // TextAlign.Center centres the glyph within the text field's own width.
    val txtStyle = LocalTextStyle.current.copy(
        fontSize = 30.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = pingFangFamily,
        textAlign = TextAlign.Center,
    )
    // The 54dp square matches the 54dp height of the row in NumPwdInput. The cell therefore fills
    // the row vertically between the two borders.
    Box(
        modifier = Modifier
            .width(54.dp)
            .height(54.dp),
        contentAlignment = Alignment.Center
    ) {
        // The field is disabled and its onValueChange is a no-op, so it works purely as a display.
        // It cannot take focus or open the system keyboard. It exists so that
        // PasswordVisualTransformation masks the character, and input arrives only through
        // NumKeypad. An empty txt shows nothing.
        BasicTextField(
            value = txt,
            onValueChange = {},
            enabled = false,
            textStyle = txtStyle,
            visualTransformation = PasswordVisualTransformation()
        )
    }
}




/**
 * 数字键盘
 */
@Composable
fun NumKeypad(
    output: (String) -> Unit,
    delete: () -> Unit
) {
    // Lays out four 55dp key rows separated by 1dp divider lines, below a top divider.
    Column(
        modifier =Modifier
            .fillMaxWidth()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Stacks the four rows and their dividers in order: digits 1–3, 4–6, 7–9, then the
            // blank key, 0 and delete.
            Column(modifier = Modifier
                .padding(0.dp)
                .fillMaxWidth()) {
                //上横线
                Divider(
                    color = lineColor,
                    thickness = 1.dp
                )
                // Each key Box has weight 1f, and the two 1dp lines are fixed. Each key therefore
                // gets (width − 2dp) / 3; a 362dp row gives three 120dp keys. The weights use all
                // the space, so SpaceBetween leaves no extra gaps.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(55.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Each tap calls output exactly once with the digit as a String. The
                        // keypad does not know the current input length, so the caller decides
                        // whether to accept a seventh digit.
                        KeypadItem(num = "1", onClick = {
                            output("1")
                        })
                    }
                    Spacer(modifier = Modifier
                        .width(1.dp)
                        .background(lineColor)
                        .fillMaxHeight())
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        KeypadItem(num = "2", onClick = {
                            output("2")
                        })
                    }
                    Spacer(modifier = Modifier
                        .width(1.dp)
                        .background(lineColor)
                        .fillMaxHeight())
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        KeypadItem(num = "3", onClick = {
                            output("3")
                        })
                    }
                }

                // This divider separates two key rows. Each row is bordered this way, so the grid
                // lines stay continuous across the full width.
                Divider(
                    color = lineColor,
                    thickness = 1.dp
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(55.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        KeypadItem(num = "4", onClick = {
                            output("4")
                        })
                    }
                    Spacer(modifier = Modifier
                        .width(1.dp)
                        .background(lineColor)
                        .fillMaxHeight())
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        KeypadItem(num = "5", onClick = {
                            output("5")
                        })
                    }
                    Spacer(modifier = Modifier
                        .width(1.dp)
                        .background(lineColor)
                        .fillMaxHeight())
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        KeypadItem(num = "6", onClick = {
                            output("6")
                        })
                    }
                }

                Divider(
                    color = lineColor,
                    thickness = 1.dp
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(55.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        KeypadItem(num = "7", onClick = {
                            output("7")
                        })
                    }
                    Spacer(modifier = Modifier
                        .width(1.dp)
                        .background(lineColor)
                        .fillMaxHeight())
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        KeypadItem(num = "8", onClick = {
                            output("8")
                        })
                    }
                    Spacer(modifier = Modifier
                        .width(1.dp)
                        .background(lineColor)
                        .fillMaxHeight())
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        KeypadItem(num = "9", onClick = {
                            output("9")
                        })
                    }
                }

                Divider(
                    color = lineColor,
                    thickness = 1.dp
                )

                // SpaceEvenly differs from the other rows. However, all three cells are weighted
                // and take the full width, so the layout matches rows 1–3.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(55.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    // Empty cell left of "0"
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .background(bgColor)
                            .fillMaxSize(),
                        contentAlignment = Alignment.TopStart
                    ) {
                    }
                    // This 1dp line separates the blank cell from the 0 key, keeping the column
                    // lines aligned with the rows above.
                    Spacer(modifier = Modifier
                        .width(1.dp)
                        .background(lineColor)
                        .fillMaxHeight())
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The 0 key sits in the middle column, under 8, and works like the other
                        // digits.
                        KeypadItem(num = "0", onClick = {
                            output("0")
                        })
                    }
                    Spacer(modifier = Modifier
                        .width(1.dp)
                        .background(lineColor)
                        .fillMaxHeight())
                    // This weighted cell holds the delete key. Its inner Box fills the cell, so
                    // the whole cell is tappable.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The delete key fills its cell with bgColor rather than white, setting it
                        // apart from the digit keys, and it calls delete on every tap, including
                        // when there is nothing left to remove.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(bgColor)
                                .clickable { delete() },
                            contentAlignment = Alignment.Center
                        ) {
                            Text("",
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = pingFangFamily,
                            )
                            // The icon is a fixed 20×16dp with Fit scaling, so the drawable keeps
                            // its aspect ratio inside that box. The contentDescription labels the
                            // key for accessibility services.
                            Image(
                                painter = painterResource(id = R.mipmap.key_delete_icon),
                                contentDescription = "删除键",
                                modifier = Modifier
                                    .size(width = 20.dp, height = 16.dp),
                                contentScale = ContentScale.Fit,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Builds one digit key. It fills the whole parent cell, so the tap target covers the full
 * 55dp-high weighted area. The white background contrasts with the bgColor delete key and the
 * blank cell.
 */
@Composable
fun KeypadItem(num: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // The string template yields num unchanged. The label is shown centred at 24sp.
        Text("$num",
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = pingFangFamily
        )
    }

}
