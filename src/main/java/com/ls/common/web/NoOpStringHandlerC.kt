package com.ls.common.web

// 定义一个单例对象作为 string 回调变量的默认实现
object NoOpStringHandlerC : (String) -> Unit {
    /**
     * The argument is discarded; nothing is stored or forwarded.
     */
    override fun invoke(unit: String) {
        // 空实现，不执行任何操作
    }
}
