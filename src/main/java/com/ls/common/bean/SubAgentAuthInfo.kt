/*
 * Holds a sub-agent's authentication data. The outer record has ID-card image URLs, the legal
 * person and the ID expiry. A nested AgentBean holds the agent profile and a nested SettleInfoBean
 * holds settlement card details. All three implement Serializable, so the whole tree can be
 * serialized together. Sensitive numbers sit outside the constructors, and their getters pass the
 * stored value through AESUtil.decode on each read, while setters store it unchanged.
 */
package com.ls.common.bean

import com.ls.common.utils.AESUtil
import java.io.Serializable

/**
 * Every constructor parameter has a default, so this record can be created empty and filled in
 * field by field.
 */
class SubAgentAuthInfo(
    var agentBean: AgentBean? = null,//子代理信息
    var backCardUrl: String? = null,
    var idCaedRsUrl: String? = null,//身份证正面
    var idCaedWsUrl: String? = null,//身份证反面
    var identityExpData: String? = null,//身份证有效期
    var legalPerson: String? = null,//法人姓名
    var settleInfoBean: SettleInfoBean? = null
) : Serializable {
    /**
     * Since this is outside the constructor, it can only be set after creation, and a read returns
     * AESUtil.decode of the stored value rather than the value itself.
     */
    var identityNo: String? = null//法人身份证号码
        get() = AESUtil.decode(field)

    /**
     * status has no default, so every construction must pass it, while all other parameters may be
     * omitted.
     */
    class AgentBean(
        var address: String? = null,//经营地址
        var agentName: String? = null,//商户名称
        var agentNo: String? = null,//代理商编号
        var agentNoDm: String? = null,//商户申请id
        var businessArea: String? = null,//所属行业
        var chain: String? = null,//是否连锁品牌
        var commitCustStatus: String? = null,//是否同意根据营业执照提交商户入网材料
        var createTime: String? = null,//创建时间
        var creator: String? = null,//创建人
        var email: String? = null,//运营负责人邮箱
        var expandWay: String? = null,//拓展渠道
        var firstLetter: String? = null,
        var id: Int = 0,//id
        var infoPerfection: String? = null,//当前完善信息步骤
        var invoiceWay: String? = null,//发票开通模式
        var levels: Int = 0,//等级
        var linkman: String? = null,//运营负责人姓名
        var openTime: String? = null,//开通时间
        var optimistic: Int = 0,
        var organCode: String? = null,//组织授权码
        var organName: String? = null,//单位全称
        var parentNo: String? = null,//父id
        var password: String? = null,
        var profitSettleType: String? = null,//代理商分润结算类型
        var salesNo: String? = null,//子代理推荐码
        var source: String? = null,//来源信息
        var status: Boolean,//是否配置成功
        var username: String? = null,//注册手机号
        var promptMsg: String? = null,//配置提示信息
        var backSwitch: String? = null,//业务开关
        var policyType: String? = null//业务类型
    ) : Serializable {

        var linkphone: String? = null//运营负责人电话
            get() = AESUtil.decode(field)
        var phoneNo: String? = null
            get() = AESUtil.decode(field)

        // Reads status directly, so the two always agree.
        val isConfigStatus: Boolean
            get() = status

        // True only for an exact, case-sensitive match with ELESIGNPOS, and a null policyType
        // gives false.
        val isElectricitySign: Boolean
            get() = policyType != null && policyType.equals("ELESIGNPOS")
    }

    /**
     * fileMap has no default and must be passed, and the val fields are fixed once built, for
     * example check stays the string "false" unless given.
     */
    class SettleInfoBean(
        val id: String = "",//id
        var cardType: String? = null,//法人类型
        var agentLevel: Int = 0,
        var agentName: String? = null,
        var agentNo: String? = null,
        var alliedBankCode: String? = null,
        var alliedBankName: String? = null,
        var areaCode: String? = null,
        var areaName: String? = null,
        var bankAccountName: String? = null,//银行开户名
        var bankCode: String? = null,//银行编码
        var bankName: String? = null,//银行名称
        val name: String? = "",//法人姓名
        var identityExpData: String? = null,//身份证有效期
        var provinceCode: String? = null,
        val check: String = "false",//是否为本人身份证
        var fileMap: FileMap?,//文件
        val examineStatus: String = "",//审核状态
        val tip: String? = "",//结算卡被拒提示信息
        val legalPerson: String?="",//法人姓名
        val bankIconUrl: String?="",
    ) : Serializable {

        /**
         * Unlike the nullable fields below, idNo starts as an empty string, and all four getters
         * decode on read.
         */
        var idNo: String = ""//法人身份证
            get() = AESUtil.decode(field)
        var identityNo: String? = null//身份证号码
            get() = AESUtil.decode(field)
        var prePhone: String? = null//法人预留手机号
            get() = AESUtil.decode(field)
        var bankAccountNo: String? = null//银行账号
            get() = AESUtil.decode(field)
    }

}
