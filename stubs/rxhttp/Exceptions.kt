// Small working replacement of the rxhttp library (not served by the registry): its exceptions.
package rxhttp.wrapper.exception

import java.io.IOException
import okhttp3.Response

/** The server answered, but its answer does not stand for success. */
class ParseException(val errorCode: String, message: String?, val response: Response?) : IOException(message)

/** The server answered with a status code outside 2xx. */
class HttpStatusCodeException(response: Response) : IOException(response.message) {
    val statusCode: Int = response.code
}
