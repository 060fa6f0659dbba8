package com.example.invoice_scanner.util

import android.util.Log

/**
 * 全局扫码事件总线
 *
 * 架构：扫码来源 → ScannerBridge.submit() → onScanResult?.invoke()
 *
 * 如果 onScanResult 为空，会记录警告并丢弃数据。
 *
 * 诊断：
 * - diagLastKeyInfo: 最后一次键盘事件信息
 * - diagSubmitCount: 总提交次数（每次 submit 递增）
 * - diagIscanStatus: iScan 状态文字
 */
object ScannerBridge {
    private const val TAG = "ScannerBridge"

    /** 当前活动监听者回调 */
    @Volatile var onScanResult: ((String) -> Unit)? = null

    /** 全局扫码状态 */
    @Volatile var isScanning = false

    /** 诊断：最后一次键盘事件信息 */
    @Volatile var diagLastKeyInfo: String = "无"

    /** 诊断：已提交的扫码总数 */
    @Volatile var diagSubmitCount: Int = 0

    /** 诊断：iScan 状态文字 */
    @Volatile var diagIscanStatus: String = "未知"

    /**
     * 提交扫码结果给当前监听者。
     * onScanResult 为空时只记录警告，数据被丢弃。
     */
    fun submit(data: String) {
        // Counted even when no listener is set and the data is dropped.
        diagSubmitCount++
        Log.d(TAG, "扫码提交: len=${data.length} data=${data.take(80)}")
        // The volatile field is read once, so a listener cleared on another thread cannot be null
        // at the call.
        val cb = onScanResult
        if (cb != null) {
            cb.invoke(data)
        } else {
            Log.w(TAG, "onScanResult 为空！")
        }
    }
}
