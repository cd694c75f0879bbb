/*
 * Adapts a two-argument key function to an index-only lookup by fetching that row from items.
 */
package com.welsara.agent.acquisition.ui.screen

import com.welsara.agent.acquisition.bean.RankItem

internal class ItemKeyFunction(private val key: (Int, RankItem) -> Any, private val items: List<RankItem>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
