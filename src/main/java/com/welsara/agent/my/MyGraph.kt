/*
 * Registers the my module's destinations on a NavGraphBuilder through a local helper, so each one
 * is declared in a single line with its route pattern and arguments. Most bodies pass the
 * AnimatedContentScope and back stack entry to a destination function; the settings screens are
 * built here with their callbacks. Query placeholders declared through text fall back to an empty
 * string. The balance detail carries a whole Balance through BalanceType. toLogin builds the
 * logout callback from the app-wide nav controller.
 */
package com.welsara.agent.my

import android.os.Bundle
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.core.os.BundleCompat
import com.google.gson.Gson
import com.welsara.agent.my.bean.Balance
import com.ls.common.appNavController
import com.welsara.agent.login.LoginRoute
import com.welsara.agent.my.ui.screen.setting.SettingScreen
import com.welsara.agent.my.ui.screen.setting.UpdatePwdScreen
import com.welsara.agent.my.ui.screen.setting.UpdateUserScreen

/**
 * The my module's routes, each with the arguments its destination body reads. [navigate] opens a route of
 * another module (the forgotten password), [onBack] leaves the settings and [onLoginSuccess] follows a
 * switch to another saved account. A logout goes to the login screen with the stack cleared.
 */
fun myGraph(navHostController: NavGraphBuilder, navigate: (String) -> Unit, onBack: () -> Unit, onLoginSuccess: () -> Unit) {
    // The varargs become the list that composable expects. A placeholder left undeclared, such as
    // {code} or {id}, is read by Navigation as a string taken from the path.
    fun route(route: String, vararg arguments: NamedNavArgument, content: MyContent) =
        navHostController.composable(route, arguments.toList(), content = content)
    route(MyRoute.My.route) { MyDestination(this, it) }
    // toLogin() is called inside the content lambda because it is composable and reads a
    // CompositionLocal, so it has to run during composition.
    route(MyRoute.Setting.route) { SettingScreen(onBack, toLogin()) }
    // The trailing lambda opens the login module's forgotten-password route with isLogin=true,
    // through the caller's navigate.
    route(MyRoute.UpdatePwd.route) { UpdatePwdScreen(toLogin()) { navigate("${LoginRoute.Forget.route}?isLogin=true") } }
    route(MyRoute.UpdateUser.route) { UpdateUserScreen(toLogin(), onLoginSuccess) }
    route(MyRoute.UpdatePhone.route) { UpdatePhoneDestination(this, it) }
    route(MyRoute.UpdatePhoneByPhone.route) { UpdatePhoneByPhoneDestination(this, it) }
    route(MyRoute.ForgetPayPwd.route) { ForgetPayPwdDestination(this, it) }
    // The code segment is part of the path, so this destination only matches when a value follows
    // the slash.
    route("${MyRoute.ForgetPayPwdNext.route}/{code}") { ForgetPayPwdNextDestination(this, it) }
    route(MyRoute.About.route) { AboutDestination(this, it) }
    route(MyRoute.Policy.route) { PolicyDestination(this, it) }
    route(MyRoute.SysPermission.route) { SysPermissionDestination(this, it) }
    route(MyRoute.MyFaceBack.route) { MyFaceBackDestination(this, it) }
    route(MyRoute.Balance.route) { BalanceDestination(this, it) }
    // The data value is JSON that BalanceType.parseValue turns back into a Balance. BalanceScreen
    // builds it with Uri.encode(Gson().toJson(item)).
    route("${MyRoute.BalanceInfo.route}?data={data}", navArgument("data") { type = BalanceType }) { BalanceInfoDestination(this, it) }
    route("${MyRoute.WithDraw.route}/{type}") { WithDrawDestination(this, it) }
    route("${MyRoute.CapitalWithDraw.route}/{id}") { CapitalWithDrawDestination(this, it) }
    route(MyRoute.Capital.route) { CapitalDestination(this, it) }
    // Because of BoolType, the type segment has to be "true" or "false". json may be left out and
    // then reads as "".
    route("${MyRoute.CapitalPayResult.route}/{type}?json={json}", navArgument("type") { type = NavType.BoolType }, text("json")) {
        CapitalPayResultDestination(this, it)
    }
    route("${MyRoute.Sign.route}?name={name}", text("name")) { SignDestination(this, it) }
    route(MyRoute.Agreement.route) { AgreementDestination(this, it) }
    route(MyRoute.Preview.route) { PreviewDestination(this, it) }
    route(MyRoute.Clearing.route) { ClearingDestination(this, it) }
    route("${MyRoute.ClearingUpdate.route}?data={data}", text("data")) { ClearingUpdateDestination(this, it) }
    route("${MyRoute.ClearingUpdateResult.route}/{type}") { ClearingUpdateResultDestination(this, it) }
    // type is a Boolean path segment, while code and t are optional query values that each default
    // to "".
    route("${MyRoute.ChoiceBlank.route}/{type}?code={code}&t={t}", navArgument("type") { type = NavType.BoolType }, text("code"), text("t")) {
        ChoiceBlankDestination(this, it)
    }
    route(MyRoute.ChoiceCity.route) { ChoiceCityDestination(this, it) }
    route(MyRoute.Invoice.route) { InvoiceDestination(this, it) }
    route(MyRoute.AuditManagement.route) { AuditManagementDestination(this, it) }
    route(MyRoute.AuditManagementRecord.route) { AuditManagementRecordDestination(this, it) }
    route("${MyRoute.AuditManagementUnbind.route}/{id}") { AuditManagementUnbindDestination(this, it) }
    route("${MyRoute.AuditManagementReentry.route}/{id}") { AuditManagementReentryDestination(this, it) }
    // isUpdate selects between the add and update cases as a Boolean path segment. json may be
    // omitted.
    route("${MyRoute.InvoiceAdd.route}/{isUpdate}?json={json}", navArgument("isUpdate") { type = NavType.BoolType }, text("json")) {
        AddInvoiceDestination(this, it)
    }
    route(MyRoute.InvoiceHistory.route) { InvoiceHistoryDestination(this, it) }
    route("${MyRoute.InvoiceInfo.route}?json={json}", text("json")) { InvoiceInfoDestination(this, it) }
}

