/*
 * Turns an RxHttp response body into BaseResult<T> and returns its data for codes 200 and 91,
 * turning code 98 with failCode "1001" into TokenExpiredException and every other code into a
 * ParseException carrying the code and message.
 */
package com.ls.common.net.parser

import com.ls.common.net.BaseResult
import com.ls.common.utils.TokenExpiredException
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.convertTo

open class ResponseParser<T>: TypeParser<T> {
    protected constructor() : super()

    @Suppress("UNCHECKED_CAST")
    constructor(type: Type) : super(type)

    @Throws(IOException::class)
    override fun onParse(response: Response): T {
        val data: BaseResult<T> = response.convertTo(BaseResult::class.java, *types)
        var t = data.data

        // For a String result with null data the message is returned instead, e.g. code 200, data
        // null, message "ok" yields "ok"; other types pass a null data through unchanged.
        if (t == null && types[0] === String::class.java) {
            t = data.message as T
        }
        when (data.code) { // 服务器错误，这里的错误码跟后台约定

            200, 91 -> return t as T

            98 -> {
                if (data.failCode == "1001") { //登录失效，这里的错误码跟后台约定
                    throw TokenExpiredException(data.message)
                }
                throw ParseException(data.code.toString(), data.message, response)
            }
            else -> throw ParseException(data.code.toString(), data.message, response)
        }

    }

}
