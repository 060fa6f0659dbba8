/*
 * Hides the soft keyboard and finishes at once, with no enter or exit animation, so starting it
 * gives the caller an IME reset with no visible screen.
 */
package com.example.invoice_scanner

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

/**
 * 用于重置 IME 状态的 Activity。
 *
 * 启动后关闭输入法并立即 finish()，返回调用方。
 */
class ImeResetActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(0, 0)  // 无动画
        // 尝试关闭 IME
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // The as? cast leaves imm null if the service is unavailable; the hide call is then
        // skipped, but the soft input mode is still forced hidden.
        imm?.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // 立即 finish
        finish()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)  // 无动画
    }
}
