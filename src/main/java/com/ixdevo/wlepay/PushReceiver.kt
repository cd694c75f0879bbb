/*
 * Turns an opened JPush notification into a PushData on the app's event bus, then brings the main
 * activity forward to handle it.
 */
package com.ixdevo.wlepay

import android.content.Context
import android.content.Intent
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.google.gson.Gson
import com.ls.common.bean.PushData
import com.ls.common.utils.LiveDataBus

/** An opened push notification: its extras (a PushData) go on JPUSH_MSG_KEY, and the app comes to the front. */
class PushReceiver : JPushMessageReceiver() {
    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        // Extras that fail to parse, or that parse to null, fall back to the notification's title
        // and content, with every other field null.
        val data = runCatching { Gson().fromJson(message.notificationExtras, PushData::class.java) }.getOrNull()
            ?: PushData(message.notificationTitle, message.notificationContent, null, null, null, null)
        // postValue is used because it can be called from any thread, while setting value directly
        // needs the main thread.
        LiveDataBus.getInstance().with("JPUSH_MSG_KEY", PushData::class.java).postValue(data)
        // A receiver's context is not an activity, so NEW_TASK is required; SINGLE_TOP reuses a
        // MainActivity that is already on top.
        context.startActivity(Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }
}
