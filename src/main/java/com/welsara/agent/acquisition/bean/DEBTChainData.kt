/*
 * Holds the two debt-chain amounts as strings, each defaulting to "0.00".
 */
package com.welsara.agent.acquisition.bean

class DEBTChainData {
    /**
     * 应还金额
     */
     val chainRemainAmountToatl: String="0.00"

    /**
     * 当前产生
     */
     val notRemainAmountToatl: String="0.00"
}
