/*
 * Holds the data of one intercepted HTTP call: the method, url, OkHttp Headers, request body text,
 * response body text and elapsed time. It writes these out as a fixed sequence of Logger.d calls.
 * Callers fill the public vars, and must call setResponseBody before toStringResponse, because the
 * private response field can be set in no other way. Both print methods emit the same url, request
 * body, method, headers and time lines between an opening and a closing call, and both use
 * analysisHeaders to flatten the headers. Nothing is cleared after printing, so a reused instance
 * keeps its earlier values.
 */
package com.dorvoto.libaray.net.interceptors

import com.dorvoto.libaray.utils.Logger
import okhttp3.Headers

/**
 * 拦截数据核心
 */
class InterceptModel {

    //请求方式
    var method: String? = null

    //请求url
    var url: String? = null

    //请求headers
    var headers: Headers? = null

    //请求body
    var requestBodyStr: String? = null

    //返回body
    private var responseBodyString: String? = null

    //耗时
    var time: Long = 0

    /**
     * Makes seven Logger.d calls in a fixed order, and each call takes its text from its own
     * accessor in `LiveLiterals$InterceptModelKt`. url, requestBodyStr and time are joined by
     * plain string concatenation, so a null url is appended as the text "null".
     */
    fun toStringRequest() {
        Logger.d(
            `LiveLiterals$InterceptModelKt`.`String$arg_0$call_d$fun_toStringRequest$class_InterceptModel`(),
            `LiveLiterals$InterceptModelKt`.`String$arg_1$call_d$fun_toStringRequest$class_InterceptModel`()
        )
        Logger.d(
            `LiveLiterals$InterceptModelKt`.`String$arg_0$call_d_1$fun_toStringRequest$class_InterceptModel`(),
            `LiveLiterals$InterceptModelKt`.`String$0$str$arg_1$call_d_1$fun_toStringRequest$class_InterceptModel`() + url
        )
        Logger.d(
            `LiveLiterals$InterceptModelKt`.`String$arg_0$call_d_2$fun_toStringRequest$class_InterceptModel`(),
            `LiveLiterals$InterceptModelKt`.`String$0$str$arg_1$call_d_2$fun_toStringRequest$class_InterceptModel`() + requestBodyStr
        )
        // Unlike url and body, a null method is replaced by a separate accessor string, so "null"
        // does not appear here.
        Logger.d(
            `LiveLiterals$InterceptModelKt`.`String$arg_0$call_d_3$fun_toStringRequest$class_InterceptModel`(),
            `LiveLiterals$InterceptModelKt`.`String$$this$call_plus$arg_1$call_d_3$fun_toStringRequest$class_InterceptModel`() + (method
                ?: `LiveLiterals$InterceptModelKt`.`String$branch$if$arg_0$call_plus$arg_1$call_d_3$fun_toStringRequest$class_InterceptModel`())
        )
        // headers may be null here, because analysisHeaders checks for null itself.
        Logger.d(
            `LiveLiterals$InterceptModelKt`.`String$arg_0$call_d_4$fun_toStringRequest$class_InterceptModel`(),
            `LiveLiterals$InterceptModelKt`.`String$$this$call_plus$arg_1$call_d_4$fun_toStringRequest$class_InterceptModel`() + analysisHeaders(
                headers
            )
        )
        // time defaults to 0, so a caller that never sets it gets a zero in this line.
        Logger.d(
            `LiveLiterals$InterceptModelKt`.`String$arg_0$call_d_5$fun_toStringRequest$class_InterceptModel`(),
            `LiveLiterals$InterceptModelKt`.`String$0$str$arg_1$call_d_5$fun_toStringRequest$class_InterceptModel`() + time
        )
        Logger.d(
            `LiveLiterals$InterceptModelKt`.`String$arg_0$call_d_6$fun_toStringRequest$class_InterceptModel`(),
            `LiveLiterals$InterceptModelKt`.`String$arg_1$call_d_6$fun_toStringRequest$class_InterceptModel`()
        )
    }

