/*
 * Wraps the app's home-screen and terminal-management server calls as suspend functions. Each
 * function builds one request through RxHttp, which is a JSON POST for every call except the last
 * one (a GET), against a relative path. It awaits the response and returns the body parsed into
 * the stated bean type. No function catches errors, so any failure raised by await reaches the
 * calling coroutine. Many calls read the agent number from getUser() at call time, so their
 * results follow whichever user is logged in when they run. The terminal screens typically use
 * terminalList to page devices, the range queries to get bounds, and the edit calls to submit
 * changes.
 */
package com.welsara.agent.home.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.welsara.agent.home.bean.ActivityConfigReqBean
import com.welsara.agent.home.bean.AuditItem
import com.welsara.agent.home.bean.BindHint
import com.welsara.agent.home.bean.DeviceCount
import com.welsara.agent.home.bean.DeviceQueryParam
import com.welsara.agent.home.bean.FlowCardRangeBean
import com.welsara.agent.home.bean.FunctionControl
import com.welsara.agent.home.bean.Merchant
import com.welsara.agent.home.bean.MsgType
import com.welsara.agent.home.bean.OperaRecordBean
import com.welsara.agent.home.bean.OperaRecordTerminal
import com.welsara.agent.home.bean.PageBean
import com.welsara.agent.home.bean.Plan
import com.welsara.agent.home.bean.PosAssignReqBean
import com.welsara.agent.home.bean.QueryParam
import com.welsara.agent.home.bean.SubAgentBean
import com.welsara.agent.home.bean.SysNotice
import com.welsara.agent.home.bean.Terminal
import com.welsara.agent.home.bean.TerminalDetail
import com.welsara.agent.home.bean.TerminalManagerStatistic
import com.welsara.agent.home.bean.TodayEarning
import com.welsara.agent.home.bean.UpdataFlowCardReqBean
import com.welsara.agent.home.bean.UpdataRateReqBean
import com.welsara.agent.home.bean.UpdateRateRangeBean
import com.welsara.agent.home.bean.VIPTip
import com.welsara.agent.home.bean.VipConfigReqBean
import com.welsara.agent.home.bean.VipSetMealBean
import com.welsara.agent.home.ui.screen.device.OperaType
import com.ls.common.bean.BasePage
import com.ls.common.bean.CreditShowFlag
import com.ls.common.bean.NoticeMessageBean
import com.ls.common.user.getUser
import rxhttp.toAwaitResponse
import rxhttp.wrapper.param.RxHttp

/**
 * Has no fields, so calls share no state here beyond what getUser() returns.
 */
object HomeRepository {
    /** 首页功能开关 */
    suspend fun funcControl() : FunctionControl {
        // The flag is always sent as "ON"; the caller cannot choose another value.
        return RxHttp.postJson("pub/appFunctionControl/controlFunction").add("flag", "ON").toAwaitResponse<FunctionControl>().await()
    }

    /** 消息列表  */
    suspend fun getMessageList(page: Int = 1, pageSize: Int = 10, msgType: String = "4"): BasePage<NoticeMessageBean> {
        // Page numbers start at 1 by default, and msgType defaults to "4", which is sent under the
        // key noticeType.
        return RxHttp.postJson("sys/sms/v1/page")
            .add("pageNo", page)
            .add("pageSize", pageSize)
            .add("noticeType", msgType)
            .toAwaitResponse<BasePage<NoticeMessageBean>>().await()
    }


    /** 系统通知  */
    suspend fun getSysMessageList(page: Int = 1, pageSize: Int = 10, msgType : String): BasePage<NoticeMessageBean> {
        // Unlike getMessageList, msgType has no default and is sent under the key msgType.
        return RxHttp.postJson("sys/noticeInfo/v1/page")
            .add("pageNo", page)
            .add("pageSize", pageSize)
            .add("msgType", msgType)
            .toAwaitResponse<BasePage<NoticeMessageBean>>().await()
    }

    /** 获取消息类型 */
    suspend fun getMsgTypeList() : List<MsgType> {
        // Sends no fields, so the server decides the scope of the counts.
        return RxHttp.postJson("sys/sms/v1/statBySmsNoticeType")
            .toAwaitResponse<List<MsgType>>().await()
    }

