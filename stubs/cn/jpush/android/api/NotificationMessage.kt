// Plain stand-in for the JPush push service's notification (not served by the registry): its text and the
// extras (JSON) the sender attached.
package cn.jpush.android.api

class NotificationMessage(val notificationTitle: String = "", val notificationContent: String = "", val notificationExtras: String = "")
