/*
 * Exposes backend POST endpoints as suspend functions. Each one builds a JSON body, sends it with
 * RxHttp.postJson and waits in await until the wrapped response is parsed into the named bean
 * type. The object keeps no state, so calls are independent and can run in any order.
 * agentBusinessStatistics shares the bi/agentQuery path with dimensionStatistics and names its
 * query in a "url" body field, as topList does on bi/developCustomer.
 */
package com.welsara.agent.acquisition.api

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.welsara.agent.acquisition.bean.DEBTChainData
import com.welsara.agent.acquisition.bean.DEBTData
import com.welsara.agent.acquisition.bean.DimensionStatistics
import com.welsara.agent.acquisition.bean.DimensionStatisticsQeq
import com.welsara.agent.acquisition.bean.FakeNotData
import com.welsara.agent.acquisition.bean.RankItem
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp

/**
 * The opt-in covers KType.javaType, which every call uses to give wrapResponseParser a
 * java.lang.reflect.Type that keeps generic arguments.
 */
@OptIn(ExperimentalStdlibApi::class)
object AcquisitionRepository{

     /**
      * Gson serializes the whole request object, and addAll merges its fields into the body, so
      * the body holds exactly the properties Gson emits for req.
      */
     suspend fun dimensionStatistics(req: DimensionStatisticsQeq): DimensionStatistics = RxHttp.postJson("bi/agentQuery")
            .addAll(Gson().toJson(req))
         .toAwait(BaseRxHttp.wrapResponseParser<DimensionStatistics>(typeOf<DimensionStatistics?>().javaType))
         .await()

    /**
     * typeOf<List<RankItem>?> keeps the RankItem element type, which a plain class literal would
     * lose to erasure.
     */
    suspend fun topList(agentNo:String,
                        policyCode:String ,
                        topic :String ,
                        startTime :String,
                        endTime :String): List<RankItem> = RxHttp.postJson("bi/developCustomer")
            .addAll(JsonObject().apply {
                addProperty("url", "/topList")
                addProperty("agentNo",agentNo)
                addProperty("policyCode",policyCode)
                addProperty("topic",topic)
                addProperty("startTime",startTime)
                addProperty("endTime",endTime)
            })
            .toAwait(BaseRxHttp.wrapResponseParser<List<RankItem>>(typeOf<List<RankItem>?>().javaType))
            .await()

    suspend fun agentBusinessStatistics(agentNo:String,
                                        policyCode:String ,
                                        dimensionType :String ) : FakeNotData= RxHttp.postJson("bi/agentQuery")
            .addAll(JsonObject().apply {
                addProperty("url", "/agentBusinessStatistics")
                addProperty("agentNo",agentNo)
                addProperty("policyCode",policyCode)
                addProperty("dimensionType",dimensionType)
            })
            .toAwait(BaseRxHttp.wrapResponseParser<FakeNotData>(typeOf<FakeNotData?>().javaType))
            .await()

    /**
     * A policyCode of "all" is sent as an empty string; any other value, null included, goes to
     * addProperty unchanged.
     */
    suspend fun debt(policyCode:String?):DEBTData{
        return RxHttp.postJson("debt/app/statistics")
            .addAll(JsonObject().apply {
                // "all" means no policy filter
                this.addProperty("policyCode",if(policyCode =="all")"" else policyCode)
            })
            .toAwait(BaseRxHttp.wrapResponseParser<DEBTData>(typeOf<DEBTData?>().javaType))
            .await()

    }

    /**
     * Maps policyCode exactly as debt does, so both debt calls filter on the same value.
     */
    suspend fun linkDebt(policyCode:String?):DEBTChainData{
        return RxHttp.postJson("debt/app/findAgentChainAmount")
            .addAll(JsonObject().apply {
                this.addProperty("policyCode",if(policyCode =="all")"" else policyCode)
            })
            .toAwait(BaseRxHttp.wrapResponseParser<DEBTChainData>(typeOf<DEBTChainData?>().javaType))
            .await()
    }
}
