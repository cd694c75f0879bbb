/*
 * Provides Compose text inputs and string helpers that clean typed text before it reaches the
 * caller. Each composable wraps BasicTextField and runs every edit through filterStr, which keeps
 * only whitelisted characters, then cuts the result to a maximum length before storing or
 * reporting it. NullInput, Input and InputFrame are controlled by a String the caller owns and
 * report edits through onValueChange. Input2 instead keeps a TextFieldValue state so it can hold
 * the cursor. Their decoration boxes draw a hint behind the field, optional trailing content and,
 * in some, a clear button. filterStr reuses one top-level buffer that it clears on each call.
 */
package com.ls.common.widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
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
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ls.common.R
import com.ls.common.ktx.clickableShape
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.txtCCC
import java.util.regex.Pattern

/**
 * Whitelist of the ASCII digits and the upper- and lower-case letters, meant as the digits
 * argument of filterStr or of the input composables.
 */
const val INPUT_DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
/**
 * Keeps only the characters of it that appear in digits, in their original order; an empty digits
 * returns it unchanged. For example, filterStr("a-1 b", INPUT_DIGITS) checks each character
 * against the 62 allowed ones and yields "a1b".
 */
fun filterStr(it: String, digits: String): String {
    var value = it
    when {
        digits.isNotEmpty() -> {
            filterStr.apply {
                // Clears whatever the previous call left in the shared buffer before the new
                // result is built.
                delete(0, length)
                value.forEach { c ->
                    digits.forEach {
                        if (c == it) {
                            append(c)
                        }
                    }
                }
            }
            value = filterStr.toString()
        }
    }
    return value
}

fun getNumber(it: String, decimal: Int = 2): String {
    var value = it
    // 如果一开始就输入 "." 替换成 ""
    if (value.startsWith(".")) {
        value = value.replaceFirst(".", "")
    }
    val count = value.count { it == '.' }

    // 避免出现小数点过多
    if (count > 1) {
        // Each pass removes the rightmost remaining dot, so after count - 1 passes only the first
        // dot is left.
        for (i in 0 until (count - 1)) {
            val index = value.lastIndexOf(".")
            value = value.replaceRange(index, index + 1, "")
        }
    }
    // 小数点后只保留 decimal 位
    if (value.contains(".") && value.split(".")[1].length > decimal) {
        // At this point at most one dot remains, so index 0 is the whole part and index 1 is the
        // fraction being cut.
        value = value.split(".")[0] + "." + value.split(".")[1].take(decimal)
    }
    return value
}

/**
 * Scratch buffer reused by every filterStr call; it is a top-level value, so one instance is
 * shared by all inputs.
 */
val filterStr: StringBuffer = StringBuffer()
/**
 * Matches any code point above U+FFFF, that is, characters stored as a surrogate pair, such as
 * many emoji; symbols inside the basic plane are not matched.
 */
var pattern: Pattern = Pattern.compile("[^\\u0000-\\uFFFF]")
/**
 * Removes every match of pattern; find() is tried first, so text without such characters is
 * returned as the same instance.
 */
fun filterEmoji(source: String): String {
    val emojiMatcher = pattern.matcher(source)
    return if (emojiMatcher.find()) {
        emojiMatcher.replaceAll("")
    } else source
}

/**
 * Single-line controlled input whose shown text is the value passed in. Edits are filtered by
 * digits, cut to length characters, optionally stripped of emoji and reported through
 * onValueChange. setValue lets the caller push text into the field from outside, and clean adds a
 * clear button while text is present.
 */
