/*
 * Holds a no-argument lambda that does nothing when called.
 */
package com.welsara.agent.my.ui.screen.balance

val WithDrawScreenLambda5 = {}
