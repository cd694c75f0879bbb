package com.ls.common

/** One server environment the app can be pointed at. */
data class PreViewBean(val key: String, val name: String, val webUrl: String)

object Constant {
    /**
     * Empty until some module assigns it.
     */
    var FLAVOR = ""

    /** The backend's address, from the setting (system property) "wlepay.server". */
    private val server get() = System.getProperty("wlepay.server", "").trimEnd('/')

    /** The API base that rxhttp puts before every relative path. */
    val BASE_URL get() = "$server/"

    /** The host of the H5 pages; a bare page name goes after it. */
    val WEB_AGENT_BASE_HOST get() = "$server/h5/"

    /**
     * Rebuilt on every read from the system property, so a change to the property shows at the
     * next read.
     */
    val preList get() = listOf(PreViewBean("prod", "生产", WEB_AGENT_BASE_HOST))

    /**
     * Must be assigned before its first read, or the read throws.
     */
    lateinit var pre: PreViewBean
}
