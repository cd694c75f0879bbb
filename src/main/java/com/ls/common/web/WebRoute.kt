/*
 * Sealed set of two route strings, each exposed as a singleton object.
 */
package com.ls.common.web

sealed class WebRoute(val route: String) {
    object Web: WebRoute("web/index")
    object SimpleWeb: WebRoute("web/simpleWeb")
}
