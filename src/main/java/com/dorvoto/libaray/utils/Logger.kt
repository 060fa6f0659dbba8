/*
 * Forwards each debug message to Android's Log.d with tag and text unchanged.
 */
package com.dorvoto.libaray.utils

import android.util.Log

/**
 * 日志工具
 */
object Logger {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
