/*
 * At application start, replaces the process-wide uncaught exception handler with one that logs
 * the crash and appends a timestamped record to crash_log.txt. That record holds the thread name
 * and stack trace; the exception is then handed to the handler installed before.
 */
package com.example.invoice_scanner

import android.app.Application

class InvoiceScannerApp : Application() {
    override fun onCreate() {
        super.onCreate()
        // 保存原有的默认处理器，记录日志后交给它处理
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, ex ->
            android.util.Log.e("CRASH", "Uncaught exception on thread ${thread.name}", ex)
            try {
                // Falls back to internal storage when getExternalFilesDir returns null.
                val dir = getExternalFilesDir(null) ?: filesDir
                val logFile = java.io.File(dir, "crash_log.txt")
                val now = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA)
                    .format(java.util.Date())
                logFile.appendText("\n===== $now =====\n")
                logFile.appendText("Thread: ${thread.name}\n")
                // The FileWriter is opened in append mode so the stack trace follows the header
                // lines instead of overwriting the file.
                val pw = java.io.PrintWriter(java.io.FileWriter(logFile, true))
                ex.printStackTrace(pw)
                pw.close()
            } catch (_: Exception) {}
            // Any exception while writing the log is swallowed, so the earlier handler is still
            // called; if there was none, nothing further runs here.
            previousHandler?.uncaughtException(thread, ex)
        }
    }
}