/**
 * The destination gets "" instead of null when the route leaves this query value out.
 */
private fun text(name: String) = navArgument(name) { type = NavType.StringType; defaultValue = "" }

/** An account handed to its detail page as JSON in the route, kept in the arguments as the object itself. */
private object BalanceType : NavType<Balance>(false) {
    /**
     * BundleCompat.getSerializable gives the typed lookup on every API level and returns null when
     * nothing of that class is stored.
     */
    override fun get(bundle: Bundle, key: String) = BundleCompat.getSerializable(bundle, key, Balance::class.java)
    /**
     * Navigation passes in the already URI-decoded query value, and Gson builds the Balance from
     * it.
     */
    override fun parseValue(value: String): Balance = Gson().fromJson(value, Balance::class.java)
    /**
     * The object itself goes into the arguments bundle, which is why Balance has to be
     * Serializable.
     */
    override fun put(bundle: Bundle, key: String, value: Balance) = bundle.putSerializable(key, value)
}

/** Logs out to the login screen, whatever the screen's flag says. */
@Composable
private fun toLogin(): (Boolean) -> Unit {
    // The controller is read during composition and captured by the lambda, so the callback can be
    // called later from a click handler.
    val navController = appNavController.current
    // popUpTo(0) with inclusive removes every entry, which leaves the login screen alone on the
    // stack. The Boolean is ignored.
    return { _ -> navController.navigate(LoginRoute.Login.route) { popUpTo(0) { inclusive = true } } }
}

/**
 * Matches composable's content parameter: a composable lambda with AnimatedContentScope as
 * receiver that receives the back stack entry.
 */
private typealias MyContent = @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
