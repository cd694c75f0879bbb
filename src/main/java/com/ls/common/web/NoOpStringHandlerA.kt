package com.ls.common.web

// 定义一个单例对象作为 string 回调变量的默认实现
object NoOpStringHandlerA : (String) -> Unit {
    /**
     * The argument is ignored, so any string, including an empty one, is accepted and dropped.
     */
    override fun invoke(unit: String) {
        // 空实现，不执行任何操作
    }
}
