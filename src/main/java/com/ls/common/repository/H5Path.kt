/*
 * Collects string constants for H5 pages: one full external address and many short page names.
 * Most entries are public var fields of the companion object, so any code can reassign them at
 * runtime and every later reader sees the new value. The two const entries are inlined at compile
 * time, and the final three vals cannot be reassigned.
 */
package com.ls.common.repository

/**
 * 代理商相关H5地址
 */
class H5Path {

    /**
     * Entries live in the companion, so callers read them as H5Path.NAME without creating an
     * instance.
     */
    companion object {

        const val INTERNET_CONTENT_PROVIDER = "https://beian.miit.gov.cn/#/home"

        // 零工协议
        const val LINGONGAGREEMENT = "LinGongAgreement"

        /**
         * 开发者信息
         */
        var AGENT_H5_DEVELOP_INFO = "head"

        /**
         * 问题反馈H5
         */
        var AGENT_H5_QUESTION_URL = "FAQ"

        /**
         * 意见反馈
         */
        var AGENT_H5_SUGGEST_FEEDBACK = "question"

        /**
         * 交易收益统计
         */
        var AGENT_H5_FRAGMENT_EARN = "agentEarningStatistics"

        /**
         * 交易统计
         */
        var AGENT_H5_TRANS_STATISTICS = "agentTransStatistics"

        /**
         * 个人中心
         */
        var AGENT_H5_PERSON_INFO_URL = "center"

        /**
         * 推广团队管理
         */
        var AGENT_H5_EXTEND_PEOPLE_MANAGER = "hideExtension"

        /**
         * 隐私政策
         */
        var COMMON_H5_ACCOUNT_POLICY = "Policy"

        /**
         * 服务协议
         */
        var COMMON_H5_ACCOUNT_AGREEMENT = "Agreement"

        /**
         * 实名认证进度查询
         */
        var AGENT_H5_REAL_NAME = "realName"

        /**
         * 排行统计
         */
        var AGENT_H5_RANK_AGENT = "agentTranMoreStatic"

        /**
         * 注销账号
         */
        var AGENT_H5_LOGOUT = "accountCancel"

        /**
         * 三方共享清单
         */
        var COMMON_H5_THREE_LIST = "ThreeSdk"

        /**
         * 个人信息收集
         */
        var COMMON_H5_PERSON_MSG = "SelfMessage"

        /**
         * 个人信息导出
         */
        var COMMON_H5_PERSON_EXPORT = "personalInfoExport"

        /**
         * APP软件市场上所有的权限信息
         */
        var COMMON_H5_PREMISS = "appPremiss"

        /**
         * SAAS工单详情
         */
        val COMMON_H5_addData = "addData"

        /**
         * A plain val, so unlike the var entries it cannot be reassigned, though it is not a
         * compile-time const either.
         */
        val COMMON_H5_arrearsDetail = "arrearsDetail"

        val COMMON_H5_bussineDetail = "bussineDetail"

    }

}
