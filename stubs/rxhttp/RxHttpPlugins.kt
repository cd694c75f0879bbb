// Small working replacement of the rxhttp library (not served by the registry): its global settings.
package rxhttp

import okhttp3.OkHttpClient
import rxhttp.wrapper.param.Param

object RxHttpPlugins {
    private var client: OkHttpClient? = null
    private var onParamAssembly: ((Param<*>?) -> Unit)? = null

    fun init(okHttpClient: OkHttpClient): RxHttpPlugins {
        client = okHttpClient
        return this
    }

    @JvmStatic
    fun isInit() = client != null

    /**
     * The flag is ignored in this stub, unlike rxhttp, which logs requests when true.
     */
    fun setDebug(debug: Boolean): RxHttpPlugins = this

    /** Runs on every request before it is sent, so that it can add headers. */
    fun setOnParamAssembly(callback: (Param<*>?) -> Unit): RxHttpPlugins {
        onParamAssembly = callback
        return this
    }

    private val defaultClient by lazy { OkHttpClient() }

    internal fun okHttpClient() = client ?: defaultClient

    internal fun onParamAssembly(param: Param<*>) = onParamAssembly?.invoke(param)
}
