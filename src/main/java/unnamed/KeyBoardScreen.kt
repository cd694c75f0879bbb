package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import com.ls.common.keyboard.KeyboardView
import com.ls.common.widget.filterStr

/**
 * Shows KeyboardView and turns each key character into an edit of the shared TextFieldValue in
 * state; the close action clears focus and then calls onClose.
 */
@Composable
fun KeyBoardScreen(
    state: MutableState<TextFieldValue> = mutableStateOf(
        TextFieldValue()
    ),
    onClose: () -> Unit
) {
    // Read here during composition, because a CompositionLocal can only be read in a composable;
    // the close lambda below uses it later.
    val focusManager = LocalFocusManager.current
    // The handler is kept across recompositions and rebuilt only when a different state object is
    // passed. It reads state.value on every key, so it always edits the current text and
    // selection.
    val keyHandler = remember(state) {
        { c: Char ->
            val selection = state.value.selection
            when (c) {
                // Backspace key
                '⌫' -> {
                    // Backspace on empty text does nothing.
                    if (state.value.text.isNotEmpty()) {
                        // The fast path applies when the cursor is collapsed at the very end of
                        // the text. It drops the last character.
                        if (state.value.text.length == selection.end &&
                            selection.start == selection.end
                        ) {
                            val offset = state.value.text.length
                            state.value = state.value.copy(
                                text = state.value.text.substring(
                                    0,
                                    state.value.text.length - 1
                                ),
                                selection = TextRange(offset, offset)
                            )
                        } else {
                            // A collapsed cursor deletes the character before it. A range
                            // selection clears all text instead of only the selected part.
                            state.value = when (selection.start == selection.end) {
                                true ->
                                    if (selection.start == 0) {
                                        // A cursor at position 0 has nothing before it, so the
                                        // value is left as is.
                                        state.value
                                    } else {
                                        // For a collapsed cursor, start equals end, so this joins
                                        // the text before the cursor minus one character with the
                                        // rest. For example, "abcd" with the cursor at 2 becomes
                                        // "a" + "cd" = "acd", with the cursor at 1.
                                        state.value.copy(
                                            text = state.value.text.substring(0, selection.end - 1) +
                                                state.value.text.substring(selection.start),
                                            selection = TextRange(
                                                selection.start - 1,
                                                selection.start - 1
                                            )
                                        )
                                    }
                                else -> {
                                    val offset = state.value.text.length
                                    state.value.copy(text = "", selection = TextRange(offset, offset))
                                }
                            }
                        }
                    }
                }
                else -> {
                    // Any key other than backspace is passed through filterStr with digits and
                    // ASCII letters as the allowed set. A blank result is treated as a rejected
                    // key.
                    val inputKey = filterStr(
                        c.toString(),
                        "0123456789" +
                            "abcdefghijklmnopqrstuvwxyz" +
                            "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                    )
                    // Input stops once the text holds 16 characters, and rejected keys are
                    // ignored.
                    if (state.value.text.length < 16 &&
                        inputKey.isNotBlank()
                    ) {
                        // With the cursor collapsed at the end, the key is appended and the cursor
                        // moves past it.
                        if (state.value.text.length == selection.end &&
                            selection.start == selection.end
                        ) {
                            val offset = state.value.text.length
                            state.value = state.value.copy(
                                text = state.value.text + inputKey,
                                selection = TextRange(
                                    offset + 1,
                                    offset + 1
                                )
                            )
                        } else {
                            // A collapsed cursor inserts at that point. A range selection replaces
                            // the whole text with the key.
                            state.value = when (selection.start == selection.end) {
                                // For example, "ac" with the cursor at 1 and key 'b' gives "a" +
                                // "b" + "c" = "abc", with the cursor at 2.
                                true ->
                                    state.value.copy(
                                        text = state.value.text.substring(0, selection.end) +
                                            inputKey +
                                            state.value.text.substring(
                                                selection.start
                                            ),
                                        selection = TextRange(
                                            selection.start + 1,
                                            selection.end + 1
                                        )
                                    )
                                else ->
                                    state.value.copy(
                                        text = inputKey,
                                        selection = TextRange(1, 1)
                                    )
                            }
                        }
                    } else {
                        state.value = state.value
                    }
                }
            }
        }
    }
    // The first argument is the close action, and keyHandler receives each pressed key character.
    KeyboardView(
        {
            // Focus is cleared before onClose runs, so the focused field gives up focus first.
            focusManager.clearFocus()
            onClose()
        },
        keyHandler
    )
}
