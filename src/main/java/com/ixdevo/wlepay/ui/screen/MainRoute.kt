package com.ixdevo.wlepay.ui.screen

import com.ixdevo.wlepay.R

/** The main screen's tabs: their route, label, and icons when not selected (nId) and selected (sId). */
sealed class MainRoute(val route: String, val name: String, val nId: Int, val sId: Int) {
    /**
     * Each tab route is a distinct path under "main/". nId and sId are mipmap resource ids.
     */
    object Home : MainRoute("main/home", "首页", R.mipmap.main_tab1_n, R.mipmap.main_tab1_s)
    object Acquisition : MainRoute("main/acquisition", "展业", R.mipmap.main_tab2_n, R.mipmap.main_tab2_s)
    object My : MainRoute("main/my", "我的", R.mipmap.main_tab3_n, R.mipmap.main_tab3_s)
}
