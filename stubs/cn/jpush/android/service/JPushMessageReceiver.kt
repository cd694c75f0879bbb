// Plain stand-in for the JPush push service's receiver base class (not served by the registry): the push
// service calls an app's receiver when the user opens a notification; here a test or run calls it.
package cn.jpush.android.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.jpush.android.api.NotificationMessage

abstract class JPushMessageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}

    /** The user opened the notification [message]. */
    open fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {}
}
