/*
 * Defines a shared lambda that takes a Throwable and discards it without acting.
 */
package com.welsara.agent.login.vm

val LoginErrorIgnore = { it: Throwable ->
}