    /** 获取系统公告数量 */
    suspend fun getSysMsgCount() : SysNotice {
        // Sends getUser()?.agentNo, which is null when no user is stored; how a null field is
        // written is left to RxHttp.
        return RxHttp.postJson("sys/noticeInfo/v1/statNoticeInfo")
            .add("agentNo", getUser()?.agentNo)
            .toAwaitResponse<SysNotice>().await()
    }

    /** 首页交易接口查询  */
    suspend fun gettoDayEarnings(agentNo : String): TodayEarning {
        // The "/homePage" path goes inside the body, not the request URL, so bi/trans is always
        // the posted path and this field names the target; agentNo comes from the caller rather
        // than from getUser().
        val body = JsonObject().apply {
            addProperty("url", "/homePage")
            addProperty("agentNo", agentNo)
        }
        return RxHttp.postJson("bi/trans")
            .addAll(body)
            .toAwaitResponse<TodayEarning>().await()
    }

    /** 首页终端管理接口查询  */
    suspend fun getposManageStatistic(): TerminalManagerStatistic {
        // Scoped to the current user's agent number, read fresh on each call.
        return RxHttp.postJson("terminal/v1/queryPosCount")
            .add("agentNo", getUser()?.agentNo)
            .toAwaitResponse<TerminalManagerStatistic>()
            .await()
    }

    /** 终端详情 */
    suspend fun getTerminalDetail(posSn: String) : TerminalDetail {
        // Looks up a single terminal by its serial number.
        return RxHttp.postJson("terminal/v1/queryDetail")
            .add("posSn", posSn)
            .toAwaitResponse<TerminalDetail>()
            .await()
    }

    /** 获取查询参数数据 */
    suspend fun getPosQueryParam() : DeviceQueryParam {
        // addAll with an empty JsonObject posts {} as the body, with no query fields.
        return RxHttp.postJson("terminal/v1/queryAgentConfigs")
            .addAll(JsonObject())
            .toAwaitResponse<DeviceQueryParam>().await()
    }

    /**
     * Returns bind counts for terminals; like getPosQueryParam, it posts an empty JSON object.
     */
    suspend fun getTerminalCount() : DeviceCount {
        return RxHttp.postJson("terminal/v1/findPosBindCount")
            .addAll(JsonObject())
            .toAwaitResponse<DeviceCount>().await()
    }

    /**
     * 终端列表数据查询
     */
    suspend fun terminalList(page: Int, pageSize: Int = 10,
                             param: QueryParam, type: OperaType,
    ): BasePage<Terminal> {
        // Filter fields are copied from QueryParam under the server's key names, which often
        // differ, e.g. sn becomes posTusn, activityCode becomes marktingCode, vip becomes vipCode
        // and net becomes networkMode. Null values stay in the map as they are.
        val data = mutableMapOf<String, Any?>()
        data["pageSize"] = pageSize
        data["pageNo"] = page
        data["agentNo"] = param.agentNo
        data["useType"] = param.useType
        data["policyCode"] = param.policyCode
        data["posTusn"] = param.sn
        data["startSn"] = param.posSnStart
        data["endSn"] = param.posSnEnd
        data["status"] = param.status
        data["marktingCode"] = param.activityCode
        data["vipCode"] = param.vip
        data["activateFlag"] = param.activateFlag
        data["networkMode"] = param.net
        // assignType is set only for BACK ("BACK") and ALLOCATE ("ASSIGN"); every other type sends
        // no assignType.
        if (type == OperaType.BACK) {
            data["assignType"] = "BACK"
        } else if (type == OperaType.ALLOCATE) {
            // 划拨需要的查询逻辑
            data["assignType"] = "ASSIGN"
        }
        // The coupon-status and bind-way filters are added only for VIP lists.
        if (type == OperaType.VIP) {
            data["vipCouponStatus"] = param.vipTip
            data["bindWay"] = param.bindWay
        }
        // Each operation type has its own page endpoint; DEFAULT and any type not listed fall
        // through to the general queryPosPage.
        var url = when(type) {
            OperaType.ALLOCATE -> "terminal/v1/findAgentAllocatePage"
            OperaType.BACK -> "terminal/v1/findAgentBackPage"
            OperaType.RATE -> "terminal/v1/findAgentRatePage"
            OperaType.FLOW -> "terminal/v1/findAgentFlowCardPage"
            OperaType.VIP -> "terminal/v1/findAgentVipPage"
            OperaType. ACTIVITY-> "terminal/v1/findAgentMarkPage"
            else -> "terminal/v1/queryPosPage"
        }
        // For DEFAULT, this replaces the status copied earlier. "0" maps to "UNBIND" and every
        // other value maps to "BIND", including null, so "1" and null both give "BIND". This step
        // must run after the plain copy of status, or the copy would overwrite it.
        if (type == OperaType.DEFAULT) {
            data["status"] = if (param.status == "0") "UNBIND" else "BIND"
        }
        // The whole map is posted as the JSON body, and the response is read as a page of
        // Terminal.
        return RxHttp.postJson(url).addAll(data).toAwaitResponse<BasePage<Terminal>>().await()
    }

