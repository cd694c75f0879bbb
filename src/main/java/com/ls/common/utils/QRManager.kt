/*
 * Builds scanner configuration and QR code bitmaps through QRUtils, reading colors from the
 * application context held by BaseApp. createQrconfig fixes colors, line speed and scan type, and
 * takes only the title, frame type and description from the caller. createQrBitmap chooses a
 * QRUtils overload according to which optional arguments are present.
 */
package com.ls.common.utils

import android.graphics.Bitmap
import android.graphics.Color

import cn.bertsir.zbar.QrConfig
import cn.bertsir.zbar.utils.QRUtils

import com.ls.base.BaseApp

object QRManager {
    fun formatColorResId(colorRes: Int): Int {
       return BaseApp.appContext.resources.getColor(colorRes)
    }

    //这里封装扫二维码配置以及扫描后操作
    @JvmStatic
    fun createQrconfig(
        title:String,
        scanType: Int,
        scanDesc:String,
    ): QrConfig {
        return QrConfig.Builder()
            .setDesText(scanDesc)//扫描框下文字
            .setCornerColor(Color.parseColor("#3C3C3C")) //设置扫描框颜色
            .setLineColor(Color.parseColor("#3C3C3C")) //设置扫描线颜色
            .setLineSpeed(3000) //设置扫描线速度
            .setScanType(2)  //设置扫码类型
            .setScanViewType(scanType) //设置扫描框类型（矩形或者是圆形）
            .setPlaySound(true)
            .setIsOnlyCenter(true)
            .setTitleText(title)
            .setAutoZoom(false)
            .create()
    }
    fun createQrBitmap(
        content: String,
        width: Int = 0,
        height: Int = 0,
        logo: Bitmap? = null
    ): Bitmap? {
       // Width and height must both be zero or both be non-zero; for example, width 300 with
       // height 0 matches no branch and returns null.
       return when
       {
            logo == null && width == 0 && height == 0 -> {
                //只有内容
                QRUtils.getInstance().createQRCode(content)
            }
            logo == null && width != 0 && height != 0 -> {
                //有内容+宽高
                QRUtils.getInstance().createQRCode(content, width, height)

            }
            logo != null && width == 0 && height == 0 -> {
                //有内容+logo
                QRUtils.getInstance().createQRCodeAddLogo(content,logo)
            }
            logo != null && width != 0 && height != 0 -> {
                //有内容+宽高+logo
                QRUtils.getInstance().createQRCodeAddLogo(content, width, height, logo)
            }else->{
                null
            }
        }
    }
}
