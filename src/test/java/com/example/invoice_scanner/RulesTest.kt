/*
 * These tests check the rules beneath the screens by calling classes directly. They cover QR
 * parsing, tax arithmetic, which broadcasts are counted and unpacked, the ScanViewModel receiver
 * lifecycle, and the crash log. Robolectric supplies a real Application. Broadcast tests drain the
 * main looper after sending, so receivers have run before the counters are read.
 */
package com.example.invoice_scanner

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.example.invoice_scanner.util.InvoiceQrParser
import com.example.invoice_scanner.util.ParseResult
import com.example.invoice_scanner.util.ScanReceiverManager
import com.example.invoice_scanner.viewmodel.ScanViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The rules and error paths the jobs rest on: parsing, amounts, scan broadcasts, crash log. */
@RunWith(RobolectricTestRunner::class)
class RulesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test fun parserFormatsAndFallbacks() {
        // Comma form: prefix, type code 04, code, number, empty amount, date, empty field, 99.50.
        val std = InvoiceQrParser.parse("01,04,044031900111,12345678,,20240115,,99.50")
        assertEquals("044031900111", std.invoiceCode)
        assertEquals("增值税普通发票", std.invoiceType)
        // An empty amount field makes the parser take the first amount after the date.
        assertEquals(99.5, std.totalAmount, 1e-9)
        // Comma-separated input is reported as the doc format; the bare digit string below is not.
        assertTrue(std.isDocFormat)

        // Full-width commas, a full-width point in 1234。50 and a bracketed remark must be
        // normalised. The remark is dropped from the verify code, and 20240301 becomes 2024-03-01.
        val typed = InvoiceQrParser.parse("01，，99，，24442000000123456789，1234。50，20240301，，8C3F（备注）")
        assertEquals("24442000000123456789", typed.invoiceNumber)
        assertEquals("电子发票（普通发票）", typed.invoiceType)   // unknown type code
        assertEquals("2024-03-01", typed.issueDate)
        assertEquals("8C3F", typed.verifyCode)
        assertEquals(1234.5, typed.totalAmount, 1e-9)

        // "abc" is not a number and both 20240302 fields are eight digits, so 12.30 is the first
        // amount. The first date field gives the issue date.
        val short = InvoiceQrParser.parse("01,,24442000000987654321,abc,20240302,20240302,12.30")
        assertEquals(12.3, short.totalAmount, 1e-9)    // skips the 8-digit fields
        assertEquals("2024-03-02", short.issueDate)

        // A 22-digit string: the first 12 digits are the code, the next 8 the number, and the
        // trailing 99 is ignored.
        val simple = InvoiceQrParser.parse("0440319001118765432199")
        assertEquals("87654321", simple.invoiceNumber)
        assertFalse(simple.isDocFormat)
    }

    @Test fun parserErrors() {
        assertEquals("二维码内容为空", InvoiceQrParser.parse("").errorMessage)
        // Whitespace is not treated as empty; it falls through to the unrecognised-format message.
        assertTrue(InvoiceQrParser.parse("   ").errorMessage!!.startsWith("无法识别的二维码格式"))
        // Nineteen digits are one short of the 12 + 8 the simple format needs.
        assertTrue(InvoiceQrParser.parse("0440319001118765432").errorMessage!!.startsWith("无法识别"))
        assertFalse(InvoiceQrParser.parse("01,10,code").success)
    }

    @Test fun taxRateHelpers() {
        // 113 / (1 + 0.13) = 100. With a zero rate the total comes back unchanged, and the tax is
        // 113 − 100 = 13.
        assertEquals(100.0, ParseResult.calcAmountExTax(113.0, 0.13), 1e-9)
        assertEquals(113.0, ParseResult.calcAmountExTax(113.0, 0.0), 1e-9)
        assertEquals(13.0, ParseResult.calcTaxAmount(113.0, 0.13), 1e-9)
        assertEquals("13%", ParseResult.taxRateToString(0.13))
        // A zero rate prints as "0", with no percent sign.
        assertEquals("0", ParseResult.taxRateToString(0.0))
        assertEquals(0.06, ParseResult.parseTaxRateString(" 6% "), 1e-12)
        // Text that is not a percentage parses as a zero rate.
        assertEquals(0.0, ParseResult.parseTaxRateString("默认税率"), 0.0)
    }

    @Test fun broadcastsAreCountedAndTheirDataTakenFromKnownExtras() {
        val m = ScanReceiverManager(app)
        m.register()
        // A second register() must not add a second receiver.
        m.register()
        assertEquals(1, shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction("android.intent.action.SCANRESULT") })
        // The empty "value" extra is passed over and BARCODE_VALUE supplies B1.
        app.sendBroadcast(Intent("android.intent.action.SCANRESULT").putExtra("value", "").putExtra("BARCODE_VALUE", "B1"))
        app.sendBroadcast(Intent("com.lorrevan.scan.ACTION_SCAN_RESULT").putExtra("barcode_bytes", "字节".toByteArray()))
        // An unknown action's extra is counted as a broadcast but yields no data, which gives 3
        // received and 2 extracted.
        app.sendBroadcast(Intent("nlscan.action.SCANNER_RESULT").putExtra("other", "x"))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(3, m.diagBroadcastCount)
        assertEquals(2, m.diagExtractSuccessCount)
        m.unregister()
        assertFalse(m.isRegistered)
        // Once unregistered, broadcasts no longer reach the count.
        app.sendBroadcast(Intent("android.intent.action.SCANRESULT").putExtra("data", "D"))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(3, m.diagBroadcastCount)
    }

    @Test fun scanViewModelUnregistersItsReceiverOnClear() {
        val store = ViewModelStore()
        // Creating the ViewModel registers its receiver.
        val vm = ViewModelProvider(store, ViewModelProvider.AndroidViewModelFactory.getInstance(app))[ScanViewModel::class.java]
        assertTrue(vm.isReceiverRegistered)
        app.sendBroadcast(Intent("com.android.server.scannerservice.broadcast").putExtra("scannerdata", "S"))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, vm.extractSuccessCount)
        // Clearing the store calls onCleared on its ViewModels, which must unregister the
        // receiver.
        store.clear()
        assertFalse(vm.isReceiverRegistered)
    }

    @Test fun crashIsLoggedBeforeTheDefaultHandlerRuns() {
        val original = Thread.getDefaultUncaughtExceptionHandler()
        val log = File(app.getExternalFilesDir(null) ?: app.filesDir, "crash_log.txt")
        log.delete()
        var loggedFirst: Boolean? = null
        try {
            // This handler records whether the log already held the crash text when it was called.
            // onCreate then wraps it in the app's own handler.
            Thread.setDefaultUncaughtExceptionHandler { _, _ -> loggedFirst = log.readText().contains("boom") }
            (app as InvoiceScannerApp).onCreate()
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
            // True means the log was written before control passed to the previous handler.
            assertEquals(true, loggedFirst)
            Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), RuntimeException("again"))
            val text = log.readText()
            assertTrue(text.contains("Thread: ${Thread.currentThread().name}"))
            // A second crash is appended after the first and names the thread.
            assertTrue(text.indexOf("boom") < text.indexOf("again"))
        } finally {
            // Restores the JVM-wide handler so later tests are unaffected.
            Thread.setDefaultUncaughtExceptionHandler(original)
        }
    }
}
