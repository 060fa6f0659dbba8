/*
 * Blocking page: the headline is the app name from the launch intent, and the serial line is
 * filled in by loadDeviceSn after the first frame, through a state holder remembered inside
 * setContent.
 */
package com.dorvoto.libaray.auth

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 未授权提示页：显示应用名称和本设备序列号，供申请授权使用
 */
class AuthActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A launch without the extra yields an empty headline rather than a crash.
        val appName = intent.getStringExtra(AuthUtil.EXTRA_APP_NAME).orEmpty()
        // 返回键不回到背后的应用：整个任务移到后台，再次打开时仍是授权页
        onBackPressedDispatcher.addCallback(this) { moveTaskToBack(true) }
        setContent {
            // Starts empty, so the first frame shows the serial label with nothing after it until
            // loadDeviceSn writes into this state.
            val deviceSN = remember { mutableStateOf("") }
            // Keyed on Unit, the load runs once while this content stays in composition, not on
            // every recomposition.
            LaunchedEffect(Unit) {
                loadDeviceSn(this@AuthActivity, deviceSN)
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(appName, style = MaterialTheme.typography.headlineSmall)
                Text("本设备未授权，请将设备序列号提供给管理员")
                Text("设备序列号：${deviceSN.value}")
            }
        }
    }
}
