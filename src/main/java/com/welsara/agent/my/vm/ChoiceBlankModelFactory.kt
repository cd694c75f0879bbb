/*
 * Passes constructor arguments into ChoiceBlankVM, which a no-argument factory could not supply.
 */
package com.welsara.agent.my.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ChoiceBlankModelFactory constructor(var boolean: Boolean, var bankType: String, var areaCode: String) :
    ViewModelProvider.NewInstanceFactory() {

    /**
     * Ignores modelClass and always builds ChoiceBlankVM, so the cast to T is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ChoiceBlankVM(boolean,bankType,areaCode) as T
    }

}
