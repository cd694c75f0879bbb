package com.ls.common.ktx

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ls.common.utils.ExceptionUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch as coroutineLaunch

/**
 * Runs [block] in the view model's scope. A failure is shown (ExceptionUtil) and handed to [onError];
 * [onComplete] runs either way. While it runs, [loading] (when given and [isShowLoading]) is true.
 */
fun <T> ViewModel.launch(
    block: suspend CoroutineScope.() -> T,
    onError: (Throwable) -> Unit = {},
    onComplete: () -> Unit = {},
    isShowLoading: Boolean = true,
    loading: MutableStateFlow<Boolean>? = null
): Job = viewModelScope.launch(onStart = {
    if (isShowLoading) loading?.value = true
    viewModelScope.block()
}, onError = onError, onFinal = {
    if (isShowLoading) loading?.value = false
    onComplete()
})

/**
 * With these shorthands isShowLoading is true but loading is null, so no flag changes.
 */
fun ViewModel.launch(block: suspend CoroutineScope.() -> Unit): Job = launch(block, {})

/**
 * As above, but the given flag is true while block runs.
 */
fun ViewModel.launch(loading: MutableStateFlow<Boolean>?, block: suspend CoroutineScope.() -> Unit): Job = launch(block, loading = loading)

/** Runs [onStart]; a failure is shown (ExceptionUtil) and handed to [onError]; [onFinal] runs either way. */
fun CoroutineScope.launch(
    onStart: suspend () -> Unit,
    onError: (Throwable) -> Unit = {},
    onFinal: () -> Unit = {}
): Job = coroutineLaunch {
    // Catching Throwable also catches CancellationException, so a cancelled scope goes through
    // ExceptionUtil and onError as well.
    try {
        onStart()
    } catch (e: Throwable) {
        ExceptionUtil.catchException(e)
        onError(e)
    } finally {
        // Runs after success, failure and cancellation alike, so a loading flag set at the start
        // is always cleared.
        onFinal()
    }
}