    /** 获取代理商列表 */
    suspend fun findBySubAgent(currentPage: Int?, agentNoOrName: String?) : BasePage<SubAgentBean>{
        // type is always 2. Both currentPage and agentNoOrName may be null and are passed through
        // unchanged.
        return RxHttp.postJson("terminal/v1/findSubByParentNoPageAlls")
            .add("agentNoOrName", agentNoOrName)
            .add("pageNo", currentPage)
            .add("type", 2)
            .toAwaitResponse<BasePage<SubAgentBean>>().await()
    }

    /** 获取商户列表  */
    suspend fun merchantList(currentPage: Int, sn: String, keyword: String = "") : PageBean<Merchant>{
        // keyword defaults to "", so custNoOrName is always present in the body, if only as an
        // empty string.
        val map = mutableMapOf<String, Any?>()
        map["pageNo"] = currentPage
        map["posTusn"] = sn
        map["custNoOrName"] = keyword
        return RxHttp.postJson("agent/cust/list")
            .addAll(map)
            .toAwaitResponse<PageBean<Merchant>>().await()
    }

    /**
     * 查询可绑定下的商户信息
     * @param currentPage 第几页
     * @param policyCode 传入policyCode
     * @param keyword 搜索关键字
     */
    suspend fun findCanBindCustomerPage(currentPage: Int, policyCode: String, keyword: String = ""): PageBean<Merchant> {
        // Unlike most calls here, the agent number falls back to "" when there is no user, so the
        // key is never null.
        val map = mutableMapOf<String, Any?>()
        map["pageNo"] = currentPage
        map["policyCode"] = policyCode
        map["search"] = keyword
        map["agentNo"] = getUser()?.agentNo ?: ""
        return RxHttp.postJson("terminal/v1/findCanBindCustomerPage")
            .addAll(map)
            .toAwaitResponse<PageBean<Merchant>>().await()
    }

    /** 绑定商户点击确定  */
    suspend fun bind(sn: String, customerNo: String) : String{
        // appType is a fixed constant sent with every bind; the result is read as a plain String.
        return RxHttp.postJson("terminal/v1/bind")
            .add("posTusn", sn)
            .add("customerNo", customerNo)
            .add("appType", "10105")
            .toAwaitResponse<String>().await()
    }

    /** 判断是否需要出现两次提示框  */
    suspend fun getBindHint(customerNo: String): BindHint {
        // Takes only customerNo; no terminal serial is involved in this check.
        return RxHttp.postJson("cust/custQueryInfo/v1/custCheckDoubleRecord")
            .add("customerNo", customerNo)
            .toAwaitResponse<BindHint>().await()
    }

    /** 获取卡费范围  */
    suspend fun queryUpdateFlowCardCostRange(networkMode: String, policyCode: String) : FlowCardRangeBean {
        // The returned range depends on the network mode, the policy and the current agent
        // together.
        return RxHttp.postJson("terminal/v1/getFlowCardInterval")
            .add("networkMode", networkMode)
            .add("policyCode", policyCode)
            .add("agentNo", getUser()?.agentNo)
            .toAwaitResponse<FlowCardRangeBean>().await()
    }

    /** 获取费率范围  */
    suspend fun queryUpdateRateRange(policyCode: String, type: String) : UpdateRateRangeBean {
        // The type argument is forwarded as-is; this code does not check its values.
        return RxHttp.postJson("terminal/v1/getRateFee")
            .add("policyCode", policyCode)
            .add("agentNo", getUser()?.agentNo)
            .add("type", type)
            .toAwaitResponse<UpdateRateRangeBean>().await()
    }

