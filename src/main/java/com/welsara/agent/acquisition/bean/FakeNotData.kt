/*
 * Holds four read-only count fields, each fixed at zero.
 */
package com.welsara.agent.acquisition.bean

class FakeNotData {
    val falseActCountDownCnt = 0

    val falseActCustCnt = 0

    val unActPosCnt = 0

    val unActPosCountDownCnt = 0

}
