/*
 * Stores the signed-in agent's session and related preferences through DataStoreUtils, mostly as
 * Gson JSON strings, reading each value once with first() on the returned flow. setUser is the
 * login path: it sets request headers from the token, stamps the time, joins policy names, saves
 * the current and last user, may add the user to the saved account map, and then stores the agent
 * status. Agent status and last notice id keys are suffixed with the current user's agentNo, so
 * they depend on a saved user; with none, the suffix is the text "null".
 */
package com.ls.common.user

import android.text.TextUtils
import cn.jpush.android.api.JPushInterface
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ls.base.BaseApp
import com.ls.common.bean.AboutUsInfo
import com.ls.common.bean.AgentLoginResult
import com.ls.common.net.RxHttpManager
import com.ls.common.repository.AgentPubRepository
import com.ls.common.utils.DataStoreUtils
import com.ls.common.utils.sdf6
import java.util.Date
import kotlinx.coroutines.flow.first

const val userKey = "USER_KEY"
const val voiceEnable = "voiceEnable"
const val lastUserKey = "LAST_USER_KEY"
const val userListKey = "USER_LIST_KEY"
const val lastNoticeID = "lastNoticeID"
const val Agent_KEy = "Agent_KEy"
const val About_key = "About_key"
const val FAKE_NOT = "FAKE_NOT"
const val ALIAS_ADD_SEQUENCE = 1001

/**
 * Returns null when nothing is stored or the value is empty, as after logoutUser.
 */
suspend fun getUser(): AgentLoginResult? {
    val flow = DataStoreUtils.getData(userKey, "")
    val value = flow.first()
    if (TextUtils.isEmpty(value)) {
        return null
    }
    val fromJson = Gson().fromJson(value, AgentLoginResult::class.java)
    return fromJson
}

suspend fun setUser(user: AgentLoginResult, saveToList: Boolean = false) {
    RxHttpManager.setHeaders(user.token)
    user.time = Date().time
    val list = AgentPubRepository.getPolicyList()
    if (!list.isNullOrEmpty()) {
        // Policy names are joined with a trailing separator, so names A and B give "A;B;".
        val buffer = StringBuffer()
        list.forEach {
            buffer.append(it.policyName).append(";")
        }
        user.policyName = buffer.toString()
    }
    saveUser(user)
    setLastUser(user)//缓存最近一次用户
    // An account is remembered only when it has a non-blank password, and only if the caller asks
    // for it or the list is still empty.
    if (saveToList || getUserList().isEmpty()) {
        if (!user.pwd.isNullOrBlank()) {
            addUserList(user)//缓存账号
        }
    }

    // This must run after saveUser, because saveAgent builds its key from the agentNo that getUser
    // reads back.
    AgentPubRepository.checkAgentStatus()
        ?.let { saveAgent(it) }
}

suspend fun saveUser(user: AgentLoginResult) {
    val json = Gson().toJson(user)
    DataStoreUtils.saveStringData(userKey, json)
}

/**
 * Writes the same key as saveUser, without touching headers, time, policies or the last user.
 */
suspend fun updateUser(user: AgentLoginResult) {
    val json = Gson().toJson(user)
    DataStoreUtils.saveStringData(userKey, json)

}

suspend fun saveAgent(state: String) {
    DataStoreUtils.saveStringData(Agent_KEy + getUser()?.agentNo, state)
}

suspend fun getAgent(): String {
    val user = getUser()
    val flow = DataStoreUtils.getData(Agent_KEy + user?.agentNo, "")
    val value = flow.first()
    return value
}

suspend fun saveAbout(about: AboutUsInfo) {
    val json = Gson().toJson(about)
    DataStoreUtils.saveStringData(About_key, json)
}

suspend fun getAbout(): AboutUsInfo? {
    val flow = DataStoreUtils.getData(About_key, "")
    val value = flow.first()
    // There is no empty check here, so an empty stored value reaches Gson directly.
    val fromJson = Gson().fromJson(value, AboutUsInfo::class.java)
    return fromJson
}

suspend fun setLastNoticeId(id: String) {
    DataStoreUtils.saveStringData(lastNoticeID + getUser()?.agentNo, id)
}

suspend fun getLastNoticeId(): String {
    // Falls back to "0" when no id has been stored for this agent.
    val flow = DataStoreUtils.getData(lastNoticeID + getUser()?.agentNo, "0")
    val value = flow.first()
    return value
}

suspend fun setFakeNot() {
    DataStoreUtils.saveStringData(FAKE_NOT, sdf6.format(Date()))
}

suspend fun getFakeNot(): Boolean {
    val flow = DataStoreUtils.getData(FAKE_NOT, "")
    val value = flow.first()
    // Returns true until setFakeNot stores the current sdf6-formatted date, and true again once
    // that formatted value changes.
    return value != sdf6.format(Date())
}

suspend fun setLastUser(user: AgentLoginResult?) {
    // A null user stores an empty string, which makes getLastUser return null.
    var json = ""
    user?.let {
        json = Gson().toJson(it)
    }
    DataStoreUtils.saveStringData(lastUserKey, json)
}

suspend fun getUserList(): MutableMap<String, AgentLoginResult> {
    val flow = DataStoreUtils.getData(userListKey, "")
    val value = flow.first()
    if (TextUtils.isEmpty(value)) {
        return mutableMapOf()
    }
    val type = object : TypeToken<Map<String, AgentLoginResult>>() {}.type
    val fromJson = Gson().fromJson<MutableMap<String, AgentLoginResult>>(value, type)
    // Gson can return null, for example for stored JSON "null", so fall back to an empty map.
    return fromJson ?: mutableMapOf()
}


suspend fun addUserList(user: AgentLoginResult) {
    // Copies the stored entries into a new map, and a repeated username replaces the earlier
    // entry.
    val map = mutableMapOf(*getUserList().toList().toTypedArray())
    map[user.username] = user
    saveUserList(map)
}

suspend fun saveUserList(map: Map<String, AgentLoginResult>) {
    val json = Gson().toJson(map)
    DataStoreUtils.saveStringData(userListKey, json)
}

suspend fun logoutUser() {
    // Only the current user is cleared, so the last user and the account list survive logout.
    DataStoreUtils.saveStringData(userKey, "")
    JPushInterface.deleteAlias(BaseApp.appContext, ALIAS_ADD_SEQUENCE)
}

suspend fun getLastUser(): AgentLoginResult? {
    val flow = DataStoreUtils.getData(lastUserKey, "")
    val value = flow.first()
    if (TextUtils.isEmpty(value)) {
        return null
    }
    val fromJson = Gson().fromJson(value, AgentLoginResult::class.java)
    return fromJson
}

suspend fun setVoiceState(enable: Boolean) {
    DataStoreUtils.saveBooleanData(voiceEnable, enable)
}

suspend fun getVoice(): Boolean {
    // Voice defaults to enabled when it has never been set.
    val flow = DataStoreUtils.getData(voiceEnable, true)
    val value = flow.first()
    return value
}
