// Plain stand-in for JCore's data-collection consent (not served by the registry).
package cn.jiguang.api.utils

import android.content.Context

object JCollectionAuth {
    @JvmStatic
    fun setAuth(context: Context, auth: Boolean) {}
}
