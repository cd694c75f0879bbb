package com.welsara.agent.home.bean

/** The paging envelope of the terminal and audit lists: the shared BasePage. */
typealias PageBean<T> = com.ls.common.bean.BasePage<T>
