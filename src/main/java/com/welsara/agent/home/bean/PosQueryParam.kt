/*
 * Holds the option lists for POS query filters as key and label pairs. The four constructor lists
 * can be swapped through copy or assignment, while the lists in the body start from fixed options.
 */
package com.welsara.agent.home.bean

import com.ls.common.widget.FilterKeyAndValueBean

/**
 * Each list begins with a 全部 entry whose key is empty; markting, policy and vip hold only that
 * entry until items are added.
 */
data class PosQueryParam(

    var markting: MutableList<FilterKeyAndValueBean> = mutableListOf(
        FilterKeyAndValueBean("", "全部")
    ),

    var type: MutableList<FilterKeyAndValueBean> = mutableListOf(
        FilterKeyAndValueBean("", "全部"),
        FilterKeyAndValueBean("ELESIGNPOS", "电签"),
        FilterKeyAndValueBean("LARGEPOS", "大POS")
    ),

    var policy: MutableList<FilterKeyAndValueBean> = mutableListOf(
        FilterKeyAndValueBean("", "全部")
    ),

    var vip: MutableList<FilterKeyAndValueBean> = mutableListOf(
        FilterKeyAndValueBean("", "全部")
    )
) {

    /**
     * Unlike its siblings this is a val, so only its contents can change; like the other body
     * lists it is left out of equals, hashCode, copy and toString.
     */
    val networkMode: MutableList<FilterKeyAndValueBean> = mutableListOf(

        FilterKeyAndValueBean("", "全部"),
        FilterKeyAndValueBean("2G", "2G"),
        FilterKeyAndValueBean("4G", "4G")

    )

    var deviceState: MutableList<FilterKeyAndValueBean> = mutableListOf(
        FilterKeyAndValueBean("", "全部"),
        FilterKeyAndValueBean("Y", "已激活"),
        FilterKeyAndValueBean("N", "未激活")
    )

    /**
     * Keys are the strings 0 and 1, while the next list uses TRUE and FALSE.
     */
    var bindVipState: MutableList<FilterKeyAndValueBean> = mutableListOf(
        FilterKeyAndValueBean("", "全部"),
        FilterKeyAndValueBean("0", "非捆绑购买"),
        FilterKeyAndValueBean("1", "捆绑购买")
    )

    var bindVipHasTipState: MutableList<FilterKeyAndValueBean> = mutableListOf(
        FilterKeyAndValueBean("", "全部"),
        FilterKeyAndValueBean("TRUE", "是"),
        FilterKeyAndValueBean("FALSE", "否")
    )
}
