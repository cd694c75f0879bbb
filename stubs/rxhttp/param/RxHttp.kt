// Small working replacement of the rxhttp library (not served by the registry): the request builders, with
// what its annotation processor would generate for this app (RxHttp, BaseRxHttp.wrapResponseParser).
package rxhttp.wrapper.param

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ls.common.Constant
import com.ls.common.net.parser.ResponseParser
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.entity.UpFile
import rxhttp.wrapper.parse.Parser

interface Param<P : Param<P>> {
    fun addHeader(key: String, value: String?): P
}

abstract class BaseRxHttp {
    abstract fun newCall(): Call

    companion object {
        /** The parser that unwraps the server's envelope (the app's ResponseParser). */
        fun <T> wrapResponseParser(type: Type): Parser<T> = ResponseParser(type)
    }
}

@Suppress("UNCHECKED_CAST")
abstract class RxHttp<R : RxHttp<R>>(private val path: String) : BaseRxHttp(), Param<R> {
    private val headers = Headers.Builder()
    private val timeouts = LongArray(3)

    override fun addHeader(key: String, value: String?): R = apply { if (value != null) headers.add(key, value) } as R
    fun connectTimeout(millis: Int): R = apply { timeouts[0] = millis.toLong() } as R
    fun readTimeout(millis: Int): R = apply { timeouts[1] = millis.toLong() } as R
    fun writeTimeout(millis: Int): R = apply { timeouts[2] = millis.toLong() } as R

    /** The full URL: a relative path (with or without its leading slash) is taken from the app's base URL. */
    protected fun url() = if (path.startsWith("http")) path else Constant.BASE_URL.removeSuffix("/") + "/" + path.removePrefix("/")

    protected abstract fun request(builder: Request.Builder): Request.Builder

    override fun newCall(): Call {
        RxHttpPlugins.onParamAssembly(this)
        var client = RxHttpPlugins.okHttpClient()
        if (timeouts.any { it > 0 }) {
            client = client.newBuilder().apply {
                if (timeouts[0] > 0) connectTimeout(timeouts[0], TimeUnit.MILLISECONDS)
                if (timeouts[1] > 0) readTimeout(timeouts[1], TimeUnit.MILLISECONDS)
                if (timeouts[2] > 0) writeTimeout(timeouts[2], TimeUnit.MILLISECONDS)
            }.build()
        }
        return client.newCall(request(Request.Builder().headers(headers.build())).build())
    }

    companion object {
        fun postJson(url: String) = RxHttpJsonParam(url)
        fun postForm(url: String) = RxHttpFormParam(url)
        fun get(url: String) = RxHttpNoBodyParam(url)
    }
}

/** A POST whose body is one JSON object. */
class RxHttpJsonParam(url: String) : RxHttp<RxHttpJsonParam>(url) {
    private val json = JsonObject()
    private val gson = Gson()

    fun add(key: String, value: Any?) = apply { json.add(key, gson.toJsonTree(value)) }
    fun addAll(obj: JsonObject) = apply { obj.entrySet().forEach { (k, v) -> json.add(k, v) } }
    fun addAll(map: Map<String, *>) = apply { map.forEach { (k, v) -> add(k, v) } }
    fun addAll(json: String) = addAll(gson.fromJson(json, JsonObject::class.java))

    override fun request(builder: Request.Builder) =
        builder.url(url()).post(json.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
}

/** A POST of form fields, multipart when it carries files. */
class RxHttpFormParam(url: String) : RxHttp<RxHttpFormParam>(url) {
    private val fields = mutableListOf<Pair<String, String>>()
    private val files = mutableListOf<UpFile>()

    fun add(key: String, value: Any?) = apply { if (value != null) fields += key to value.toString() }
    fun addFile(file: UpFile) = apply { files += file }

    override fun request(builder: Request.Builder): Request.Builder {
        val body: RequestBody = if (files.isEmpty()) {
            FormBody.Builder().apply { fields.forEach { (k, v) -> add(k, v) } }.build()
        } else {
            MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                fields.forEach { (k, v) -> addFormDataPart(k, v) }
                files.forEach { addFormDataPart(it.key, it.file.name, it.file.asRequestBody("application/octet-stream".toMediaType())) }
            }.build()
        }
        return builder.url(url()).post(body)
    }
}

/** A GET, its fields sent as the query. */
class RxHttpNoBodyParam(url: String) : RxHttp<RxHttpNoBodyParam>(url) {
    private val query = mutableListOf<Pair<String, String>>()

    fun add(key: String, value: Any?) = apply { if (value != null) query += key to value.toString() }

    override fun request(builder: Request.Builder) =
        builder.url(url().toHttpUrl().newBuilder().apply { query.forEach { (k, v) -> addQueryParameter(k, v) } }.build()).get()
}
