/*
 * Turns key events from a keyboard-style scanner into whole scan strings published on scanData.
 * onKeyEvent takes one of three routes: ENTER flushes the buffered characters at once, an
 * ACTION_MULTIPLE event with non-blank characters is emitted as a single string, and ACTION_DOWN
 * keys that pass a character filter are appended to a shared buffer that a 300 ms timer flushes
 * once typing pauses. The singleton shares buffer, timerJob and lastKeyTime across calls, and the
 * flush coroutine runs on Dispatchers.Main. clear() drops pending input and cancels the timer.
 */
package com.example.invoice_scanner.util

import android.util.Log
import android.view.KeyEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object ScanKeyInterceptor {

    private const val TAG = "ScanKeyInterceptor"
    private const val TIMEOUT_MS = 300L  // 超时提交间隔

    /**
     * With no replay, a scan emitted while nobody collects is lost; one value can wait for a slow
     * collector, and once that slot is full tryEmit returns false and the scan is dropped.
     */
    private val _scanData = MutableSharedFlow<String>(0, 1)
    val scanData: SharedFlow<String> = _scanData.asSharedFlow()

    // 诊断日志流
    private val _debugLog = MutableSharedFlow<String>(replay = 0, extraBufferCapacity = 5)
    val debugLog: SharedFlow<String> = _debugLog.asSharedFlow()

    private val buffer = StringBuilder()
    private var timerJob: Job? = null
    /**
     * Starts at 0, so the first key sees a huge gap, but the buffer is empty then, so nothing is
     * cleared.
     */
    private var lastKeyTime = 0L
    // 使用 SupervisorJob，防止单个子协程异常取消整个 scope
    private val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main
    )

    private fun log(msg: String) {
        Log.d(TAG, msg)
        _debugLog.tryEmit(msg)
    }

    /**
     * 提取按键字符
     *
     * 策略链（按顺序尝试）：
     *   1. keyCharacterMap 按 keyCode + metaState 映射
     *   2. event.unicodeChar
     *   3. event.characters 的第一个字符（仅 ACTION_MULTIPLE）
     *
     * 都取不到时返回 0。
     */
    private fun extractChar(event: KeyEvent): Int {
        // 优先级1: KeyCharacterMap 按 keyCode + metaState 映射
        val kcUnicode = event.keyCharacterMap.get(event.keyCode, event.metaState)
        // The lookup includes metaState, so a Shift-modified key yields the shifted character; 0
        // means no mapping, so the next strategy is tried.
        if (kcUnicode > 0) return kcUnicode

        // 优先级2: event.unicodeChar
        val u = event.unicodeChar
        if (u > 0) return u

        // 优先级3: characters 字段（仅 ACTION_MULTIPLE 时取第一个字符）
        // 注意: event.characters 返回完整字符串（可能是多字符序列），这里只取第一个字符。
        if (event.action == KeyEvent.ACTION_MULTIPLE) {
            val chars = event.characters
            if (!chars.isNullOrEmpty()) {
                // Only the first character is used, so a multi-character string contributes one
                // char here.
                return chars[0].code
            }
        }

        return 0
    }

    fun onKeyEvent(event: KeyEvent): Boolean {
        val isMulti = event.action == KeyEvent.ACTION_MULTIPLE

        // ===== ENTER (KEYCODE_ENTER=66) → 立即提交 =====
        if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
            if (buffer.isNotEmpty()) {
                val result = buffer.toString().trim()
                log("ENTER提交: len=${result.length} data=${result.take(60)}")
                _scanData.tryEmit(result)
                buffer.clear()
                timerJob?.cancel()
            }
            // The action is not checked here, so both the down and up events of ENTER are consumed
            // even when the buffer is empty.
            return true // ENTER 总返回 true（消费事件）
        }

        // ===== ACTION_MULTIPLE 整串捕获（不依赖 keyCode）=====
        // event.characters 携带完整字符串，直接整串提交。
        if (isMulti) {
            val chars = event.characters
            if (!chars.isNullOrEmpty()) {
                val result = chars.trim()
                if (result.isNotEmpty()) {
                    log("ACTION_MULTIPLE: len=${result.length} data=${result.take(60)}")
                    // Any partially buffered keystrokes are discarded rather than joined to this
                    // string.
                    buffer.clear()
                    timerJob?.cancel()
                    _scanData.tryEmit(result)
                    return true  // 消费事件
                }
            }
        }

        // 只处理 ACTION_DOWN
        if (event.action != KeyEvent.ACTION_DOWN) return false

        // ===== 通用逐字符缓冲 =====
        // 只接受字母、数字和 , . - _
        val rawChar = extractChar(event)
        // Returning false leaves keys with no character, such as Shift, for other handlers.
        if (rawChar <= 0) return false

        val c = rawChar.toChar()
        if (!c.isLetterOrDigit() && c != ',' && c != '.' && c != '-' && c != '_') return false

        // 字符间隔检测：>500ms 视为不同批次
        val now = System.currentTimeMillis()
        val gap = now - lastKeyTime
        lastKeyTime = now
        // Example: keys at 1000 ms and 1600 ms give gap 600 > 500, so old buffered text is dropped
        // before the new char is appended.
        if (gap > 500 && buffer.isNotEmpty()) {
            log("超长间隔(${gap}ms)，清空旧缓冲")
            buffer.clear()
        }

        buffer.append(c)
        log("缓冲[$c]: ${buffer.toString().take(80)}")

        // 重置 300ms 超时计时器
        timerJob?.cancel()
        // Each accepted key restarts the timer: chars at 0, 50 and 100 ms flush together at about
        // 400 ms.
        timerJob = scope.launch {
            delay(TIMEOUT_MS)
            if (buffer.isNotEmpty()) {
                val result = buffer.toString().trim()
                log("超时提交: len=${result.length} data=${result.take(60)}")
                _scanData.tryEmit(result)
                buffer.clear()
            }
        }

        return true
    }

    /**
     * lastKeyTime is left unchanged.
     */
    fun clear() {
        buffer.clear()
        timerJob?.cancel()
    }
}
