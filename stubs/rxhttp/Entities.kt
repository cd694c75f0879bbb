// Small working replacement of the rxhttp library (not served by the registry): entities and exceptions.
package rxhttp.wrapper.entity

import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type

/** A file sent as one part of a multipart form. */
class UpFile(val key: String, val file: File)

object ParameterizedTypeImpl {
    @JvmStatic
    fun getParameterized(rawType: Class<*>, vararg actualTypeArguments: Type): Type =
        TypeToken.getParameterized(rawType, *actualTypeArguments).type
}
