/*
 * Collects scan results delivered as system broadcasts rather than key events. register() builds
 * one receiver for four action strings; onReceive counts each delivery, extracts a value from the
 * intent extras and emits it on scanData, logging the extras' key set when nothing is found.
 * register skips work while a receiver is held, and unregister releases it so register can run
 * again. Extraction tries a fixed list of string extras in order and then a byte-array extra
 * decoded as UTF-8.
 */
package com.example.invoice_scanner.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 广播接收管理器
 *
 * 监听多个常见扫码广播 Action，从 Intent extras 中提取扫码数据。
 *
 * 支持的广播 Action:
 * 1. android.intent.action.SCANRESULT
 * 2. com.android.server.scannerservice.broadcast
 * 3. nlscan.action.SCANNER_RESULT
 * 4. com.lorrevan.scan.ACTION_SCAN_RESULT
 */
class ScanReceiverManager(private val context: Context) {

    companion object {
        private const val TAG = "ScanReceiver"

        // 常见扫码广播 Action
        private const val ACTION_SCANRESULT = "android.intent.action.SCANRESULT"
        private const val ACTION_SCANNER_SERVICE = "com.android.server.scannerservice.broadcast"
        private const val ACTION_NLSCAN_RESULT = "nlscan.action.SCANNER_RESULT"
        private const val ACTION_LORREVAN_SCAN_RESULT = "com.lorrevan.scan.ACTION_SCAN_RESULT"

        // 尝试提取扫码数据的 Extra Key
        private val SCAN_DATA_KEYS = listOf(
            "value", "data", "SCAN_BARCODE1", "scannerdata",
            "barcode_string", "BARCODE_VALUE"
        )
    }

    private var receiver: BroadcastReceiver? = null
    /**
     * No replay and one buffer slot: scans broadcast while nothing collects are lost, and tryEmit
     * drops a scan when the single slot is already occupied.
     */
    private val _scanData = MutableSharedFlow<String>(0, 1)
    val scanData: SharedFlow<String> = _scanData.asSharedFlow()

    private val _debugLog = MutableSharedFlow<String>(replay = 0, extraBufferCapacity = 5)
    val debugLog: SharedFlow<String> = _debugLog.asSharedFlow()

    // 诊断计数器
    @Volatile var diagBroadcastCount = 0  // 广播收到总次数（诊断用）
        /**
         * Incremented for every delivery, including null intents, so diagBroadcastCount minus
         * diagExtractSuccessCount counts broadcasts that yielded no data.
         */
        private set
    @Volatile var diagExtractSuccessCount = 0  // 成功提取数据次数（诊断用）
        private set

    private fun log(msg: String) {
        Log.d(TAG, msg)
        _debugLog.tryEmit(msg)
    }

    fun register() {
        // Prevents a second receiver being registered for the same actions.
        if (receiver != null) {
            log("register: 已注册，跳过")
            return
        }

        receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent?) {
                diagBroadcastCount++
                log("onReceive: action=${intent?.action}")
                if (intent == null) return

                val data = extractScanData(intent)
                if (!data.isNullOrEmpty()) {
                    diagExtractSuccessCount++
                    log("广播数据: len=${data.length} data=${data.take(60)}")
                    _scanData.tryEmit(data)
                } else {
                    // 记录所有 extras keys 用于调试
                    val extras = intent.extras
                    log("广播收到但无法提取数据, extras=${extras?.keySet()}")
                }
            }
        }

        // 构建 IntentFilter
        val filter = IntentFilter().apply {
            addAction(ACTION_SCANRESULT)
            addAction(ACTION_SCANNER_SERVICE)
            addAction(ACTION_NLSCAN_RESULT)
            addAction(ACTION_LORREVAN_SCAN_RESULT)
        }

        try {
            // Android 13+ (API 33) 指定导出标志
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and above an export flag must be passed; RECEIVER_EXPORTED lets
                // broadcasts sent by other apps reach this receiver.
                context.registerReceiver(
                    receiver, filter,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                context.registerReceiver(receiver, filter)
            }
            log("register: 成功，已注册4个广播Action")
        } catch (e: Exception) {
            log("register: 失败 - ${e.message}")
        }
    }

    fun unregister() {
        receiver?.let {
            try {
                // Any exception from unregistering is ignored, and receiver is cleared regardless
                // so a later register() proceeds.
                context.unregisterReceiver(it)
            } catch (_: Exception) {}
            receiver = null
            log("unregister: 已注销")
        }
    }

    /**
     * 从广播 Intent 中提取扫码数据
     * 按顺序尝试所有已知字符串 Key，最后尝试 barcode_bytes 字节数组
     */
    private fun extractScanData(intent: Intent): String? {
        for (key in SCAN_DATA_KEYS) {
            // Keys are tried in list order and the first non-empty value wins; an intent carrying
            // both "data" and "barcode_string" returns the "data" value. Empty strings fall
            // through to the next key.
            intent.getStringExtra(key)?.let {
                if (it.isNotEmpty()) {
                    log("提取数据: key='$key'")
                    return it
                }
            }
        }
        // bytes 格式兜底
        intent.getByteArrayExtra("barcode_bytes")?.let {
            if (it.isNotEmpty()) {
                log("提取数据: barcode_bytes (${it.size} bytes)")
                // Only reached when no string key matched; the bytes are decoded as UTF-8.
                return String(it, Charsets.UTF_8)
            }
        }
        // A null result makes onReceive log the extras' key set instead of emitting.
        return null
    }

    /** 是否已注册 */
    val isRegistered: Boolean get() = receiver != null
}
