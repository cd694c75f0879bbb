// Small working replacement of the rxhttp library (not served by the registry): the suspending calls
// and, as rxhttp's annotation processor would generate them, the Response parser extensions.
package rxhttp

import java.io.File
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.parse.Parser

fun interface Await<T> {
    suspend fun await(): T
}

/** Sends the request on the IO dispatcher and parses a 2xx answer with [parser]. */
fun <T> BaseRxHttp.toAwait(parser: Parser<T>): Await<T> = Await {
    withContext(Dispatchers.IO) {
        newCall().execute().use { response ->
            if (!response.isSuccessful) throw HttpStatusCodeException(response)
            parser.onParse(response)
        }
    }
}

/** In this app every answer comes in the server's envelope, so the app's Response parser reads it. */
@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> BaseRxHttp.toAwait(): Await<T> = toAwait(BaseRxHttp.wrapResponseParser<T>(boxed(typeOf<T>().javaType)))

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> BaseRxHttp.toAwaitResponse(): Await<T> = toAwait(BaseRxHttp.wrapResponseParser<T>(boxed(typeOf<T>().javaType)))

/** A Kotlin Boolean or Int stands for a primitive class; a parsed answer needs its boxed class. */
fun boxed(type: java.lang.reflect.Type): java.lang.reflect.Type = (type as? Class<*>)?.kotlin?.javaObjectType ?: type

/** Saves the answer's body in [destDir] under the URL's last path segment, and gives the file's path. */
fun BaseRxHttp.toDownloadAwait(destDir: String): Await<String> = toAwait { response ->
    val name = response.request.url.pathSegments.lastOrNull { it.isNotEmpty() } ?: "download"
    val file = File(destDir, name)
    file.parentFile?.mkdirs()
    file.outputStream().use { out -> response.body!!.byteStream().copyTo(out) }
    file.absolutePath
}
