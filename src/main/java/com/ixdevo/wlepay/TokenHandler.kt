/*
 * On a token message, clears the bus, starts logout in a coroutine and moves to the login screen
 * with the back stack emptied.
 */
package com.ixdevo.wlepay

import android.text.TextUtils
import androidx.navigation.NavHostController
import com.welsara.agent.login.LoginRoute
import com.ls.common.user.logoutUser
import com.ls.common.utils.LiveDataBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TokenHandler(
    private val tokenLive: LiveDataBus.BusMutableLiveData<String>,
    private val scope: CoroutineScope,
    private val navController: NavHostController,
) : (String?) -> Unit {
    /**
     * Null or empty messages are ignored, which includes the null written back below.
     */
    override fun invoke(message: String?) {
        if (TextUtils.isEmpty(message)) {
            return
        }
        tokenLive.setValue(null)
        scope.launch {
            // Logout is not awaited; navigation runs at once.
            logoutUser()
        }
        navController.navigate(LoginRoute.Login.route) {
            // The builder runs before navigating, so popping inclusively from the first entry
            // empties the stack before login is pushed.
            navController.currentBackStack.value.firstOrNull()?.destination?.id?.let { id ->
                navController.popBackStack(id, true)
            }
        }
    }
}
