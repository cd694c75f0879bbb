/*
 * Turns a failure into a short toast message. Each Throwable is matched by type to a fixed text,
 * HTTP status errors go through catchHttpException, and every message ends in WLFToast.normal. A
 * TokenExpiredException also posts its text on the "TokenExpired" LiveDataBus channel, and
 * cancellation is dropped silently.
 */
package com.ls.common.utils

import android.accounts.NetworkErrorException
import android.util.MalformedJsonException
import com.google.gson.JsonSyntaxException
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException

object ExceptionUtil {
    fun catchException(e: Throwable) {
        when (e) {
            is HttpStatusCodeException -> {
                val errorCode = e.statusCode
                val msg = e.message
                catchHttpException(errorCode, msg)
            }

            is SocketTimeoutException -> {
                normal("连接服务器超时")
            }

            is UnknownHostException, is NetworkErrorException -> {
                normal("网络异常，请稍后重试")
            }

            is MalformedJsonException, is JsonSyntaxException -> {
                normal("服务器返回数据异常")
            }

            is InterruptedIOException -> {
                normal("服务器连接失败，请稍后重试")
            }

            is TokenExpiredException -> {
                normal(e.msg)
                // Besides the toast, listeners on the "TokenExpired" channel receive the message.
                LiveDataBus
                    .getInstance()
                    .with("TokenExpired", String::class.java)
                    .value = e.msg
            }

            is ParseException -> {
                if (!e.message.isNullOrBlank()) {
                    normal(e.message)
                } else {
                    // A blank parser message falls back to one showing the exception's errorCode.
                    normal("请求服务器异常(${e.errorCode})")
                }
            }

            is ConnectException -> {
                normal("连接服务器失败，请检查网络后重试")
            }

            is CancellationException -> {
                //协程被取消属于正常情况，不需要提示
            }

            else -> {
                normal("未知错误：${e.javaClass.name}")
            }
        }
    }

    /**
     * 服务器返回异常信息提示
     */
    fun catchHttpException(errorCode: Int, msg: String?) {
        // Statuses 200 to 299 show nothing.
        if (errorCode in 200..299) return
        // Maps the code by range, e.g. 404 gives the request-error text and 302 the unknown-error
        // text; 600 still counts as a server error.
        normal(catchHttpExceptionCode(errorCode))
    }

    private fun normal(errorMsg: String?) = WLFToast.normal(errorMsg ?: "")

    /**
     * 收集异常信息
     *
     * @param errorCode 错误码 500~600是服务器异常信息，400~499是客户端服务器异常信息，其他网络未知异常
     */
    private fun catchHttpExceptionCode(errorCode: Int): String = when (errorCode) {
        in 500..600 -> "连接服务器异常($errorCode)"
        in 400..499 -> "请求服务器异常($errorCode)"
        else -> "未知错误($errorCode)"
    }
}
