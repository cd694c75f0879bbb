/*
 * Route strings for the Login, Forget and BindWeChat screens.
 */
package com.welsara.agent.login

sealed class LoginRoute(val route:String) {
    object Login : LoginRoute("login/login")
    object Forget : LoginRoute("login/forget")
    object BindWeChat : LoginRoute("login/BindWeChat")
}
