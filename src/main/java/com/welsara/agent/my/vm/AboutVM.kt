/*
 * Loads about-us info and checks for upgrades. getData, run from init, starts two coroutines that
 * write the same about flow: one reads the saved copy, the other fetches from AgentPubRepository
 * and saves the result. checkVersion either posts upgrade info on a LiveDataBus channel or shows a
 * toast.
 */
package com.welsara.agent.my.vm

import androidx.lifecycle.viewModelScope
import com.ls.common.bean.AboutUsInfo
import com.ls.common.bean.NewVersionInfo
import com.ls.common.ktx.launch
import com.ls.common.repository.AgentPubRepository
import com.ls.common.user.getAbout
import com.ls.common.user.saveAbout
import com.ls.common.utils.LiveDataBus
import com.ls.common.utils.WLFToast
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AboutVM: BaseViewModel()  {

    /**
     * Stays null until a source yields info; null results never overwrite it.
     */
    val about = MutableStateFlow<AboutUsInfo?>(null)

    init {
        getData()
    }

    fun getData() {

        viewModelScope.launch {
            getAbout()?.let {
                about.value = it
            }
        }

        launch(block = {
            AgentPubRepository.getAboutUsInfo()?.let {
                saveAbout(it)
                about.value = it
            }
        }, onError = {

        }, onComplete = {

        },)
    }

    fun checkVersion() {
        launch(block = {
            AgentPubRepository.checkNewVersion()?.let {

                if (it.needUpgrade()){
                    LiveDataBus.getInstance().with("UPDATE_KEY", NewVersionInfo::class.java).value = it
                } else {
                    WLFToast.normal("已经是最新版本")
                }
            }
        }, onError = {

        }, onComplete = {

        },)
    }
}
