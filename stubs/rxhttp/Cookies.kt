// Small working replacement of the rxhttp library (not served by the registry): a cookie jar kept in a file.
package rxhttp.wrapper.cookie

import java.io.File
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** Keeps the cookies the servers set, one per line in [file], and sends back those that match. */
class CookieStore(private val file: File) : CookieJar {
    private val cookies = mutableListOf<Cookie>()

    init {
        if (file.isFile) {
            file.readLines().mapNotNullTo(cookies) { line ->
                val (url, text) = line.split('\t', limit = 2)
                url.toHttpUrlOrNull()?.let { Cookie.parse(it, text) }
            }
        }
    }

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        this.cookies.removeAll { old -> cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path } }
        this.cookies += cookies
        file.parentFile?.mkdirs()
        file.writeText(this.cookies.joinToString("") { "https://${it.domain}${it.path}\t$it\n" })
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        cookies.removeAll { it.expiresAt < System.currentTimeMillis() }
        return cookies.filter { it.matches(url) }
    }
}