    /**
     * Follows the same line order as toStringRequest and adds one line for the response body
     * before the closing call.
     */
    fun toStringResponse() {
        // A null body, or a body equal to the compared accessor string, is swapped for the branch
        // accessor string. The !! on the else branch is therefore reached only with a non-null
        // value.
        val str = if (responseBodyString == `LiveLiterals$InterceptModelKt`.`String$arg_1$call_EQEQ$else$cond$if$val_str$fun_toStringResponse$class_InterceptModel`() || responseBodyString == null) {
            `LiveLiterals$InterceptModelKt`.`String$branch$if$val_str$fun_toStringResponse$class_InterceptModel`()
        } else {
            responseBodyString!!
        }

        Logger.d(
            `LiveLiterals$InterceptModelKt`.`String$arg_0$call_d$fun_toStringResponse$class_InterceptModel`(),
            `LiveLiterals$InterceptModelKt`.`String$arg_1$call_d$fun_toStringResponse$class_InterceptModel`()
        )
        Logger.d(
            `LiveLiterals$InterceptModelKt`.`String$arg_0$call_d_1$fun_toStringResponse$class_InterceptModel`(),
            `LiveLiterals$InterceptModelKt`.`String$0$str$arg_1$call_d_1$fun_toStringResponse$class_InterceptModel`() + url
        )
        Logger.d(
            `LiveLiterals$InterceptModelKt`.`String$arg_0$call_d_2$fun_toStringResponse$class_InterceptModel`(),
            `LiveLiterals$InterceptModelKt`.`String$0$str$arg_1$call_d_2$fun_toStringResponse$class_InterceptModel`() + requestBodyStr
        )
        Logger.d(
            `LiveLiterals$InterceptModelKt`.`String$arg_0$call_d_3$fun_toStringResponse$class_InterceptModel`(),
            `LiveLiterals$InterceptModelKt`.`String$$this$call_plus$arg_1$call_d_3$fun_toStringResponse$class_InterceptModel`() + (method
                ?: `LiveLiterals$InterceptModelKt`.`String$branch$if$arg_0$call_plus$arg_1$call_d_3$fun_toStringResponse$class_InterceptModel`())
        )
        Logger.d(
            `LiveLiterals$InterceptModelKt`.`String$arg_0$call_d_4$fun_toStringResponse$class_InterceptModel`(),
            `LiveLiterals$InterceptModelKt`.`String$$this$call_plus$arg_1$call_d_4$fun_toStringResponse$class_InterceptModel`() + analysisHeaders(
                headers
            )
        )
        Logger.d(
            `LiveLiterals$InterceptModelKt`.`String$arg_0$call_d_5$fun_toStringResponse$class_InterceptModel`(),
            `LiveLiterals$InterceptModelKt`.`String$0$str$arg_1$call_d_5$fun_toStringResponse$class_InterceptModel`() + time
        )
        // Uses str, the substituted text, rather than responseBodyString, so a missing body is
        // never printed as "null".
        Logger.d(
            `LiveLiterals$InterceptModelKt`.`String$arg_0$call_d_6$fun_toStringResponse$class_InterceptModel`(),
            `LiveLiterals$InterceptModelKt`.`String$0$str$arg_1$call_d_6$fun_toStringResponse$class_InterceptModel`() + str
        )
        Logger.d(
            `LiveLiterals$InterceptModelKt`.`String$arg_0$call_d_7$fun_toStringResponse$class_InterceptModel`(),
            `LiveLiterals$InterceptModelKt`.`String$arg_1$call_d_7$fun_toStringResponse$class_InterceptModel`()
        )
    }

    /**
     * Stores the body as given, null included. toStringResponse handles the null case when it
     * prints.
     */
    fun setResponseBody(body: String?) {
        responseBodyString = body
    }

    /**
     * Turns Headers into one string by building it through StringBuilder. A null Headers returns
     * an accessor string at once, without touching the loop.
     */
    private fun analysisHeaders(headers: Headers?): String {
        if (headers == null) {
            return `LiveLiterals$InterceptModelKt`.`String$branch$if$fun_analysisHeaders$class_InterceptModel`()
        }
        val result = StringBuilder()
        // names() yields each header name once, so a header sent twice appears on one entry. For
        // example, two values a and b give the List text "[a, b]" through
        // StringBuilder.append(Any).
        for (key in headers.names()) {
            result.append(`LiveLiterals$InterceptModelKt`.`String$arg_0$call_append$$this$call_append$$this$call_append$$this$call_append$$this$call_append$$this$call_append$$this$call_append$body$loop$fun_analysisHeaders$class_InterceptModel`())
                .append(`LiveLiterals$InterceptModelKt`.`String$arg_0$call_append$$this$call_append$$this$call_append$$this$call_append$$this$call_append$$this$call_append$body$loop$fun_analysisHeaders$class_InterceptModel`()).append(key).append(
                    `LiveLiterals$InterceptModelKt`.`String$arg_0$call_append$$this$call_append$$this$call_append$$this$call_append$body$loop$fun_analysisHeaders$class_InterceptModel`()
                )
                .append(`LiveLiterals$InterceptModelKt`.`String$arg_0$call_append$$this$call_append$$this$call_append$body$loop$fun_analysisHeaders$class_InterceptModel`())
                .append(headers.values(key)).append(`LiveLiterals$InterceptModelKt`.`String$arg_0$call_append$body$loop$fun_analysisHeaders$class_InterceptModel`())
        }
        // An empty Headers never enters the loop, so it yields an empty string rather than the
        // null-case text.
        return result.toString()
    }
}
