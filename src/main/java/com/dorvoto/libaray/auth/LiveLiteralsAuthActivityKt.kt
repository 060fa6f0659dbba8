package com.dorvoto.libaray.auth

/**
 * Literals of AuthActivity.kt, one plain accessor each.
 */
object `LiveLiterals$AuthActivityKt` {
    // Default serial shown when no device id is available.
    fun `String$arg_0$call_$set_deviceSN$$branch$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_1$call_setContent$fun_onCreate$class_AuthActivity`(): String = "unknown"
}
