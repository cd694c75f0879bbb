package com.welsara.agent.acquisition.ui.screen

import com.welsara.agent.acquisition.bean.RankItem

internal class ItemTypeFunction(private val items: List<RankItem>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The lookup still throws on an out-of-range index, as a real type lookup would.
        items[index]
        // All rows share the same (default) content type.
        return null
    }
}