@Composable
fun NullInput(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    hint: String,
    length: Int = 30,
    digits: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    setValue: MutableState<String>? = null,
    noEmoji: Boolean = false,
    clean: Boolean = false,
    textFieldValueState: MutableState<String> = rememberSaveable { mutableStateOf(value) },
    fontSize: TextUnit = 14.sp,
    hintFontSize: TextUnit = 14.sp,
    hintFontColor: Color = txtCCC,
    hintFontWeight: FontWeight = FontWeight.Normal,
    textAlign: TextAlign = TextAlign.Left,
    alignment: Alignment = Alignment.CenterStart,
    fontWeight: FontWeight = FontWeight.Medium
) {
    // Resyncs the mirror state with the caller's value on each recomposition, so the hint and
    // clear button follow the text actually shown.
    textFieldValueState.value = value
    // Typed text uses this style at medium weight; the hint below takes its own size, color and
    // weight.
    val style = LocalTextStyle.current.copy(
        fontSize = fontSize,
        fontWeight = FontWeight.Medium,
        fontFamily = pingFangFamily,
        textAlign = textAlign
    )
    val requester = remember { FocusRequester() }
    setValue?.let {
        // Runs again whenever the pushed text changes. A non-blank value goes through the same
        // filter, length cut and emoji step as typing. setValue is then reset to an empty string
        // so the same text can be pushed again later; the blank check keeps that reset from
        // causing another update.
        LaunchedEffect(it.value) {
            if (it.value.isBlank()) return@LaunchedEffect
            var valueNew = filterStr(it.value, digits)
            // A count equal to length is also cut, which changes nothing; with length 30, a pasted
            // 35-character string keeps its first 30 characters.
            if (valueNew.count() >= length) {
                valueNew = valueNew.take(length)
            }
            textFieldValueState.value = if (noEmoji) filterEmoji(valueNew) else valueNew
            // The comparison uses the text before emoji removal, while the reported text is the
            // emoji-free one held in the mirror state.
            if (value != valueNew) {
                onValueChange(textFieldValueState.value)
            }
            it.value = ""
        }
    }
    // The field shows value, so an edit only stays on screen if the caller writes the reported
    // text back into its own state.
    BasicTextField(value = value,
        onValueChange = {
            var valueNew = filterStr(it, digits)
            if (valueNew.count() >= length) {
                valueNew = valueNew.take(length)
            }
            textFieldValueState.value = if (noEmoji) filterEmoji(valueNew) else valueNew
            if (value != valueNew) {
                onValueChange(textFieldValueState.value)
            }
        },
        modifier = modifier.focusRequester(requester).fillMaxWidth().focusable(),
        textStyle = style,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        visualTransformation = visualTransformation,
        decorationBox = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    contentAlignment = alignment
                ) {
                    // The hint sits under the inner field in the same Box and becomes an empty
                    // string once any text exists, so it never overlaps typed characters.
                    Text(
                        text = if (textFieldValueState.value.isEmpty()) hint else "",
                        color = if (textFieldValueState.value.isEmpty()) hintFontColor else txtCCC,
                        fontSize = hintFontSize,
                        fontWeight = if (textFieldValueState.value.isEmpty()) hintFontWeight else fontWeight,
                        fontFamily = pingFangFamily,
                        textAlign = textAlign
                    )
                    it()
                }
                // Clear button: a 36dp touch area around an 18dp icon, shown only for non-blank
                // text. Tapping it empties the mirror and reports an empty string so the caller
                // can clear value.
                if (clean) {
                    if (textFieldValueState.value.isNotBlank()) {
                        Box(
                            modifier = Modifier
                                .size(36.dp)
                                .clickableShape(onClick = {
                                    textFieldValueState.value = ""
                                    onValueChange("")
                                }),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                painter = painterResource(id = R.mipmap.delet_icon),
                                contentDescription = "背景",
                                modifier = Modifier.size(18.dp),
                                contentScale = ContentScale.Fit
                            )
                        }
                    }
                }

            }
        })
}

/**
 * Controlled input like NullInput but without emoji filtering or pushed text. It adds keyboard
 * actions, an optional multi-line mode, a trailing placeholder slot placed before the clear button
 * and an optional divider under the field. maxLength defaults to Int.MAX_VALUE, so no cut happens
 * unless a limit is given.
 */
