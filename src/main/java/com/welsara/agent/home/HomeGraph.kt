/*
 * Registers every home destination on the navigation graph builder, pairing each route pattern
 * with its destination body and the typed arguments that body reads. The local helpers build
 * string arguments that default to an empty string and boolean arguments that default to false, so
 * a query argument a caller leaves out still arrives with a value. The four terminal update routes
 * share one json-and-isAllocation pair. Path placeholders without a declared argument, such as sn
 * or id, are read as strings.
 */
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
    // The vararg lets each call list only the arguments its pattern uses; a route with none passes
    // an empty list.
    fun route(route: String, content: HomeDestination, vararg arguments: NamedNavArgument) =
        navHostController.composable(route, arguments.toList(), content = content)
    val terminals = arrayOf(text("json"), flag("isAllocation"))
    route(HomeRoute.Home.route, HomeMainActivityKt.home)
    route(HomeRoute.Notice.route, HomeMainActivityKt.notice)
    // Both values are optional query parameters, so opening the bare NoticeList route gives type
    // and title as empty strings.
    route("${HomeRoute.NoticeList.route}?type={type}&title={title}", HomeMainActivityKt.noticeList, text("type"), text("title"))
    route("${HomeRoute.NoticeInfo.route}?json={json}", HomeMainActivityKt.noticeInfo, text("json"))
    route(HomeRoute.DeviceManager.route, HomeMainActivityKt.deviceManager)
    route(HomeRoute.DeviceQuery.route, HomeMainActivityKt.deviceQuery)
    route("${HomeRoute.DeviceBind.route}/{sn}/{policyCode}", HomeMainActivityKt.deviceBind)
    route("${HomeRoute.DeviceChoice.route}/{type}?user={user}&list={list}", HomeMainActivityKt.deviceChoice, text("user"), text("list"))
    route("${HomeRoute.DeviceInfo.route}/{id}", HomeMainActivityKt.deviceInfo)
    route("${HomeRoute.DeviceRateUpdate.route}?json={json}&isAllocation={isAllocation}", HomeMainActivityKt.deviceRateUpdate, *terminals)
    route("${HomeRoute.DeviceSIMUpdate.route}?json={json}&isAllocation={isAllocation}", HomeMainActivityKt.deviceSimUpdate, *terminals)
    route("${HomeRoute.DeviceVIPUpdate.route}?json={json}&isAllocation={isAllocation}", HomeMainActivityKt.deviceVipUpdate, *terminals)
    // Spreads the shared pair and adds policyType, giving this destination three declared
    // arguments.
    route("${HomeRoute.DeviceActivityUpdate.route}?json={json}&isAllocation={isAllocation}&policyType={policyType}",
        HomeMainActivityKt.deviceActivityUpdate, *terminals, text("policyType"))
    // Here isBack is a path segment rather than a query parameter, so the caller puts true or
    // false into the route itself.
    route("${HomeRoute.DeviceAllocation.route}/{isBack}", HomeMainActivityKt.deviceAllocation, flag("isBack"))
    route("${HomeRoute.AllocationUser.route}/{isBack}", HomeMainActivityKt.allocationUser, flag("isBack"))
    route(HomeRoute.OperatingRecord.route, HomeMainActivityKt.operatingRecord)
    route("${HomeRoute.OperatingRecordInfo.route}?json={json}", HomeMainActivityKt.operatingRecordInfo, text("json"))
    route(HomeRoute.Audit.route, HomeMainActivityKt.audit)
    route("${HomeRoute.AuditInfo.route}/{id}", HomeMainActivityKt.auditInfo)
}

/**
 * Matches the content type that composable expects, so the destination bodies can be handed to
 * route unchanged.
 */
private typealias HomeDestination = @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
