/*
 * Decides on the view model's coroutine scope whether a one-time notice dialog should open and
 * signals it through the LiveDataBus.
 */
package com.ixdevo.wlepay

import com.ls.common.repository.AgentPubRepository
import com.ls.common.user.getFakeNot
import com.ls.common.user.setFakeNot
import com.ls.common.utils.LiveDataBus
import com.ls.common.ktx.launch
import com.ls.common.vm.BaseViewModel

class MainVM :BaseViewModel(){

    fun hasFakeNot() {
        // A null repository result ends the coroutine silently; otherwise the key is posted true
        // only when the stored flag is true and the result is exactly "TRUE", after setFakeNot
        // runs.
        launch {
            val isFakeNot = AgentPubRepository.haveUnActiveOrFalseAct()
                ?: return@launch
            val boolean = getFakeNot()
            if (boolean == true&&isFakeNot=="TRUE"){
                setFakeNot()
                LiveDataBus.getInstance().with("FAKE_NOT_DIALOG_KEY", Boolean::class.java).value = true
            }
        }
    }
}
