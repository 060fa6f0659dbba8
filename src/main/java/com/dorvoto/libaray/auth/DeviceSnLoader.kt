package com.dorvoto.libaray.auth

import androidx.compose.runtime.MutableState
import com.dorvoto.libaray.utils.AppInfo
import kotlinx.coroutines.CoroutineScope

/**
 * Writes the result into the given state for the caller to read.
 */
suspend fun CoroutineScope.loadDeviceSn(activity: AuthActivity, state: MutableState<String>) {
    state.value = AppInfo.getDeviceId(activity)
    // Only an empty id triggers the fallback; any non-empty id is kept unchanged.
    if (state.value.isEmpty()) {

        // Fall back to the default serial when no device id is available
        state.value = `LiveLiterals$AuthActivityKt`.`String$arg_0$call_$set_deviceSN$$branch$if$fun_$anonymous$$arg_1$call_LaunchedEffect$fun_$anonymous$$arg_1$call_setContent$fun_onCreate$class_AuthActivity`()
    }

}
