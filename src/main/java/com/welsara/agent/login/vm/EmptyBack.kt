/*
 * Defines a shared no-argument lambda that does nothing, for use as an empty callback.
 */
package com.welsara.agent.login.vm

val EmptyBack = {

}
