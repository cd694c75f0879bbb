package com.ls.common.web

// 定义一个单例对象作为 string 回调变量的默认实现
object NoOpStringHandlerB : (String) -> Unit {
    /**
     * The value is ignored, so this is a safe default for a string callback.
     */
    override fun invoke(value: String) {
        // 空实现，不执行任何操作
    }
}