    /**
     * 查询列表详情
     */
    suspend fun getOperaDetail(billNo: String, page: Int) : PageBean<OperaRecordTerminal> {
        // The page size is fixed at 20 here, unlike the default of 10 used by the other list
        // calls.
        return RxHttp.postJson("terminal/v1/queryOperateDetailLogPage")
            .add("billNo", billNo)
            .add("pageNo", page)
            .add("pageSize", 20)
            .toAwaitResponse<PageBean<OperaRecordTerminal>>().await()
    }

    /** 划拨与回拨  */
    suspend fun posAllotOrback(posAssignReqBean: PosAssignReqBean): Any {
        // Mutates the caller's bean, overwriting its agentNo with the current user's (or "" with
        // no user). This must happen before serialization so that the value is in the body.
        posAssignReqBean.agentNo = getUser()?.agentNo ?: ""
        // A new Gson instance serializes the whole bean to a JSON string, which becomes the body;
        // the response content is discarded into Any.
        return RxHttp.postJson("terminal/v1/posAllotOrback")
            .addAll(Gson().toJson(posAssignReqBean))
            .toAwaitResponse<Any>().await()
    }

    /** 修改流量卡费  */
    suspend fun updateFlowcardRate(posRateParam: UpdataFlowCardReqBean): Any {
        // Same pattern as posAllotOrback: stamp the agent number on the caller's bean, then post
        // the whole bean.
        posRateParam.agentNo = getUser()?.agentNo ?: ""
        return RxHttp.postJson("terminal/v1/editCard")
            .addAll(Gson().toJson(posRateParam))
            .toAwaitResponse<Any>().await()
    }

    /** 修改费率  */
    suspend fun updateRate(posRateParam: UpdataRateReqBean): Any {
        // Overwrites any agentNo the caller set, before serializing the bean.
        posRateParam.agentNo = getUser()?.agentNo ?: ""
        return RxHttp.postJson("terminal/v1/editRate")
            .addAll(Gson().toJson(posRateParam))
            .toAwaitResponse<Any>().await()
    }

    /** 修改VIP  */
    suspend fun updateVip(bean: VipConfigReqBean): Any {
        // The caller's VipConfigReqBean keeps the stamped agentNo after the call returns.
        bean.agentNo = getUser()?.agentNo ?: ""
        return RxHttp.postJson("terminal/v1/editVip")
            .addAll(Gson().toJson(bean))
            .toAwaitResponse<Any>().await()
    }

    /** 修改活动  */
    suspend fun updateActivity(bean: ActivityConfigReqBean): Any {
        // Same stamp-then-serialize order as the other edit calls.
        bean.agentNo = getUser()?.agentNo ?: ""
        return RxHttp.postJson("terminal/v1/editMark")
            .addAll(Gson().toJson(bean))
            .toAwaitResponse<Any>().await()
    }

    /** 获取VIP权益列表  */
    suspend fun getEditAgentVipPos() : List<VipSetMealBean> {
        // Sends no fields and returns the list of VIP packages for the caller's agent.
        return RxHttp.postJson("agent/agentConfig/queryAgentVipNameList")
            .toAwaitResponse<List<VipSetMealBean>>().await()
    }

    /** 获取 VIP 权益文案  */
    suspend fun getVipTip(vipCode: String) : VIPTip {
        // The text returned depends only on vipCode; no agent number is sent.
        return RxHttp.postJson("markting/vip/v1/findByVipCode")
            .add("vipCode", vipCode)
            .toAwaitResponse<VIPTip>().await()
    }

    /** 获取代理商营销方案名称（活动）  */
    suspend fun planList() : List<Plan> {
        // The agent number is sent explicitly here, even if it is null.
        return RxHttp.postJson("agent/agentConfig/queryAgentMarktingNameList")
            .add("agentNo", getUser()?.agentNo)
            .toAwaitResponse<List<Plan>>().await()
    }

