package com.welsara.agent.my.bean

/** The paging envelope of the audit lists: the shared BasePage. */
typealias PageBean<T> = com.ls.common.bean.BasePage<T>
