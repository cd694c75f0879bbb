/*
 * Holds a type string and a map of extra values that may be of any type.
 */
package com.ls.common.bean

class JsInteractiveBean {
    var type: String? = ""
    var otherData: Map<String, Any?>? = null
}
