/*
 * Carries the agent's customer, device, team and VIP counts returned by dimensionStatistics. They
 * come in three parallel sets, as the field comments state: unprefixed fields for the overall
 * totals, d-prefixed fields for today and m-prefixed fields for the current month.
 */
package com.welsara.agent.acquisition.bean

/**
 * Every count defaults to 0, so an instance built with no arguments holds all zeros. A measure is
 * matched across periods by its name, for example actCustCnt, dactCustCnt and mactCustCnt, or
 * unActPosCnt, dunActPosCnt and munActPosCnt.
 */
data class DimensionStatistics (
        /**
         * 激活数
         */
        val actCustCnt: Int=0,
        /**
         * 已绑定
         */
        val bindPosCnt : Int=0,
        /**
         * 客户数
         */
        val customerCnt : Int=0,
        /**
         * 今日激活数
         */
        val dactCustCnt : Int=0,
        /**
         * 今日已绑定
         */
        val dbindPosCnt : Int=0,
        /**
         * 今日客户数
         */
        val dcustomerCnt : Int=0,
        /**
         * 今日涉嫌虚假
         */
        val dfalseActCustCnt : Int=0,
        /**
         * 今日已激活
         */
        val dposCnt : Int=0,
        /**
         * 今日团队代理人数
         */
        val dteamCnt : Int=0,
        /**
         * 今日未激活数
         */
        val dunActPosCnt : Int=0,
        /**
         * 今日VIP数
         */
        val dvipCustCnt : Int=0,
        /**
         * 涉嫌虚假激活数
         */
        val falseActCustCnt : Int=0,
        /**
         * 本月激活数
         */
        val mactCustCnt : Int=0,
        /**
         * 本月已绑定
         */
        val mbindPosCnt : Int=0,
        /**
         * 本月客户数
         */
        val mcustomerCnt : Int=0,
        /**
         * 本月涉嫌虚假
         */
        val mfalseActCustCnt : Int=0,
        /**
         * 本月已激活
         */
        val mposCnt : Int=0,
        /**
         * 本月团队代理人数
         */
        val mteamCnt : Int=0,
        /**
         * 本月未激活
         */
        val munActPosCnt : Int=0,
        /**
         * 本月VIP数
         */
        val mvipCustCnt : Int=0,
        /**
         * 已激活
         */
        val posCnt : Int=0,
        /**
         * 团队代理人数
         */
        val teamCnt : Int=0,
        /**
         * 未激活
         */
        val unActPosCnt : Int=0,
        /**
         * VIP数
         */
        val vipCustCnt : Int=0
        )
