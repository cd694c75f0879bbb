/*
 * Holds preview content; only agentName and imageUrl can be reassigned after construction.
 */
package com.welsara.agent.my.bean

data class PreviewData(
    var agentName: String,
    val face: Boolean,
    var imageUrl: String,
    val sign: Boolean,
    val signTime: String,
    val text: String
)