    /** 设备审核管理--列表  */
    suspend fun getDeviceAuditList(page: Int, pageSize: Int, keyword: String?) : PageBean<AuditItem> {
        // Gson's addProperty stores JSON null for a null String, so a null keyword or agentNo is
        // sent as a null search or agentNo field rather than omitted.
        val body = JsonObject().apply {
            addProperty("agentNo", getUser()?.agentNo)
            addProperty("pageNo", page)
            addProperty("pageSize", pageSize)
            addProperty("search", keyword)
        }
        return RxHttp.postJson("terminal/v1/findUnbindAuditPage")
            .addAll(body)
            .toAwaitResponse<PageBean<AuditItem>>().await()
    }

    /** 设备审核管理--获取审核详情  */
    suspend fun getDeviceAuditInfo(id: String): AuditItem {
        // Fetches one audit record by id; the same AuditItem type is used for list rows.
        return RxHttp.postJson("terminal/v1/unbindAudit/detail")
            .add("id", id)
            .toAwaitResponse<AuditItem>().await()
    }

    /** 设备审核管理--审核  */
    suspend fun audit(auditId: String, auditStatus: String, reason: String): Any {
        // auditStatus and reason are sent exactly as given; an empty reason is not rejected here.
        val body = JsonObject().apply {
            addProperty("id", auditId)
            addProperty("auditStatus", auditStatus)
            addProperty("reason", reason)
        }
        return RxHttp.postJson("terminal/v1/unbindAudit")
            .addAll(body)
            .toAwaitResponse<Any>().await()
    }

    /** 终端操作（操作记录+查看详情）列表  */
    suspend fun operateLogPage(pageNo: Int, type: Int): BasePage<OperaRecordBean> {
        // The Int type is sent under the key groupType.
        return RxHttp.postJson("terminal/v1/queryOperateLogPage")
            .add("pageNo", pageNo)
            .add("groupType", type)
            .toAwaitResponse<BasePage<OperaRecordBean>>().await()
    }

    /** 阅读通知  */
    suspend fun readNotice(ids: List<String>?) : String {
        // A null or empty list posts {} with no noticeCodes key; otherwise the list is sent as
        // noticeCodes. What the server does with the empty body is not decided here.
        val param = RxHttp.postJson("sys/noticeInfo/v1/read")
        if (ids.isNullOrEmpty()) {
            param.addAll(JsonObject())
        } else {
            param.add("noticeCodes", ids)
        }
        return param.toAwaitResponse<String>().await()
    }

    /** 阅读消息  */
    suspend fun readMsg(ids: List<String>?, type: String) : String {
        // takeIf maps an empty list to null, so null and empty both send ids as null, while
        // noticeType is always sent.
        return RxHttp.postJson("sys/sms/v1/read")
            .add("ids", ids.takeIf { !it.isNullOrEmpty() })
            .add("noticeType", type)
            .toAwaitResponse<String>().await()
    }

    /** 系统通知详情  */
    suspend fun noticeDetail(id: String) : NoticeMessageBean {
        // Sends both the message id and the current agent number.
        return RxHttp.postJson("sms/v1/detail")
            .add("id", id)
            .add("agentNo", getUser()?.agentNo)
            .toAwaitResponse<NoticeMessageBean>().await()
    }

    /** 智能办卡标识获取  */
    suspend fun creditCardPremissions() : CreditShowFlag {
        // The returned flag belongs to the agent number sent, which is read from getUser() at call
        // time.
        return RxHttp.postJson("agent/creditCardPremissions")
            .add("agentNo", getUser()?.agentNo)
            .toAwaitResponse<CreditShowFlag>().await()
    }

    // 查询此政策是否有下级授权开关权限
    suspend fun findNextCfgAuthSwitchByCond(policyCode: String) : Boolean {
        // The answer is read straight as a Boolean for the given policy.
        return RxHttp.postJson("markting/policyWhite/v1/findNextCfgAuthSwitchByCond")
            .add("policyCode", policyCode)
            .toAwaitResponse<Boolean>().await()
    }

    /**
     * 查询未使用设备的下级授权开关及黑名单状态
     */
    suspend fun findUnbindAuthBlackListState() : Boolean {
        // This is the only GET request in the object, and it carries no parameters.
        return RxHttp.get("markting/businessWhitelistCfg/v1/findUnbindAuthBlackListState")
            .toAwaitResponse<Boolean>().await()
    }
}
