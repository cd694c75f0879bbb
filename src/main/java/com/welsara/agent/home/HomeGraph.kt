package com.welsara.agent.home

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.welsara.agent.home.ComposableSingletons.HomeMainActivityKt

/**
 * The home module's routes, each with the arguments its destination body reads: JSON and strings as
 * optional query arguments, the allocation flags as booleans.
 */
fun homeGraph(navHostController: NavGraphBuilder) {
    fun text(name: String) = navArgument(name) { type = NavType.StringType; defaultValue = "" }
    fun flag(name: String) = navArgument(name) { type = NavType.BoolType; defaultValue = false }
    fun route(route: String, content: HomeDestination, vararg arguments: NamedNavArgument) =
        navHostController.composable(route, arguments.toList(), content = content)
    val terminals = arrayOf(text("json"), flag("isAllocation"))
    route(HomeRoute.Home.route, HomeMainActivityKt.lambda_4)
    route(HomeRoute.Notice.route, HomeMainActivityKt.lambda_5)
    route("${HomeRoute.NoticeList.route}?type={type}&title={title}", HomeMainActivityKt.lambda_6, text("type"), text("title"))
    route("${HomeRoute.NoticeInfo.route}?json={json}", HomeMainActivityKt.lambda_7, text("json"))
    route(HomeRoute.DeviceManager.route, HomeMainActivityKt.lambda_8)
    route(HomeRoute.DeviceQuery.route, HomeMainActivityKt.lambda_9)
    route("${HomeRoute.DeviceBind.route}/{sn}/{policyCode}", HomeMainActivityKt.lambda_10)
    route("${HomeRoute.DeviceChoice.route}/{type}?user={user}&list={list}", HomeMainActivityKt.lambda_11, text("user"), text("list"))
    route("${HomeRoute.DeviceInfo.route}/{id}", HomeMainActivityKt.lambda_12)
    route("${HomeRoute.DeviceRateUpdate.route}?json={json}&isAllocation={isAllocation}", HomeMainActivityKt.lambda_13, *terminals)
    route("${HomeRoute.DeviceSIMUpdate.route}?json={json}&isAllocation={isAllocation}", HomeMainActivityKt.lambda_14, *terminals)
    route("${HomeRoute.DeviceVIPUpdate.route}?json={json}&isAllocation={isAllocation}", HomeMainActivityKt.lambda_15, *terminals)
    route("${HomeRoute.DeviceActivityUpdate.route}?json={json}&isAllocation={isAllocation}&policyType={policyType}",
        HomeMainActivityKt.lambda_16, *terminals, text("policyType"))
    route("${HomeRoute.DeviceAllocation.route}/{isBack}", HomeMainActivityKt.lambda_17, flag("isBack"))
    route("${HomeRoute.AllocationUser.route}/{isBack}", HomeMainActivityKt.lambda_18, flag("isBack"))
    route(HomeRoute.OperatingRecord.route, HomeMainActivityKt.lambda_19)
    route("${HomeRoute.OperatingRecordInfo.route}?json={json}", HomeMainActivityKt.lambda_20, text("json"))
    route(HomeRoute.Audit.route, HomeMainActivityKt.lambda_21)
    route("${HomeRoute.AuditInfo.route}/{id}", HomeMainActivityKt.lambda_22)
}

private typealias HomeDestination = @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
