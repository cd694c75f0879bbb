/*
 * View model for the withdrawal screen. On creation it loads settlement cards and the policy list.
 * Once the policy list arrives, it fetches the withdrawal info for the first policy. That fetch
 * sets selectPolicyCode, which the password check, fee calculation and withdrawal all read, so
 * those calls act on whichever policy was fetched last. The UI chooses a card through listIndex
 * and a policy through pIndex, and withDraw sends the chosen card's account number and type.
 */
package com.welsara.agent.my.vm

import com.welsara.agent.my.api.MyRepository
import com.welsara.agent.my.bean.AgentWithdrawInfoResBean
import com.welsara.agent.my.bean.Balance
import com.welsara.agent.my.bean.WithdrawFee
import com.welsara.agent.my.bean.WithdrawResult
import com.ls.common.bean.PolicyItem
import com.ls.common.bean.SubAgentAuthInfo
import com.ls.common.ktx.launch
import com.ls.common.repository.AgentPubRepository
import com.ls.common.user.getUser
import com.ls.common.utils.WLFToast
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 提现vm
 */
class WithDrawVM(var type: String) : BaseViewModel() {

    val data = MutableStateFlow<Balance?>(null)

    /**代理信息*/
    val info = MutableStateFlow<AgentWithdrawInfoResBean?>(null)

    /**险种id*/
    val selectPolicyCode = MutableStateFlow("")

    /**银行卡*/
    val list = MutableStateFlow<List<SubAgentAuthInfo.SettleInfoBean>>(ArrayList())

    /**选择了第几个卡*/
    val listIndex = MutableStateFlow(0)

    /**险种*/
    val policy = MutableStateFlow<List<PolicyItem>>(ArrayList())

    /**选择了第几个险种 */
    val pIndex = MutableStateFlow(0)

    /**是否显示开具发票*/
    val show = MutableStateFlow(false)

    init {
        getBlank()
        getPolicy()
        launch({
            val user = getUser()
            user?.apply {
                // Shown only for PROFIT withdrawals, when the user is ORG or is a level-1 AGENT
                // with invoiceWay SELF; a level-2 AGENT gets false. With no user, show stays
                // false.
                show.value = (expandWay == "ORG" || (expandWay == "AGENT" && levels == 1 && invoiceWay == "SELF")) && this@WithDrawVM.type == "PROFIT"
            }
        })
    }

    /**
     * 设置当前卡的坐标
     */
    fun setIndex(index: Int) {
        listIndex.value = index
    }

    /**
     * 设置险种的坐标
     */
    fun setPIndex(index: Int) {
        pIndex.value = index
        // The index must fall within policy, because it is read back straight after being stored.
        getInfo(policy.value[pIndex.value].policyCode)
    }



    /**
     * 查询险种列表，默认取第一个险种的提现信息
     */
    fun getPolicy() {
        launch({
            val policyList = AgentPubRepository.getPolicyList()
            policyList?.apply {
                policy.value = this
                if (isNotEmpty()){
                    // An empty list leaves info null and selectPolicyCode empty.
                    getInfo(this[0].policyCode)
                }
            }
        }, loading = loading)
    }


    /**
     * 查询结算卡
     */
    fun getBlank() {
        launch({
            MyRepository.querySettlementInfo()?.also {
                list.value = it
                // Every match overwrites the last, so the last non-OPEN card wins: types [OPEN, A,
                // OPEN, B] give index 3. If every card is OPEN, listIndex keeps its previous
                // value.
                it.forEachIndexed { index, bankInfo ->
                    if (bankInfo.cardType != "OPEN") {
                        listIndex.value = index
                    }
                }
            }
        }, loading = loading)
    }

    /**
     * 查询提现信息
     */
    fun getInfo(policyCode: String) {
        launch({
            // Set before the request, so later calls use this policy even if the info request
            // fails.
            selectPolicyCode.value=policyCode
            info.value= MyRepository.withDrawInfo(type, policyCode)
        }, loading = loading)
    }


    /**
     * 是否已设置支付密码
     */
    fun checkSetPwd(back: (Boolean) -> Unit) {
        launch({
            // A null result means the callback is never called.
            MyRepository.hasPayPwd(selectPolicyCode.value)?.apply {
                back(this)
            }
        }, {
        }, {

        }, loading = loading)
    }

    /**
     * 手续费
     */
    var withdrawFee = MutableStateFlow<WithdrawFee?>(null)
    fun calculateFee(price: String, back: () -> Unit) {
        launch({
            // The fee is stored before back runs, so the callback reads the new value.
            MyRepository.calculateFee(price, type, selectPolicyCode.value)?.apply {
                withdrawFee.value = this
                back.invoke()
            }
        }, loading = loading)
    }


    /**
     * 密码错误返回的提示语
     */
    val pwdTip = MutableStateFlow("")


    /**
     * 提现
     */
    fun withDraw(pwd: String, price: String, error: () -> Unit,
                 back: (WithdrawResult) -> Unit) {
        launch({
            // This guard stops list.value[listIndex.value] from being read on an empty list.
            if (list.value.isEmpty()) {
                WLFToast.normal("没有结算卡，提现失败")
            } else {

                // A null account number or card type is sent as an empty string.
                MyRepository.withdraw(
                    pwd,
                    price, type,selectPolicyCode.value, list.value[listIndex.value].bankAccountNo
                        ?: "", list.value[listIndex.value].cardType?:""
                )?.apply {
                  // A null retMsg counts as success. Otherwise the message goes to pwdTip for
                  // display, and a null result triggers neither callback.
                  if (retMsg == null) {
                      back(this)
                  }else{
                      pwdTip.value = retMsg?:""
                      error.invoke()
                  }
                }
            }
        }, {
        }, {
        }, loading = loading)
    }
}
