/*
 * A JavaScript-string callback that ignores its argument and does nothing.
 */
package com.ls.common.web

@Suppress("UNUSED")
internal object WebScreenEmptyAction : (js: String) -> Unit {
    override fun invoke(p1: String) {}
}
