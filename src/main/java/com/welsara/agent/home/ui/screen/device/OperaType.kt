/*
 * Lists the operation kinds; the names RATE, FLOW and VIP appear in device-choice routes.
 */
package com.welsara.agent.home.ui.screen.device

enum class OperaType  {
    DEFAULT,
    ALLOCATE,
    BACK,
    RATE,
    FLOW,
    ACTIVITY,
    VIP
}
