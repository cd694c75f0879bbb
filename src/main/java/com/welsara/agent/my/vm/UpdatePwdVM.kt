/*
 * Changes the password and logs out, hashing both passwords with MD5 before the repository call
 * and clearing the local user on logout.
 */
package com.welsara.agent.my.vm

import androidx.lifecycle.viewModelScope
import com.welsara.agent.my.api.MyRepository
import com.ls.common.ktx.launch
import com.ls.common.repository.AgentPubRepository
import com.ls.common.user.logoutUser
import com.ls.common.utils.MD5
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.launch

class UpdatePwdVM : BaseViewModel() {

    fun update(oPwd: String, nPwd: String, back: () -> Unit) {
        launch({
            // Both passwords are sent as MD5 hashes
            MyRepository.changePwd(MD5.md5(oPwd), MD5.md5(nPwd))
            // back runs only if changePwd returns without throwing.
            back()
        }, {}, {}, loading = loading)
    }

    fun logout(back: (Boolean) -> Unit) {
        loading.value = true
        launch({
            AgentPubRepository.logout()
            // removeUser starts its own viewModelScope coroutine, so back(false) can run before
            // logoutUser has finished.
            removeUser()
            back(false)
        },
            {
                // This block repeats the same cleanup and callback, so the local user is cleared
                // whichever of these two blocks launch runs.
                removeUser()
                back(false)
            },{
                loading.value = false
            })
    }

    fun removeUser() {
        viewModelScope.launch { logoutUser() }
    }
}
