/*
 * Shared do-nothing callback for parameters that need a no-argument function.
 */
package com.ixdevo.wlepay

/**
 * 通用空实现。
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
