// Stand-in for the app's business server, which can't be had here: a small HTTP server on this machine
// (127.0.0.1, a free port) that answers the paths the app calls inside the envelope the app's
// ResponseParser reads (code, message, failCode, data), from data held in memory and seeded from
// seed.json beside this file. Tests and the start command run it in-process; start() points the app's
// settings (wlepay.server, wlepay.aesKey) at it.
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** The time [daysAgo] days before now, as the app's answers write it (yyyy-MM-dd HH:mm:ss). */
internal fun time(daysAgo: Long = 0): String =
    java.time.LocalDateTime.now().minusDays(daysAgo).withNano(0).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

/** The string under [key], or "" when it is absent or null. */
internal fun JsonObject.s(key: String): String = get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""

class Backend private constructor(private val server: HttpServer) {
    val url = "http://127.0.0.1:${server.address.port}/"
    val gson = Gson()

    /** All the server's data, seeded from seed.json; the routes read and change it. */
    val db: JsonObject = javaClass.getResourceAsStream("seed.json")!!.reader().use { JsonParser.parseReader(it).asJsonObject }

    /** Session tokens of logged-in agents, by token. */
    val sessions = mutableMapOf<String, JsonObject>()

    /** The last SMS code sent, by phone number or user name. */
    val smsCodes = mutableMapOf<String, String>()

    /** The last image captcha shown, by phone number or user name. */
    val captchas = mutableMapOf<String, String>()

    private val routes = HashMap<String, Route>()

    /** One request as a route sees it: its fields (JSON body, form fields or query) and the calling agent. */
    class Call(val path: String, val body: JsonObject, val token: String?, val agent: JsonObject?) {
        fun str(key: String): String = body.s(key)
        fun int(key: String, default: Int): Int = str(key).toIntOrNull() ?: default
        val agentNo: String get() = agent?.get("agentNo")?.asString ?: ""
    }

    /** An answer that is not a success: the envelope carries [code], the message and [failCode]. */
    class Fail(val code: Int, message: String, val failCode: String? = null) : Exception(message)

    private class Route(val public: Boolean, val handle: Call.() -> Any?)

    /** Adds a path; a route that is not [public] needs the token of a logged-in agent. */
    fun route(path: String, public: Boolean = false, handle: Call.() -> Any?) {
        routes[path] = Route(public, handle)
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) = exchange.use {
        val path = URLDecoder.decode(it.requestURI.rawPath, "UTF-8").trim().removePrefix("/")
        if (path.startsWith("h5/")) return@use page(it, path.removePrefix("h5/"))
        if (path.startsWith("download/")) return@use download(it, path.removePrefix("download/"))
        val answer: Pair<Int, String> = try {
            val route = routes[path] ?: throw Fail(404, "no such path: $path")
            val token = it.requestHeaders.getFirst("token")
            val agent = sessions[token]
            if (!route.public && agent == null) throw Fail(98, "登录已失效，请重新登录", "1001")
            val data = synchronized(this) { route.handle(Call(path, fields(it), token, agent)) }
            200 to envelope(200, "success", null, gson.toJsonTree(data))
        } catch (fail: Fail) {
            (if (fail.code == 404) 404 else 200) to envelope(fail.code, fail.message, fail.failCode, null)
        }
        respond(it, answer.first, "application/json; charset=utf-8", answer.second.toByteArray())
    }

    /** The H5 pages the app opens, in their plainest form: the page name as title and text. */
    private fun page(exchange: HttpExchange, name: String) {
        respond(exchange, 200, "text/html; charset=utf-8",
            "<html><head><title>$name</title></head><body><h1>$name</h1></body></html>".toByteArray())
    }

    /** A file to download, such as the new version's APK: its bytes are its name repeated. */
    private fun download(exchange: HttpExchange, name: String) {
        respond(exchange, 200, "application/octet-stream", name.repeat(1000).toByteArray())
    }

    private fun respond(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun envelope(code: Int, message: String?, failCode: String?, data: JsonElement?) = JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
        addProperty("failCode", failCode)
        add("data", data)
    }.toString()

    /** The request's fields: the JSON body, url-encoded or multipart form fields, or the query. */
    private fun fields(exchange: HttpExchange): JsonObject {
        val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val fields = JsonObject()
        when {
            type.startsWith("application/json") && body.isNotBlank() -> return JsonParser.parseString(body).asJsonObject
            type.startsWith("multipart/") -> Regex("name=\"([^\"]+)\"(; filename=\"([^\"]*)\")?[^\\r]*\\r\\n(?:[^\\r]+\\r\\n)*\\r\\n([^\\r]*)")
                .findAll(body).forEach { m -> fields.addProperty(m.groupValues[1], m.groupValues[3].ifEmpty { m.groupValues[4] }) }
            else -> (body.ifBlank { exchange.requestURI.rawQuery ?: "" }).split('&').filter { '=' in it }.forEach {
                val (k, v) = it.split('=', limit = 2)
                fields.addProperty(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"))
            }
        }
        return fields
    }

    /** The AES of the wire protocol, with the key the app shares (the setting wlepay.aesKey). */
    private fun aes(mode: Int) = Cipher.getInstance("AES/ECB/PKCS5Padding")
        .apply { init(mode, SecretKeySpec(System.getProperty(AES_KEY).toByteArray(), "AES")) }

    fun encrypt(text: String): String = Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE).doFinal(text.toByteArray()))
    fun decrypt(text: String): String = String(aes(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text)))
    fun md5(text: String) = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The sum of the amounts under [key], to two places. */
    fun sum(items: List<JsonObject>, key: String) =
        items.fold(BigDecimal.ZERO) { total, it -> total + (it.s(key).toBigDecimalOrNull() ?: BigDecimal.ZERO) }.setScale(2).toPlainString()

    /** Page [pageNo] of [items] in the paging envelope the app reads (BasePage). */
    fun page(items: List<JsonElement>, pageNo: Int, pageSize: Int) = JsonObject().apply {
        val from = ((pageNo - 1) * pageSize).coerceIn(0, items.size)
        val to = (from + pageSize).coerceAtMost(items.size)
        add("list", JsonArray().apply { items.subList(from, to).forEach(::add) })
        addProperty("pageNum", pageNo); addProperty("pageSize", pageSize); addProperty("size", to - from)
        addProperty("totalCount", items.size); addProperty("hasNextPage", to < items.size); addProperty("isLastPage", to >= items.size)
    }

    /** The seeded list named [name]. */
    fun list(name: String) = db.getAsJsonArray(name)

    companion object {
        const val SERVER = "wlepay.server"
        const val AES_KEY = "wlepay.aesKey"

        /** Starts the server on a free port of this machine and points the app's settings at it. */
        fun start(): Backend {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            val backend = Backend(server)
            server.createContext("/") { backend.handle(it) }
            server.start()
            System.setProperty(SERVER, backend.url)
            if (System.getProperty(AES_KEY).isNullOrEmpty()) System.setProperty(AES_KEY, "wlepay-stand-in!")
            backend.pubRoutes()
            backend.loginRoutes()
            backend.homeRoutes()
            backend.terminalRoutes()
            backend.acquisitionRoutes()
            backend.myRoutes()
            backend.balanceRoutes()
            backend.invoiceRoutes()
            return backend
        }
    }
}