@Composable
fun Input(
    value: String,
    modifier: Modifier = Modifier
        .height(56.dp)
        .fillMaxWidth(),
    hint: String,
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    digits: String = "",
    maxLength: Int = Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    clean: Boolean = false,
    textFieldValueState: MutableState<String> = rememberSaveable { mutableStateOf(value) },
    fontSize: TextUnit = 18.sp,
    hintFontSize: TextUnit = 16.sp,
    showLine: Boolean = true,
    textAlign: TextAlign = TextAlign.Left,
    singleLine: Boolean = true,
    placeholder: (@Composable () -> Unit)? = null
) {
    val style = LocalTextStyle.current.copy(
        fontSize = fontSize,
        fontWeight = FontWeight.Medium,
        fontFamily = pingFangFamily,
        textAlign = textAlign
    )
    // Mirrors value on each recomposition so the hint and clear button track the caller's text.
    textFieldValueState.value = value
    Column {
        BasicTextField(value = value,
            onValueChange = {
                var valueNew = filterStr(it, digits)
                if (valueNew.count() >= maxLength) {
                    valueNew = valueNew.take(maxLength)
                }
                textFieldValueState.value = valueNew
                if (value != valueNew) {
                    onValueChange(textFieldValueState.value)
                }
            },
            modifier = modifier,
            textStyle = style,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            decorationBox = {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = if (singleLine) Alignment.CenterStart else Alignment.TopStart
                ) {
                    // One-line, ellipsized hint. The Box aligns it to the center or the top
                    // depending on singleLine, matching the row below.
                    Text(
                        text = if (textFieldValueState.value.isEmpty()) hint else "",
                        color = txtCCC,
                        fontSize = hintFontSize,
                        fontFamily = pingFangFamily,
                        textAlign = textAlign,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // Field, placeholder and clear button share one row; the weighted Box gives
                    // the text all the width the trailing items leave.
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        verticalAlignment = if (singleLine) Alignment.CenterVertically else Alignment.Top
                    ) {
                        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                            it()
                        }
                        Box(contentAlignment = Alignment.Center) {
                            placeholder?.let { composable -> composable() }
                        }
                        if (clean) {
                            if (textFieldValueState.value.isNotBlank()) {
                                Box(
                                    modifier = Modifier
                                        .size(36.dp)
                                        .clickableShape(onClick = {
                                            textFieldValueState.value = ""
                                            onValueChange("")
                                        }),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Image(
                                        painter = painterResource(id = R.mipmap.delet_icon),
                                        contentDescription = "背景",
                                        modifier = Modifier.size(18.dp),
                                        contentScale = ContentScale.Fit
                                    )
                                }
                            }
                        }
                    }
                }
            })
        // The divider is drawn below the field in the Column, outside the field's own modifier, so
        // it adds 1dp to the height that modifier sets.
        if (showLine) {
            Divider(color = lineColor, thickness = 1.dp)
        }
    }
}

/**
 * Input whose text, cursor and selection live in a TextFieldValue state; the caller passes that
 * state in and reads it, since there is no change callback. It filters and cuts edits like Input,
 * shows the clear button by default and places the placeholder after it.
 */
