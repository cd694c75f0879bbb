package com.ls.common.widget

/** One choice of a filter: the value sent ([key], also read as [code]) and the label shown ([value], also read as [name]). */
data class FilterKeyAndValueBean(val key: String, val value: String) {
    /**
     * These are getters, not constructor fields, so equals, hashCode and copy depend only on key
     * and value.
     */
    val code get() = key
    val name get() = value
}
