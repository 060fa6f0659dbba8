/*
 * Hosts the Compose navigation UI and feeds barcode data to ScannerBridge along one of two paths.
 * At creation it tries to set up the iScan interface in three steps, and iScan is set only if all
 * of them succeed; scan results then arrive through the listener callback and key events pass
 * through untouched. Otherwise, while ScannerBridge.isScanning is true, dispatchKeyEvent collects
 * printable keystrokes into scanBuffer and submits them on Enter or after 300 ms without a key,
 * hiding the soft keyboard. Whether iScan is null is the switch read by key dispatch, onResume and
 * isIscanActive.
 */
package com.example.invoice_scanner

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.IScanListener
import android.os.Looper
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import com.dorvoto.libaray.auth.AuthUtil
import com.example.invoice_scanner.ui.navigation.AppNavigation
import com.example.invoice_scanner.ui.theme.InvoiceScannerTheme
import com.example.iscandemo.iScanInterface

class MainActivity : ComponentActivity() {

    /**
     * Non-null only after initIscan completes every step; it acts as the mode flag for key
     * dispatch and onResume.
     */
    private var iScan: iScanInterface? = null
    /**
     * Kept so onDestroy can unregister the same listener that was registered.
     */
    private var iScanListener: IScanListener? = null

    /**
     * 自定义按键处理 —— 实现条码枪输入隔离
     *
     * 扫码模式下累积可打印字符，回车或超时后提交给 ScannerBridge；其他按键照常分发。
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // With the SDK active, keys are never buffered here, even while scanning.
        if (iScan != null) return super.dispatchKeyEvent(event)
        if (!com.example.invoice_scanner.util.ScannerBridge.isScanning) {
            // 非扫码模式 → 直接转发（普通键盘输入）
            return super.dispatchKeyEvent(event)
        }

        // 到达这里说明：iScan 未激活 + isScanning() == true（条码枪模式）。
        // 连续可打印字符：累积到缓冲区 → 回车或超时提交。

        // ACTION_MULTIPLE — 一次性发送完整字符串
        if (event.action == KeyEvent.ACTION_MULTIPLE) {
            // ACTION_MULTIPLE carries a whole string at once, so it is submitted directly, and any
            // partial buffer from earlier keys is dropped along with its pending timeout. For
            // example, " AB12 " is submitted as "AB12". A blank string falls through and, not
            // being ACTION_DOWN, is dispatched normally.
            val chars = event.characters
            if (!chars.isNullOrEmpty() && chars.trim().isNotEmpty()) {
                val trimmed = chars.trim()
                android.util.Log.d("ScanKeys",
                    "ACTION_MULTIPLE: len=${trimmed.length} data=${trimmed.take(60)}")
                com.example.invoice_scanner.util.ScannerBridge
                    .diagLastKeyInfo = "MULTI: ${trimmed.take(40)}"
                scanBuffer.clear()
                cancelScanTimeout()
                forceHideIME()  // 提交前关闭 IME
                com.example.invoice_scanner.util.ScannerBridge.submit(trimmed)
                return true
            }
        }

        if (event.action == KeyEvent.ACTION_DOWN) {
            // 获取可打印字符的 Unicode 码点
            var codePoint = event.unicodeChar
            if (codePoint == 0) {
                // unicodeChar 为 0 —— 尝试 KeyCharacterMap
                codePoint = event.keyCharacterMap.get(event.keyCode, event.metaState)
            }

            // 只累积可打印字符（ASCII 字母、数字、特殊字符）
            if (codePoint in 32..126) {
                // 首次收到可打印字符时关闭输入法
                if (scanBuffer.isEmpty()) forceHideIME()
                // Only codes 32 to 126 (ASCII space through tilde) are kept; for example, 65 is
                // appended as 'A'. The IME is hidden only on the first such character, while the
                // buffer is still empty, and each kept character restarts the 300 ms timeout.
                scanBuffer.append(codePoint.toChar())
                android.util.Log.d("ScanKeys", "字符: '${codePoint.toChar()}' 缓冲=${scanBuffer.length}")
                com.example.invoice_scanner.util.ScannerBridge
                    .diagLastKeyInfo = "'${codePoint.toChar()}' 缓冲=${scanBuffer.length}"
                resetScanTimeout()
                return true  // 拦截可打印字符，不继续分发
            }

            // 回车 → 提交扫码数据
            if (event.keyCode == KeyEvent.KEYCODE_ENTER || event.keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                android.util.Log.d("ScanKeys", "回车 → 提交")
                com.example.invoice_scanner.util.ScannerBridge
                    .diagLastKeyInfo = "ENTER → 提交"
                // Cancelling the pending timeout before submitting leaves no runnable queued;
                // Enter on an empty or all-space buffer submits nothing. Other ACTION_DOWN keys,
                // and all key-up events, go on to normal dispatch.
                cancelScanTimeout()
                submitScanBuffer()
                return true  // 不继续分发
            }

            // 记录未匹配的按键事件
            android.util.Log.d("ScanKeys", "未匹配: action=DOWN keyCode=${event.keyCode} " +
                "uc=0x${event.unicodeChar.toString(16)} chars=${event.characters}")
        }

        // 其他按键 → 正常分发
        return super.dispatchKeyEvent(event)
    }

    /** 扫码缓冲区 */
    private val scanBuffer = StringBuilder()
    /**
     * Bound to the main looper, so the timeout runnable runs on the same main thread as
     * dispatchKeyEvent.
     */
    private val scanHandler = Handler(Looper.getMainLooper())
    private var scanTimeoutRunnable: Runnable? = null

