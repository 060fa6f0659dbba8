/*
 * These tests run the scan screen as a user would. Input comes either from scanWithDevice with
 * sdkPresent set, or from keyboard-wedge key events with it cleared. Each test starts from an
 * empty database; scanScreen builds a driver, opens the scan screen and keeps the driver so stop()
 * can close it. Tests wait for status text, then for saved rows. They cover each QR format,
 * unreadable and repeated codes, a repeat while a save is still blocked, the tax split and picker
 * values stored with the invoice.
 */
package com.example.invoice_scanner

import android.content.Intent
import android.os.SystemClock
import android.view.KeyCharacterMap
import android.view.KeyEvent
import com.example.invoice_scanner.data.database.AppDatabase
import com.example.invoice_scanner.data.model.SettingCategory
import com.example.invoice_scanner.util.ScannerBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch

/** The scan screen's jobs, run from MainActivity as a user would. */
@RunWith(RobolectricTestRunner::class)
class ScanTest {
    /**
     * Nullable so stop() closes a driver only when a test made one.
     */
    private var d: AppDriver? = null

    /**
     * Standard form: type code 10, code, number 12345678, total 113.00, date, 20-digit verify
     * code, then ABCD.
     */
    private val standard = "01,10,044031900111,12345678,113.00,20240115,12345678901234567890,ABCD"
    /**
     * Doc form with type code 32, a 20-digit number, total 113.00, date and verify code 8C3F.
     */
    private val docWithType = "01,,32,,24442000000123456789,113.00,20240301,,8C3F"
    /**
     * Doc form with no type code, a 20-digit number, 50.00, date, B001 and verify code VC99.
     */
    private val docShort = "01,,24442000000987654321,50.00,20240302,B001,VC99"
    /**
     * Simple form: a 12-digit code followed by an 8-digit number.
     */
    private val simple = "04403190011187654321"

    @Before fun clean() = AppDriver.clearDatabase()

    @After fun stop() { d?.close() }

    private fun scanScreen(sdk: Boolean = true): AppDriver =
        AppDriver(sdk).also { d = it; it.open("扫描发票") }

    private fun AppDriver.awaitStatus(text: String) = waitUntil(text) { has(text) }

    /**
     * Turns each character into virtual-keyboard key events and sends them to the activity, as a
     * wedge scanner types.
     */
    private fun AppDriver.type(chars: String) =
        KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(chars.toCharArray())
            .forEach { activity.dispatchKeyEvent(it) }

