/*
 * Holds one operation record and turns its two JSON strings, compareBefore and compareAfter, into
 * OperaInfo objects. getBeforeInfo and getAfterInfo do the same steps, each on its own string:
 * parse a JSON array, read a field name and a value from each object, and copy the value into the
 * OperaInfo property with that name. Every vipComboName entry is collected into a list. Neither
 * method changes the record, so they can be called in any order and more than once.
 */
package com.welsara.agent.home.bean

import org.json.JSONArray
import java.io.Serializable

/**
 * Implements Serializable so a record can go through Java serialization. brandName is typed Any,
 * so callers must check its runtime type before they use it.
 */
data class OperaRecordBean(
    val agentNo: String,
    val billNo: String,
    val brandName:Any,
    val brandType: String,
    val createTime: String?,
    val editAfter: String?,
    val editBefore: String,
    val id: Long,
    val num: Int,
    val remark: String,
    val source: String,
    val type: String,
    val typeName: String,
    val updateTime: String?,
    val agentName: String,
    val compareAfter: String?,
    val compareBefore: String?,
    val customerName: String?,
    val ext: String?
) : Serializable{


    /**
     * Builds a new OperaInfo from compareBefore on each call. Any exception, such as one from
     * malformed JSON, is caught. The method then returns whatever was filled in before the failure
     * instead of throwing.
     */
    fun getBeforeInfo(): OperaInfo {
        val info = OperaInfo()
        try {
            val vipList = mutableListOf<String>()
            // Each element must be a JSON object, because getJSONObject throws for anything else.
            // That exception abandons the remaining entries.
            val jsonArray = JSONArray(compareBefore)
            for (index in 0 until jsonArray.length()) {
                val jsonobj = jsonArray.getJSONObject(index)
                // entries carry either the long or the short key form
                var value=""
                // When both key forms are present, the long one ("value") wins. When neither is
                // present, the value stays an empty string.
                if (jsonobj.has("value")){
                     value=jsonobj.getString("value")
                }else if (jsonobj.has("val")){
                     value=jsonobj.getString("val")
                }
                // An entry with neither name key keeps the empty name. It matches no branch below,
                // so it is skipped.
                var name=""
                if (jsonobj.has("filedName")){
                    name=jsonobj.getString("filedName")
                }else if (jsonobj.has("fn")){
                    name=jsonobj.getString("fn")
                }
                // Names not listed here are ignored. If a name appears twice, the later entry
                // overwrites the earlier value. For example, two customerNo entries "A" then "B"
                // leave customerNo as "B".
                when (name) {
                    "vipComboName" -> {
                        // vipComboName is the only name that accumulates. For example, entries
                        // with values "Gold" and "Silver" give vip = ["Gold", "Silver"], in array
                        // order.
                        vipList.add(value)
                    }
                    "customerNo" -> {
                        info.customerNo = value
                    }
                    "customerName" -> {
                        info.customerName = value
                    }
                    "agentName" -> {
                        info.agentName = value
                    }
                    "marktingName" -> {
                        info.marktingName = value
                    }
                    "fT0Rate" -> {
                        info.fT0Rate = value
                    }
                    "bindWay" -> {
                        info.bindWay = value
                    }
                    "networkMode" -> {
                        info.networkMode = value
                    }
                    "fT1Rate" -> {
                        info.fT1Rate = value
                    }
                    "fT0Cash" -> {
                        info.fT0Cash = value
                    }
                    "flowCardCost" -> {
                        info.flowCardCost = value
                    }
                    "posTusn" -> {
                        info.posTusn = value
                    }
                    "flowCardNextCost" -> {
                        info.flowCardNextCost = value
                    }
                    "isCoupon" -> {
                        info.isCoupon = value
                    }
                    "parentNo" -> {
                        info.parentNo = value
                    }
                    "targetAgentNo" -> {
                        info.targetAgentNo = value
                    }
                }
            }
            // vip is assigned only after the whole array has been read. If an exception occurs
            // partway, vip keeps OperaInfo's own initial value, while scalar fields set earlier
            // remain set.
            info.vip = vipList
        } catch (e: Exception) {

        }
        return info
    }

    /**
     * Same parsing as getBeforeInfo, but applied to compareAfter, with the same key precedence and
     * failure handling.
     */
    fun getAfterInfo(): OperaInfo {
        val info = OperaInfo()
        try {
            val vipList = mutableListOf<String>()
            val jsonArray = JSONArray(compareAfter)
            for (index in 0 until jsonArray.length()) {
                val jsonobj = jsonArray.getJSONObject(index)
                var value = ""
                if (jsonobj.has("value")) {
                    value = jsonobj.getString("value")
                } else if (jsonobj.has("val")) {
                    value = jsonobj.getString("val")
                }
                var name =""
                if (jsonobj.has("filedName")) {
                    name = jsonobj.getString("filedName")
                }else if (jsonobj.has("fn")){
                    name=jsonobj.getString("fn")
                }
                when (name) {
                    "vipComboName" -> {
                        vipList.add(value)
                    }
                    "customerNo" -> {
                        info.customerNo = value
                    }
                    "customerName" -> {
                        info.customerName = value
                    }
                    "agentName" -> {
                        info.agentName = value
                    }
                    "marktingName" -> {
                        info.marktingName = value
                    }
                    "fT0Rate" -> {
                        info.fT0Rate = value
                    }
                    "bindWay" -> {
                        info.bindWay = value
                    }
                    "networkMode" -> {
                        info.networkMode = value
                    }
                    "fT1Rate" -> {
                        info.fT1Rate = value
                    }
                    "fT0Cash" -> {
                        info.fT0Cash = value
                    }
                    "flowCardCost" -> {
                        info.flowCardCost = value
                    }
                    "posTusn" -> {
                        info.posTusn = value
                    }
                    "flowCardNextCost" -> {
                        info.flowCardNextCost = value
                    }
                    "isCoupon" -> {
                        info.isCoupon = value
                    }
                    "parentNo" -> {
                        info.parentNo = value
                    }
                    "targetAgentNo" -> {
                        info.targetAgentNo = value
                    }
                }
            }
            // Assigned only after a full pass over compareAfter, as in getBeforeInfo.
            info.vip = vipList
        } catch (e: Exception) {

        }
        return info
    }
}