    /** 重置扫码超时计时器 —— 每收到一个按键后重置，超时即提交缓冲区 */
    private fun resetScanTimeout() {
        // Each keystroke removes the previous runnable before posting a new one, so submission
        // comes 300 ms after the last key, not the first. For example, keys at 0, 100 and 250 ms
        // submit at 550 ms.
        cancelScanTimeout()
        val runnable = Runnable { submitScanBuffer() }
        scanTimeoutRunnable = runnable
        scanHandler.postDelayed(runnable, 300)
    }

    private fun cancelScanTimeout() {
        scanTimeoutRunnable?.let { scanHandler.removeCallbacks(it) }
        scanTimeoutRunnable = null
    }

    /** 将缓冲区内容作为扫码数据提交 */
    private fun submitScanBuffer() {
        // Trimmed before the emptiness check, so a buffer of only spaces is cleared without
        // submitting.
        val data = scanBuffer.toString().trim()
        scanBuffer.clear()
        if (data.isNotEmpty()) {
            android.util.Log.d("ScanKeys", "提交: ${data.take(80)}")
            com.example.invoice_scanner.util.ScannerBridge.submit(data)
        }
    }

    /** 强制清除输入法状态（彻底关闭输入法） */
    fun clearIME() {
        // Unlike forceHideIME, this also clears focus from the focused view and the decor view
        // before hiding the keyboard and restarting input.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        currentFocus?.clearFocus()
        window.decorView.clearFocus()
        // 重置：先强制关闭，再重启输入法连接
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        imm.restartInput(window.decorView)
        android.util.Log.d("ScanKeys", "IME已清除(clearIME)")
    }

