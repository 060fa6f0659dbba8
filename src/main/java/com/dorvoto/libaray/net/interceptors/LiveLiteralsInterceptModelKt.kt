/*
 * Fixed texts for the request and response log blocks: each accessor takes no arguments and
 * returns one constant, so every call gives the same string. Both blocks share a frame of a top
 * corner line, bar-prefixed label lines and a bottom corner line; the response side repeats the
 * request labels and adds a response body line.
 */
package com.dorvoto.libaray.net.interceptors

/**
 * Literals of InterceptModel's log lines, one plain accessor each.
 */
object `LiveLiterals$InterceptModelKt` {
    // toStringRequest: tag and text of each line
    fun `String$arg_0$call_d$fun_toStringRequest$class_InterceptModel`(): String = "HttpRequest"
    /**
     * Top frame line; "request end" is two characters shorter than "request start", so the bottom
     * line makes up the width with two more trailing dashes.
     */
    fun `String$arg_1$call_d$fun_toStringRequest$class_InterceptModel`(): String = "┌──────────── request start ────────────"
    fun `String$arg_0$call_d_1$fun_toStringRequest$class_InterceptModel`(): String = "HttpRequest"
    /**
     * Labels end in a space, so an appended value sits one space after the colon: "│ url: "
     * followed by "/invoices" reads "│ url: /invoices".
     */
    fun `String$0$str$arg_1$call_d_1$fun_toStringRequest$class_InterceptModel`(): String = "│ url: "
    fun `String$arg_0$call_d_2$fun_toStringRequest$class_InterceptModel`(): String = "HttpRequest"
    fun `String$0$str$arg_1$call_d_2$fun_toStringRequest$class_InterceptModel`(): String = "│ request body: "
    fun `String$arg_0$call_d_3$fun_toStringRequest$class_InterceptModel`(): String = "HttpRequest"
    fun `String$$this$call_plus$arg_1$call_d_3$fun_toStringRequest$class_InterceptModel`(): String = "│ method: "
    /**
     * Placeholder text offered for the method line, alongside the "│ method: " label above.
     */
    fun `String$branch$if$arg_0$call_plus$arg_1$call_d_3$fun_toStringRequest$class_InterceptModel`(): String = "unknown method"
    fun `String$arg_0$call_d_4$fun_toStringRequest$class_InterceptModel`(): String = "HttpRequest"
    fun `String$$this$call_plus$arg_1$call_d_4$fun_toStringRequest$class_InterceptModel`(): String = "│ headers: "
    fun `String$arg_0$call_d_5$fun_toStringRequest$class_InterceptModel`(): String = "HttpRequest"
    /**
     * The unit is in the label itself, so a value such as 85 reads "│ time(ms): 85".
     */
    fun `String$0$str$arg_1$call_d_5$fun_toStringRequest$class_InterceptModel`(): String = "│ time(ms): "
    /**
     * All seven tag accessors of the request block return the same tag, so every line of one block
     * can be filtered under it.
     */
    fun `String$arg_0$call_d_6$fun_toStringRequest$class_InterceptModel`(): String = "HttpRequest"
    fun `String$arg_1$call_d_6$fun_toStringRequest$class_InterceptModel`(): String = "└──────────── request end ──────────────"

    // toStringResponse: the body compared against and its placeholder
    fun `String$arg_1$call_EQEQ$else$cond$if$val_str$fun_toStringResponse$class_InterceptModel`(): String = ""
    /**
     * Placeholder for a response with no body text.
     */
    fun `String$branch$if$val_str$fun_toStringResponse$class_InterceptModel`(): String = "no response body"

    // toStringResponse: tag and text of each line
    fun `String$arg_0$call_d$fun_toStringResponse$class_InterceptModel`(): String = "HttpResponse"
    /**
     * The response frame uses the same corner and dash characters; here "response end" is two
     * characters shorter than "response start" and takes two more trailing dashes.
     */
    fun `String$arg_1$call_d$fun_toStringResponse$class_InterceptModel`(): String = "┌──────────── response start ───────────"
    fun `String$arg_0$call_d_1$fun_toStringResponse$class_InterceptModel`(): String = "HttpResponse"
    fun `String$0$str$arg_1$call_d_1$fun_toStringResponse$class_InterceptModel`(): String = "│ url: "
    fun `String$arg_0$call_d_2$fun_toStringResponse$class_InterceptModel`(): String = "HttpResponse"
    fun `String$0$str$arg_1$call_d_2$fun_toStringResponse$class_InterceptModel`(): String = "│ request body: "
    fun `String$arg_0$call_d_3$fun_toStringResponse$class_InterceptModel`(): String = "HttpResponse"
    fun `String$$this$call_plus$arg_1$call_d_3$fun_toStringResponse$class_InterceptModel`(): String = "│ method: "
    fun `String$branch$if$arg_0$call_plus$arg_1$call_d_3$fun_toStringResponse$class_InterceptModel`(): String = "unknown method"
    fun `String$arg_0$call_d_4$fun_toStringResponse$class_InterceptModel`(): String = "HttpResponse"
    fun `String$$this$call_plus$arg_1$call_d_4$fun_toStringResponse$class_InterceptModel`(): String = "│ headers: "
    fun `String$arg_0$call_d_5$fun_toStringResponse$class_InterceptModel`(): String = "HttpResponse"
    fun `String$0$str$arg_1$call_d_5$fun_toStringResponse$class_InterceptModel`(): String = "│ time(ms): "
    fun `String$arg_0$call_d_6$fun_toStringResponse$class_InterceptModel`(): String = "HttpResponse"
    /**
     * Only the response block has this line; its eight tag accessors are one more than the request
     * block's seven.
     */
    fun `String$0$str$arg_1$call_d_6$fun_toStringResponse$class_InterceptModel`(): String = "│ response body: "
    fun `String$arg_0$call_d_7$fun_toStringResponse$class_InterceptModel`(): String = "HttpResponse"
    fun `String$arg_1$call_d_7$fun_toStringResponse$class_InterceptModel`(): String = "└──────────── response end ─────────────"

    // analysisHeaders: fallback for null headers, then the pieces around each "name: values" entry
    fun `String$branch$if$fun_analysisHeaders$class_InterceptModel`(): String = "no headers"
    /**
     * The header pieces are a newline, a bar with three spaces, a colon, one space and a
     * semicolon; the wider indent sets header entries in from one-space labels such as "│ headers:
     * ".
     */
    fun `String$arg_0$call_append$$this$call_append$$this$call_append$$this$call_append$$this$call_append$$this$call_append$$this$call_append$body$loop$fun_analysisHeaders$class_InterceptModel`(): String = "\n"
    fun `String$arg_0$call_append$$this$call_append$$this$call_append$$this$call_append$$this$call_append$$this$call_append$body$loop$fun_analysisHeaders$class_InterceptModel`(): String = "│   "
    fun `String$arg_0$call_append$$this$call_append$$this$call_append$$this$call_append$body$loop$fun_analysisHeaders$class_InterceptModel`(): String = ":"
    fun `String$arg_0$call_append$$this$call_append$$this$call_append$body$loop$fun_analysisHeaders$class_InterceptModel`(): String = " "
    fun `String$arg_0$call_append$body$loop$fun_analysisHeaders$class_InterceptModel`(): String = ";"
}
