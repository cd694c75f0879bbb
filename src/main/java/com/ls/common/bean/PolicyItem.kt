/*
 * Serializable name-code pair; policyType is declared in the body, so it is outside equals and
 * copy.
 */
package com.ls.common.bean

import java.io.Serializable

data class PolicyItem(
    val policyName: String,
    val policyCode: String
): Serializable{
    val policyType: String = ""

}
