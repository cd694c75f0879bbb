/*
 * Shared zero-argument callback whose invocation has no effect.
 */
package com.ls.common.web

// 定义一个单例对象作为空回调变量的默认实现
object NoOpUnitHandlerA : () -> Unit {
    override fun invoke() {
        // 空实现，不执行任何操作
    }
}
