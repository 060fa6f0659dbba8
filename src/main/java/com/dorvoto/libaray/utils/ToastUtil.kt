/*
 * Short toast shown from the process's Application, which reflection fetches on each call.
 */
package com.dorvoto.libaray.utils

import android.content.Context
import android.widget.Toast

/**
 * 吐司工具，使用当前进程的 Application 显示，调用方无需传入 Context
 */
object ToastUtil {
    fun show(msg: String) {
        // currentApplication is static, so invoke takes null as its receiver.
        val application = Class.forName("android.app.ActivityThread")
            .getMethod("currentApplication")
            .invoke(null) as Context
        Toast.makeText(application, msg, Toast.LENGTH_SHORT).show()
    }
}
