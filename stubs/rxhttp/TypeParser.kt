// Small working replacement of the rxhttp library (not served by the registry): the parser types.
package rxhttp.wrapper.parse

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Response

fun interface Parser<T> {
    @Throws(IOException::class)
    fun onParse(response: Response): T
}

/** A parser that knows the types it parses into: given, or read from the subclass's type arguments. */
abstract class TypeParser<T> : Parser<T> {
    @JvmField
    protected val types: Array<Type>

    protected constructor() {
        types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
    }

    constructor(vararg types: Type) {
        this.types = arrayOf(*types)
    }
}
