/*
 * Holds the current-period deduction amount as a string, defaulting to "0.00".
 */
package com.welsara.agent.acquisition.bean

class DEBTData{
    /**
     * 当前考核期扣款金额
     */
    val currentDebtAmount:String="0.00"

}
