package com.ls.common.widget

/** One choice of a filter: the value sent ([key]) and the label shown ([name]). */
data class FilterKeyAndValueBean(val key: String, val name: String)