    /**
     * Sends only the key-down event.
     */
    private fun AppDriver.key(code: Int) = activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))

    @Test fun deviceScanFillsFormAndSaves() {
        val d = scanScreen()
        d.scanWithDevice(standard)
        d.awaitStatus("发票号码：12345678 已自动保存")
        assertTrue(d.has("2024-01-15"))
        assertTrue(d.has("113.00"))
        d.waitUntil("saved") { AppDriver.savedInvoices().size == 1 }
        assertEquals(113.0, AppDriver.savedInvoices()[0].totalAmount, 0.001)
        assertEquals("12345678901234567890", AppDriver.savedInvoices()[0].verifyCode)
        assertEquals("044031900111", AppDriver.savedInvoices()[0].invoiceCode)
    }

    @Test fun keyWedgeSubmitsOnEnterOnQuietAndAsOneString() {
        val d = scanScreen(sdk = false)
        // The code and number arrive in two bursts; they join in one buffer before Enter submits
        // all 20 digits.
        d.type("044031900111")
        d.type("11111111")
        d.key(KeyEvent.KEYCODE_ENTER)
        d.awaitStatus("发票号码：11111111 已自动保存")

        d.type("04403190011122222222")
        d.idle(350)   // 300 ms with no key submits the buffer
        d.awaitStatus("发票号码：22222222 已自动保存")

        // A key event built from a string carries all its characters at once. Its surrounding
        // spaces must be trimmed before parsing, leaving number 33333333.
        d.activity.dispatchKeyEvent(KeyEvent(SystemClock.uptimeMillis(), " 04403190011133333333 ", 0, 0))
        d.awaitStatus("发票号码：33333333 已自动保存")
        d.waitUntil("three saved") { AppDriver.savedInvoices().size == 3 }
    }

    @Test fun keysPassThroughOutsideTheScanScreenAndInSdkMode() {
        // The submit counter is shared across tests, so the test compares against its own starting
        // value.
        val before = ScannerBridge.diagSubmitCount
        val home = AppDriver(sdkPresent = false)
        // Keys typed on the home screen must not be submitted.
        home.type("12345"); home.key(KeyEvent.KEYCODE_ENTER); home.idle(400)
        home.close()
        val d = scanScreen(sdk = true)
        // With sdkPresent set, wedge keys on the scan screen must also pass through, so 44444444
        // never reaches a submit or the form.
        d.type("04403190011144444444"); d.key(KeyEvent.KEYCODE_ENTER); d.idle(400)
        assertEquals(before, ScannerBridge.diagSubmitCount)
        assertFalse(d.has("44444444"))
    }

    @Test fun keyModeEntryResetsTheImeThroughImeResetActivity() {
        val d = scanScreen(sdk = false)
        // After 1100 ms in key mode, the IME reset activity must have been started three times.
        d.idle(1100)
        val started = generateSequence { shadowOf(d.activity).nextStartedActivity }.toList()
        val resets = started.filter { it.component?.className == ImeResetActivity::class.java.name }
        assertEquals(3, resets.size)
        val reset = Robolectric.buildActivity(ImeResetActivity::class.java, resets[0]).setup().get()
        // The reset activity finishes itself as soon as it is set up.
        assertTrue(reset.isFinishing)
    }

    @Test fun scanBroadcastIsLoggedOnTheScreenWhileItsReceiverLives() {
        val app = RuntimeEnvironment.getApplication()
        fun scanReceivers() = shadowOf(app).registeredReceivers
            .filter { it.intentFilter.hasAction("nlscan.action.SCANNER_RESULT") }
        val d = scanScreen()
        // One receiver serves all four scan actions through a single filter.
        val filter = scanReceivers().single().intentFilter
        listOf("android.intent.action.SCANRESULT", "com.android.server.scannerservice.broadcast",
            "com.lorrevan.scan.ACTION_SCAN_RESULT").forEach { assertTrue(it, filter.hasAction(it)) }
        app.sendBroadcast(Intent("nlscan.action.SCANNER_RESULT").putExtra("value", "QR-42"))
        // The received value appears in the screen's log, followed by an ellipsis.
        d.waitUntil("log line") { d.has("收到扫描数据: QR-42...") }
        d.click("返回")
        d.idle(600)
        // Leaving the screen removes the receiver.
        assertTrue(scanReceivers().isEmpty())
    }

    @Test fun everyFormatFillsAndSavesOnce() {
        val d = scanScreen()
        d.scanWithDevice(docWithType)
        d.awaitStatus("24442000000123456789 已自动保存")
        assertTrue(d.has("8C3F"))
        // Type code 32 maps to the new-style electronic invoice name.
        assertTrue(d.has("电子发票（普通发票-新版）"))
        d.scanWithDevice(docShort)
        d.awaitStatus("24442000000987654321 已自动保存")
        assertTrue(d.has("VC99"))
        d.scanWithDevice(simple)
        d.awaitStatus("87654321 已自动保存")
        d.waitUntil("three saved") { AppDriver.savedInvoices().size == 3 }
        // Three formats give three distinct numbers and three rows.
        assertEquals(setOf("24442000000123456789", "24442000000987654321", "87654321"),
            AppDriver.savedInvoices().map { it.invoiceNumber }.toSet())
    }

    @Test fun unreadableAndRepeatedScansSaveNothing() {
        val d = scanScreen()
        d.scanWithDevice("hello")
        // Text that does not parse reports a failure and saves nothing.
        d.awaitStatus("解析失败")
        d.scanWithDevice(docWithType)
        d.awaitStatus("已自动保存")
        d.waitUntil("saved") { AppDriver.savedInvoices().size == 1 }
        d.scanWithDevice(docWithType)
        // The same code again is reported as a repeat.
        d.awaitStatus("重复报销")
        // Leaves time for any stray insert before counting.
        d.idle(300)
        assertEquals(1, AppDriver.savedInvoices().size)
    }

    @Test fun aRepeatedReadWhileTheSaveIsPendingIsNotSavedAgain() {
        val d = scanScreen()
        // Another writer holds the database, so the first scan's insert waits until it lets go.
        val db = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).openHelper.writableDatabase
        // held makes sure the transaction has begun before the first scan; release lets the writer
        // end it.
        val held = CountDownLatch(1)
        val release = CountDownLatch(1)
        val writer = Thread { db.beginTransaction(); held.countDown(); release.await(); db.endTransaction() }
        writer.start(); held.await()
        d.scanWithDevice(docShort)
        // The saved status appears while the insert is still blocked behind the writer.
        d.awaitStatus("已自动保存")
        // The repeat arrives before the first row exists, so only a check on the pending save can
        // stop a second insert.
        d.scanWithDevice(docShort)
        d.idle(300)
        release.countDown(); writer.join()
        d.waitUntil("saved") { AppDriver.savedInvoices().isNotEmpty() }
        // Waits further so that a second insert, if one were queued, would already be counted.
        d.idle(300)
        assertEquals(1, AppDriver.savedInvoices().size)
    }

    @Test fun pickedTaxRateSplitsTheTotalAndIsSaved() {
        AppDriver.seedOptions(SettingCategory.TAX_RATE, "13%", "6%")
        val d = scanScreen()
        // The rate picker shows "0" until a rate is chosen; tapping it lists the seeded rates.
        d.click("0", exact = true)
        assertTrue(d.has("6%"))
        d.click("13%")
        d.scanWithDevice(docWithType)
        d.awaitStatus("已自动保存")
        // 113.00 at 13% splits into 100.00 before tax and 13.00 tax.
        assertTrue(d.has("100.00"))
        assertTrue(d.has("13.00"))
        d.waitUntil("saved") { AppDriver.savedInvoices().size == 1 }
        val saved = AppDriver.savedInvoices()[0]
        assertEquals(0.13, saved.taxRate, 1e-9)
        assertEquals(100.0, saved.amountExTax, 0.001)
        assertEquals(13.0, saved.taxAmount, 0.001)
        assertEquals(113.0, saved.totalAmount, 0.001)
    }

    @Test fun fieldPicksComeFromSettingsAndSwitchedOffFieldsSaveEmpty() {
        AppDriver.seedOptions(SettingCategory.REIMBURSER, "张三", "李四")
        AppDriver.seedOptions(SettingCategory.COMPANY, "甲公司")
        val d = scanScreen()
        d.waitUntil("options") { d.has("张三") }
        // The first seeded reimburser is shown by default; tapping it opens the list, from which
        // the second is chosen.
        d.click("张三")
        d.click("李四")
        // Switching the company field off makes the saved company empty.
        d.toggle("公司")
        d.scanWithDevice(simple)
        d.awaitStatus("已自动保存")
        d.waitUntil("saved") { AppDriver.savedInvoices().size == 1 }
        val saved = AppDriver.savedInvoices()[0]
        assertEquals("李四", saved.reimburser)
        assertEquals("", saved.company)
        // No recorder was seeded, so the recorder's default text is saved.
        assertEquals("默认记录人", saved.recorder)
    }
}