    /** 彻底关闭输入法 */
    private fun forceHideIME() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // 彻底关闭：隐藏 + 重启 IME 连接
        imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        imm.restartInput(window.decorView)
        android.util.Log.d("ScanKeys", "IME已强制关闭(forceHideIME)")
    }

    /** 执行 IME 重置：启动 ImeResetActivity */
    fun performImeReset() {
        android.util.Log.d("ScanKeys", "启动 IME 重置 Activity...")
        startActivity(Intent(this, ImeResetActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initIscan()
            // 初始化授权
        AuthUtil.auth(this,"示例应用")
        setContent {
            InvoiceScannerTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    val navController = rememberNavController()
                    AppNavigation(navController = navController)
                }
            }
        }
    }

    /**
     * 恢复时清除输入法（iScan SDK 模式下跳过）
     */

     override fun onResume() {
        super.onResume()
        // Keyboard clearing on every resume applies only in key-buffer mode.
        if (iScan != null) {
            android.util.Log.d("ScanKeys", "onResume: iScan SDK 模式，跳过 IME 清除")
        } else {
            clearIME()
        }
    }

    private fun initIscan() {
        val scanInterface: iScanInterface
        try {
            android.util.Log.d("ScanKeys", "iScan 初始化: 步骤1 — 构造 iScanInterface...")
            // Each of the three steps has its own try/catch, which records the failed step in
            // diagIscanStatus and returns with iScan left null. Throwable is caught, so Errors as
            // well as Exceptions fall back to key mode.
            scanInterface = iScanInterface(this@MainActivity)
        } catch (e: Throwable) {
            android.util.Log.e("ScanKeys", "iScan 初始化: 步骤1 失败(构造) — ${e.javaClass.simpleName}: ${e.message}")
            com.example.invoice_scanner.util.ScannerBridge.diagIscanStatus = "步骤1失败: ${e.javaClass.simpleName}"
            iScan = null
            iScanListener = null
            return
        }

        val listener = object : IScanListener {
            override fun onScanResults(data: String?, type: Int, decodeTime: Long, keyDownTime: Long, imagePath: String?) {
                // Null or empty results are dropped; others are passed to ScannerBridge on the UI
                // thread through runOnUiThread.
                if (data.isNullOrEmpty()) return
                android.util.Log.d("ScanKeys", "iScan SDK 回调: ${data.take(80)}")
                runOnUiThread {
                    com.example.invoice_scanner.util.ScannerBridge.diagLastKeyInfo = "SDK: ${data.take(40)}"
                    com.example.invoice_scanner.util.ScannerBridge.submit(data)
                }
            }
        }

        try {
            android.util.Log.d("ScanKeys", "iScan 初始化: 步骤2 — registerScan...")
            scanInterface.registerScan(listener)
        } catch (e: Throwable) {
            android.util.Log.e("ScanKeys", "iScan 初始化: 步骤2 失败(registerScan) — ${e.javaClass.simpleName}: ${e.message}")
            com.example.invoice_scanner.util.ScannerBridge.diagIscanStatus = "步骤2失败: ${e.javaClass.simpleName}"
            iScan = null
            iScanListener = null
            return
        }

        try {
            android.util.Log.d("ScanKeys", "iScan 初始化: 步骤3 — setOutputMode(1)...")
            // If this step fails, the listener registered in step 2 is unregistered before falling
            // back.
            scanInterface.setOutputMode(1)
        } catch (e: Throwable) {
            android.util.Log.e("ScanKeys", "iScan 初始化: 步骤3 失败(setOutputMode) — ${e.javaClass.simpleName}: ${e.message}")
            com.example.invoice_scanner.util.ScannerBridge.diagIscanStatus = "步骤3失败: ${e.javaClass.simpleName}"
            try { scanInterface.unregisterScan(listener) } catch (_: Exception) {}
            iScan = null
            iScanListener = null
            return
        }

        // 全部成功后才赋值
        iScan = scanInterface
        // The fields are assigned only after all three steps succeed, so a partial setup never
        // leaves iScan non-null.
        iScanListener = listener
        com.example.invoice_scanner.util.ScannerBridge.diagIscanStatus = "已启用"
        android.util.Log.d("ScanKeys", "✅ iScan SDK 已启用（广播模式）— 步骤1-3 全部成功")
    }

    override fun onDestroy() {
        super.onDestroy()
        // With iScan null nothing is unregistered; exceptions thrown while unregistering are
        // ignored.
        try { iScan?.unregisterScan(iScanListener) } catch (_: Exception) {}
    }

    /** 判断 iScan SDK 是否已激活 */
    val isIscanActive: Boolean get() = iScan != null
}
