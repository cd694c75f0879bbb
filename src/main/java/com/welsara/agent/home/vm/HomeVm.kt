/*
 * HomeVm holds the home screen's state in StateFlows that the UI observes, and fills them from
 * repository calls run through BaseViewModel's launch helper. Construction starts the version
 * check and the notice fetch, and getData later loads the stored user, function icons, banners and
 * today's earnings. One-off popups for upgrade, notice and fake notice are not kept as state but
 * posted on LiveDataBus under string keys. The fake-notice check runs only after a successful
 * notice fetch that posts no new pop-up notice.
 */
package com.welsara.agent.home.vm

import androidx.lifecycle.viewModelScope
import com.welsara.agent.home.api.HomeRepository
import com.welsara.agent.home.bean.AppFunctionControlBean
import com.welsara.agent.home.bean.TodayEarning
import com.ls.common.bean.AgentLoginResult
import com.ls.common.bean.BannerInfo
import com.ls.common.bean.NewVersionInfo
import com.ls.common.bean.NoticeMessageBean
import com.ls.common.ktx.launch
import com.ls.common.repository.AgentPubRepository
import com.ls.common.user.getFakeNot
import com.ls.common.user.getLastNoticeId
import com.ls.common.user.getUser
import com.ls.common.user.setFakeNot
import com.ls.common.user.setLastNoticeId
import com.ls.common.utils.LiveDataBus
import com.ls.common.vm.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class HomeVm : BaseViewModel() {
    val bannerList = MutableStateFlow<List<BannerInfo>>(emptyList())
    val visaList = MutableStateFlow<List<BannerInfo>>(emptyList())
    /**
     * Holds the unbind-apply count, which is loaded only after the first icon group arrives and
     * otherwise stays at 0.
     */
    val data = MutableStateFlow(0)
    val iconOneList = MutableStateFlow<List<AppFunctionControlBean>>(emptyList())
    val iconTwoList = MutableStateFlow<List<AppFunctionControlBean>>(emptyList())
    /**
     * Every figure starts as "0" so the screen shows zeros until the earnings call returns a
     * result.
     */
    val statistic =
        MutableStateFlow(
            TodayEarning(
                mobilePayCounts = "0",
                quickPayCounts = "0",
                mobilePayMoney = "0",
                totalCounts = "0",
                totalMoney = "0",
                quickPayMoney = "0"
            )
        )
    private val _noticeList = MutableStateFlow<List<NoticeMessageBean>>(ArrayList())
    val noticeList = _noticeList
    var user = MutableStateFlow<AgentLoginResult?>(null)

    /**
     * Version and notice checks run once per view model; getData must be called to load user,
     * icons, banners and earnings.
     */
    init {
        getUpdate()
        getNotice()
    }

    private fun getCheckNum() {
        launch({
            HomeRepository.getposManageStatistic()?.let {
                // A null statistic leaves the previous count in place.
                data.value = it.unbindApplyCount.toInt()
            }

        }, {}, {})
    }

    fun getData() {
        // Runs in parallel with getHome and getStatistic, which read the user themselves instead
        // of waiting for this flow.
        viewModelScope.launch {
            getUser()?.let {
                user.value = it
            }
        }
        getHome()
        getStatistic()
    }

    private fun getUpdate() {
        launch({
            //更新提示
            AgentPubRepository.checkNewVersion()?.let {
                // Only a version whose needUpgrade is true is posted under "UPDATE_KEY".
                if (it.needUpgrade()) {
                    LiveDataBus.getInstance().with("UPDATE_KEY", NewVersionInfo::class.java)
                        .setValue(it)
                }
            }
        }, {}, {}, false)
    }

    fun getStatistic(z: Boolean = false) {
        launch(
            block = {
                val user = getUser() ?: return@launch
                HomeRepository.gettoDayEarnings(user.agentNo)?.let {
                    statistic.value = it
                }
            },
            {},
            {},
            false,
            loading,
        )
    }

    private fun hasFakeNot() {
        launch({
            //假通知弹窗
            val isFake = AgentPubRepository.haveUnActiveOrFalseAct() ?: return@launch
            val current = getFakeNot()
            // The server answer must be exactly "TRUE", so "true" does not open the dialog.
            if (current && isFake == "TRUE") {
                setFakeNot()
                LiveDataBus.getInstance()
                    .with("FAKE_NOT_DIALOG_KEY", Boolean::class.java)
                    .setValue(true)
            }
        })
    }

    private fun getHome() {
        launch({
            HomeRepository.funcControl()?.let {
                it.FIRST?.let { data ->
                    var realdata = data
                    getUser()?.run {
                        // Users whose expandWay is not "ORG" lose the "JGTJ" entry, so [A, JGTJ,
                        // B] becomes [A, B]; with no stored user the list is kept whole.
                        if (expandWay != "ORG") {
                            realdata = data.filter { item ->
                                item.functionType != "JGTJ"
                            }.toMutableList()
                        }
                    }
                    iconOneList.value = realdata
                    getCheckNum()
                }

                it.SECOND?.let {
                    iconTwoList.value = it
                }

            }
            // visaList is set only when the "SYDB" banner and the permissions both return and
            // creditShowFlag is the string "true", otherwise it keeps its last value.
            AgentPubRepository.banner("SYDB", 1)?.let {
                HomeRepository.creditCardPremissions()?.run {
                    if (this.creditShowFlag == "true") {
                        visaList.value = it
                    }
                }
            }
            AgentPubRepository.banner()?.let {
                bannerList.value = it
            }
        }, {}, {})
    }

    private fun getNotice() {
        launch({
            val messagePage = HomeRepository.getSysMessageList(1, 3, "1") ?: return@launch
            _noticeList.value = messagePage.list.take(3)
            // Only the first message can pop, and checking isEmpty first keeps list[0] from
            // throwing on an empty page.
            if (messagePage.list.isEmpty() || messagePage.list[0].isPop != "1") {
                //继续查看假通知
                hasFakeNot()
                return@launch
            }
            //查看弹窗通知
            val lastId = getLastNoticeId()
            val nowId = messagePage.list[0].noticeCode.toString()
            // Saving the code after posting makes each notice pop once: with "12" stored, a first
            // notice coded 13 is posted and "13" saved, so the next fetch falls through to the
            // fake-notice check.
            if (lastId != nowId) {
                LiveDataBus.getInstance()
                    .with("NOTICE_KEY", NoticeMessageBean::class.java)
                    .setValue(messagePage.list[0])
                setLastNoticeId(messagePage.list[0].noticeCode.toString())
            } else {
                //继续查看假通知
                hasFakeNot()
            }
        })
    }

}
