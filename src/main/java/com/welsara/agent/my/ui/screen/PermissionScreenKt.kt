/*
 * Shows the camera, storage and location permissions with their current state, and turns a tap on
 * a row's status into a permission request or a trip to a settings page. getList builds the rows
 * from live permission checks. PermissionScreen keeps them in a remembered MutableState and draws
 * each one through PermissionItem, whose click hands that row back. goSetting either opens
 * settings or requests the row's permissions through XXPermissions, and it rebuilds the list after
 * a full grant. Storage is handled separately because from Android 11 its grant lives on the
 * all-files-access page.
 */
package com.welsara.agent.my.ui.screen

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Build.VERSION_CODES
import android.os.Environment
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.ls.common.R
import com.ls.common.appNavController
import com.ls.common.theme.bgColor
import com.ls.common.theme.cfd9519
import com.ls.common.theme.lineColor
import com.ls.common.theme.pingFangFamily
import com.ls.common.theme.purple200
import com.ls.common.theme.txtCCC
import com.ls.common.utils.PermissionPageManagement
import com.ls.common.utils.WLFToast
import com.ls.common.widget.BackIcon
import com.ls.common.widget.TitleBar

@Composable
fun PermissionScreen() {
    val context = LocalContext.current
    val navController = appNavController.current
    // remember keeps the list across recompositions, so getList runs only on first composition.
    // The rows change only when perList.value is reassigned.
    val perList = remember { mutableStateOf(getList(context)) }
    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            TitleBar(
                navigationIcon = {
                    BackIcon {
                        navController.popBackStack()
                    }
                },
                title = "权限管理",
                backgroundColor = Color.White
            )
        },
        backgroundColor = bgColor
    )
    {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "为了向您提供更好的用户体验\n示例应用会在特定场景下向您申请以下手机系统权限",
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
                color = purple200,
                fontSize = 13.sp,
                fontFamily = pingFangFamily,
                fontWeight = FontWeight.Normal
            )
            for (item in perList.value) {
                PermissionItem(item = item, back = {
                    if (it.name == "存储权限") {
                        // From Android 11 on, storage access is granted on the all-files-access settings page
                        if (Build.VERSION.SDK_INT >= VERSION_CODES.R) {
                            // This intent carries no package URI, so the system opens its general
                            // all-files-access list rather than this app's own entry.
                            val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                            context.startActivity(intent)
                        } else {
                            // Below Android 11 the storage row skips the runtime request and opens
                            // the settings page. The cast assumes LocalContext is a
                            // ComponentActivity and throws otherwise.
                            PermissionPageManagement.goToSetting(context as ComponentActivity)
                        }
                    } else {
                        // open and pStr come from the tapped row, so tapping camera requests only
                        // CAMERA, and tapping location requests only ACCESS_FINE_LOCATION.
                        goSetting(context, perList, it.open, it.pStr)
                    }
                })
                Divider(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    thickness = 1.dp,
                    color = lineColor
                )
            }
        }
    }
}

/**
 * Each granted flag is read at call time, so calling this again is how the screen picks up changed
 * permissions.
 */
private fun getList(context: Context): List<PItem> {
    // Below Android 11, storage counts as granted only when both read and write are granted; for
    // example, read granted with write denied gives false. From Android 11 it reflects all-files
    // access, while the request list still names the read and write permissions. Location is
    // judged by fine location alone.
    return mutableListOf(
        PItem(
            "摄像头权限",
            "进件注册时上传身份证、结算卡等照片",
            XXPermissions.isGranted(context, Permission.CAMERA),
            mutableListOf(Permission.CAMERA)
        ),
        PItem(
            "存储权限",
            "进件注册时上传身份证、结算卡等照片",
            if (Build.VERSION.SDK_INT < VERSION_CODES.R)
                XXPermissions.isGranted(context, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
            else
                Environment.isExternalStorageManager(),
            mutableListOf(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
        ),
        PItem(
            "位置权限",
            "交易时上送地理位置用于风控判断，绑定机具终端时需知晓终端模糊位置",
            XXPermissions.isGranted(context, Permission.ACCESS_FINE_LOCATION),
            mutableListOf(Permission.ACCESS_FINE_LOCATION)
        ),
    )
}

/**
 * A row already marked granted goes straight to the settings page. Otherwise its permissions are
 * requested and the callback chooses what happens next.
 */
private fun goSetting(context: Context, perList: MutableState<List<PItem>>, open: Boolean, pStr: List<String>) {
    if (open) {
        PermissionPageManagement.goToSetting(context as ComponentActivity)
    } else {
        XXPermissions.with(context).permission(pStr).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                // Only a full grant rebuilds the list, and assigning the new List is what triggers
                // recomposition. For storage's two permissions, granting only one lands in the
                // else branch and opens settings.
                if (all) {
                    perList.value = getList(context)
                } else {
                    PermissionPageManagement.goToSetting(context as ComponentActivity)
                }
            }

            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                super.onDenied(permissions, never)
                // When never is true, the system will no longer show the dialog, so the settings
                // page is the only route left. A plain denial only shows a toast and leaves the
                // row unchanged.
                if (never) {
                    PermissionPageManagement.goToSetting(context as ComponentActivity)
                } else {
                    WLFToast.normal("获取权限失败")
                }
            }
        })
    }
}

/**
 * Renders one row: the name and status on top, with the description underneath.
 */
@Composable
fun PermissionItem(
    item: PItem,
    back: (PItem) -> Unit
) {
    Box {
        Box(modifier = Modifier.background(Color.White).fillMaxWidth()) {
            Column(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives the name all the leftover width, which pushes the status
                    // group to the right edge.
                    Text(
                        text = item.name,
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colors.onSurface,
                        fontSize = 15.sp,
                        fontFamily = pingFangFamily,
                        fontWeight = FontWeight.Normal
                    )
                    // Only this status group is clickable, not the whole row, and it passes the
                    // row's own PItem back.
                    Row(
                        modifier = Modifier.clickable { back(item) },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The status colour follows item.open: txtCCC when true, cfd9519 when
                        // false.
                        Text(
                            text = item.state,
                            modifier = Modifier,
                            color = if (item.open) txtCCC else cfd9519,
                            fontSize = 15.sp,
                            fontFamily = pingFangFamily,
                            fontWeight = FontWeight.Normal
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Image(
                            painter = painterResource(R.mipmap.arrow_right),
                            contentDescription = "more",
                            modifier = Modifier.size(7.dp, 12.dp)
                        )
                    }
                }
                Text(
                    text = item.describe,
                    modifier = Modifier.padding(top = 4.dp),
                    color = MaterialTheme.colors.secondary,
                    fontSize = 13.sp,
                    fontFamily = pingFangFamily,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}
