package com.ls.common.web

import android.os.Build

/** Android 10 (Q) or later. */
fun isAndroidQ(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
