/*
 * Holds three Double values and is Serializable, so instances can be passed in serialized form.
 */
package com.welsara.agent.home.bean

import java.io.Serializable

data class TRate(val ft0Rate:Double,val ft1Rate:Double,val ft0Cash:Double):Serializable {
}
