// Small working replacement of the rxhttp library (not served by the registry): parsers, converters,
// exceptions and entities the app calls, over Gson and OkHttp. Written from the app's calls.
@file:JvmName("Converter")

package rxhttp.wrapper.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.Response

/** Reads the body as JSON into rawType parameterized by types. */
fun <R> Response.convertTo(rawType: Class<*>, vararg types: Type): R {
    val type: Type = if (types.isEmpty()) rawType else TypeToken.getParameterized(rawType, *types).type
    return Gson().fromJson(body!!.string(), type)
}
