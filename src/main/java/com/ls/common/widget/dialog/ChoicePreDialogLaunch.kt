/*
 * Handler that, in a launched coroutine, hides the bottom sheet, then stores the given preview
 * bean in the shared Constant.pre and calls back.
 */
package com.ls.common.widget.dialog

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import com.ls.common.Constant
import com.ls.common.PreViewBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class ChoicePreDialogLaunch(private val scope: CoroutineScope, private val state: ModalBottomSheetState, private val preView: PreViewBean, private val back: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            state.hide()
            // Assigned before back() so that, when the callback runs, Constant.pre already holds
            // this preview.
            Constant.pre = preView
            back()
        }
    }
}
