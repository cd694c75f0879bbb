package com.ls.common.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object PermissionPageManagement {
    /** Opens the system settings page of this app, where its permissions are granted. */
    fun goToSetting(activity: Activity) {
        // The "package" URI points at this app's own details page.
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
