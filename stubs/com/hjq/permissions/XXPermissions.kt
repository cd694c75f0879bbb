// Small working replacement of the XXPermissions library (not served by the registry): the calls the app
// makes, over the platform's permission check and the activity's runtime permission request.
package com.hjq.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

object Permission {
    const val CAMERA = Manifest.permission.CAMERA
    const val READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE
    const val WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE
    const val ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION
}

interface OnPermissionCallback {
    /** [permissions] were granted; [all] when every asked permission was. */
    fun onGranted(permissions: MutableList<String>, all: Boolean)

    /** [permissions] were refused; [never] when the system won't ask again for them. */
    fun onDenied(permissions: MutableList<String>, never: Boolean) {}
}

class XXPermissions private constructor(private val context: Context) {
    private val asked = mutableListOf<String>()

    fun permission(permissions: List<String>) = apply { asked.addAll(permissions) }

    /** Asks the system for the permissions not yet granted; the context must be a ComponentActivity. */
    fun request(callback: OnPermissionCallback) {
        val activity = context as ComponentActivity
        val key = "XXPermissions" + System.nanoTime()
        activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val granted = asked.filter { isGranted(activity, it) || result[it] == true }.toMutableList()
            val denied = asked.filterNot { it in granted }.toMutableList()
            if (granted.isNotEmpty()) callback.onGranted(granted, denied.isEmpty())
            if (denied.isNotEmpty()) {
                callback.onDenied(denied, denied.none { activity.shouldShowRequestPermissionRationale(it) })
            }
        }.launch(asked.toTypedArray())
    }

    companion object {
        fun with(context: Context) = XXPermissions(context)

        fun isGranted(context: Context, vararg permissions: String) = permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