@Composable
fun Input2(
    text: MutableState<TextFieldValue> = remember { mutableStateOf(TextFieldValue()) },
    modifier: Modifier = Modifier
        .height(56.dp)
        .fillMaxWidth(),
    hint: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    digits: String = "",
    maxLength: Int = Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    clean: Boolean = true,
    fontSize: TextUnit = 18.sp,
    hintFontSize: TextUnit = 16.sp,
    showLine: Boolean = true,
    textAlign: TextAlign = TextAlign.Left,
    singleLine: Boolean = true,
    placeholder: (@Composable () -> Unit)? = null
) {
    val style = LocalTextStyle.current.copy(
        fontSize = fontSize,
        fontWeight = FontWeight.Medium,
        fontFamily = pingFangFamily,
        textAlign = textAlign
    )
    Column {
        BasicTextField(value = text.value,
            onValueChange = {
                var valueNew = filterStr(it.text, digits)
                if (valueNew.count() >= maxLength) {
                    valueNew = valueNew.take(maxLength)
                }
                if (valueNew == it.text) {
                    text.value = it
                } else if (text.value.text != valueNew) {
                    text.value = TextFieldValue(valueNew, TextRange(valueNew.length))
                }
            },
            modifier = modifier,
            textStyle = style,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            decorationBox = {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = if (singleLine) Alignment.CenterStart else Alignment.TopStart
                ) {
                    // Unlike the other inputs, the hint also shows when the text is only
                    // whitespace.
                    Text(
                        text = if (text.value.text.isBlank()) hint else "",
                        color = txtCCC,
                        fontSize = hintFontSize,
                        fontFamily = pingFangFamily,
                        textAlign = textAlign
                    )
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        verticalAlignment = if (singleLine) Alignment.CenterVertically else Alignment.Top
                    ) {
                        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                            it()
                        }
                        if (clean) {
                            if (text.value.text.isNotBlank()) {
                                // An 8dp gap between the text and the clear button, present only
                                // while the button is shown.
                                Spacer(modifier = Modifier.width(8.dp))
                                // Clearing replaces the whole TextFieldValue with an empty one, so
                                // the cursor returns to position 0.
                                Box(
                                    modifier = Modifier
                                        .size(36.dp)
                                        .clickableShape(onClick = { text.value = TextFieldValue() }),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Image(
                                        painter = painterResource(id = R.mipmap.delet_icon),
                                        contentDescription = "背景",
                                        modifier = Modifier.size(18.dp),
                                        contentScale = ContentScale.Fit
                                    )
                                }
                            }
                        }
                        Box(contentAlignment = Alignment.Center) {
                            placeholder?.let { composable -> composable() }
                        }
                    }
                }
            })
        if (showLine) {
            Divider(color = lineColor, thickness = 1.dp)
        }
    }
}

/**
 * Single-line controlled input of fixed height, with bold 18sp text, a 16sp hint and a trailing
 * placeholder slot; it has no clear button or divider. The outer modifier goes on the surrounding
 * Box, while the field itself is always 43dp tall and full width.
 */
@Composable
fun InputFrame(
    modifier: Modifier = Modifier,
    value: String,
    hint: String,
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    digits: String = "",
    maxLength: Int = Int.MAX_VALUE,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    placeholder: (@Composable () -> Unit)? = null
) {
    val style = LocalTextStyle.current.copy(fontSize = 18.sp, fontWeight = FontWeight.Bold)
    // Local copy that drives only the hint. It starts from value once, then changes only through
    // edits made in this field, not when the caller changes value.
    val state = remember { mutableStateOf(value) }
    Box(modifier = modifier, contentAlignment = Alignment.CenterStart) {
        BasicTextField(value = value,
            onValueChange = {
                var valueNew = filterStr(it, digits)
                if (valueNew.count() >= maxLength) {
                    valueNew = valueNew.take(maxLength)
                }
                state.value = valueNew.toString()
                if (value != valueNew) {
                    onValueChange(valueNew.toString())
                }
            },
            modifier = Modifier
                .height(43.dp)
                .fillMaxWidth(),
            textStyle = style,
            keyboardOptions = keyboardOptions,
            singleLine = true,
            visualTransformation = visualTransformation,
            decorationBox = {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
                    // The hint uses the pingFang family at 16sp, while the typed text keeps the
                    // family from LocalTextStyle, because the style above sets only size and
                    // weight.
                    Text(
                        text = if (state.value.isEmpty()) hint else "",
                        color = txtCCC,
                        fontSize = 16.sp,
                        fontFamily = pingFangFamily
                    )
                    // The 8dp end padding keeps the placeholder slot off the right edge of the
                    // box.
                    Row(
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.padding(end = 8.dp)
                    ) {
                        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
                            it()
                        }
                        Box(contentAlignment = Alignment.Center) {
                            placeholder?.let { composable -> composable() }
                        }
                    }
                }
            })
    }
}
