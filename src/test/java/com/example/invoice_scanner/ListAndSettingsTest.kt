/*
 * These tests drive the invoice list, its CSV export and the settings screen from the home screen
 * under Robolectric. Each test starts with an empty database and no export folder. It seeds rows
 * through AppDriver where it needs them, opens a screen and acts on it, then polls until the
 * expected text appears. Totals, row order and the exported file are checked against two seeded
 * invoices. The settings test ends on the scan screen, to show that an option added in settings
 * reaches the scan screen's pickers.
 */
package com.example.invoice_scanner

import com.example.invoice_scanner.data.model.Invoice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The invoice list (totals, delete, export) and the settings screen, run from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ListAndSettingsTest {
    private lateinit var d: AppDriver
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Falls back to internal storage when external storage is unavailable, so the tests look in
     * whichever folder exists.
     */
    private val exportDir get() = File(app.getExternalFilesDir(null) ?: app.filesDir, "发票记录")

    @Before fun start() {
        AppDriver.clearDatabase()
        // Wiping the folder lets the export test expect exactly one file, and lets the empty-list
        // test check that nothing was written.
        exportDir.deleteRecursively()
        d = AppDriver(sdkPresent = true)
    }

    @After fun stop() = d.close()

    /**
     * Two rows with different creation dates, so list order can be checked. Totals are 113 + 106 =
     * 219.00, and tax is 13 + 6 = 19.00. The second row has no code or verify code, and its type
     * holds a comma and quotes so CSV quoting is exercised.
     */
    private fun seedTwo() {
        AppDriver.seedInvoice(Invoice(invoiceCode = "044031900111", invoiceNumber = "OLD001", totalAmount = 113.0,
            taxAmount = 13.0, verifyCode = "V1", reimburser = "张三", createdAt = "2024-01-01 09:00:00"))
        AppDriver.seedInvoice(Invoice(invoiceNumber = "NEW002", totalAmount = 106.0, taxAmount = 6.0,
            invoiceType = "a,\"b\"", createdAt = "2024-02-01 09:00:00"))
    }

    @Test fun listShowsNewestFirstWithTotalsAndDeleteUpdatesThem() {
        seedTwo()
        d.open("发票列表")
        d.waitUntil("list") { d.has("共 2 张") && d.has("OLD001") }
        assertTrue(d.has("价税合计 219.00  税额 19.00"))
        val texts = d.texts()
        // NEW002 is the later row and sits above OLD001, so the list is newest first.
        assertTrue(texts.indexOfFirst { "NEW002" in it } < texts.indexOfFirst { "OLD001" in it })
        // Index 0 is the top row, which is NEW002 given that order; the totals then drop to the
        // remaining 113.00 and 13.00.
        d.click("删除", index = 0)
        d.waitUntil("deleted") { d.has("共 1 张") && !d.has("NEW002") }
        assertTrue(d.has("价税合计 113.00  税额 13.00"))
        // Confirms that the row left the database, not only the screen.
        assertEquals(listOf("OLD001"), AppDriver.savedInvoices().map { it.invoiceNumber })
    }

    @Test fun exportWritesCsvAndSaysWhere() {
        seedTwo()
        d.open("发票列表")
        d.click("导出")
        d.waitUntil("export") { ShadowToast.getTextOfLatestToast()?.startsWith("导出成功") == true }
        // single() fails on zero or several files, which the wipe in start() rules out unless
        // export misbehaves.
        val file = exportDir.listFiles()!!.single()
        assertTrue(ShadowToast.getTextOfLatestToast().contains(file.absolutePath))
        assertTrue(ShadowToast.getTextOfLatestToast().contains("共 2 条"))
        val text = file.readText(Charsets.UTF_8)
        // The export starts with a UTF-8 byte order mark, then the header row.
        assertTrue(text.startsWith("\uFEFF序号,发票类型,"))
        val lines = text.removePrefix("\uFEFF").trimEnd('\n').split("\n")
        // Header, two invoice rows and a totals row.
        assertEquals(4, lines.size)
        // The first data row is NEW002. Its type a,"b" is wrapped in quotes with the inner quotes
        // doubled, its empty code leaves an empty field, and its number carries a leading tab.
        assertTrue(lines[1], lines[1].startsWith("1,\"a,\"\"b\"\"\",,\tNEW002,"))
        // OLD001 keeps tab-prefixed code, number and verify code. The seed sets no tax rate or
        // ex-tax amount, so they show as 0% and 0.00.
        assertTrue(lines[2], lines[2].contains(",\t044031900111,\tOLD001,") && lines[2].contains(",\tV1,113.00,0%,0.00,13.00,张三,"))
        // Sixteen fields: the label in the sixth field, and the sums in the total and tax columns.
        assertEquals(",,,,,合计,219.00,,,19.00,,,,,,", lines[3])
    }

    @Test fun exportWithNoInvoicesSaysSoAndWritesNothing() {
        d.open("发票列表")
        d.click("导出")
        d.waitUntil("notice") { ShadowToast.getTextOfLatestToast() == "暂无发票记录可导出" }
        // Passes if the folder is missing or empty.
        assertFalse(exportDir.exists() && exportDir.list()!!.isNotEmpty())
    }

    @Test fun settingsAddEditDeleteAndTheScanMenusFollow() {
        d.open("设置")
        d.type("请输入报销人", "   ")
        d.click("添加")
        // The field now holds the three spaces, so it is found by that exact text.
        d.type("   ", " 王五 ", exact = true)
        d.click("添加")
        d.waitUntil("added") { d.has("王五") }
        // A single numbered entry shows that the blank input added nothing.
        assertTrue(d.has("1."))
        assertFalse(d.has("2."))

        d.click("编辑")
        d.type("王五", "王六", exact = true)
        d.click("保存")
        d.waitUntil("edited") { d.has("王六") && !d.has("王五") }

        d.click("删除", exact = true)
        assertTrue(d.has("确定要删除「王六」吗？"))
        d.click("取消")
        assertTrue(d.has("王六"))
        d.click("删除", exact = true)
        // The second exact match is the confirm button of the dialog, not the row's own delete
        // button.
        d.click("删除", index = 1, exact = true)
        d.waitUntil("deleted") { !d.has("王六") }

        d.click("公司")
        d.type("请输入公司", "乙公司")
        d.click("添加")
        d.waitUntil("company") { d.has("乙公司") }
        d.click("返回")
        // Gives the back navigation time to finish before opening the scan screen.
        d.idle(600)
        d.open("扫描发票")
        d.waitUntil("scan menus") { d.has("乙公司") && d.has("默认报销人") }
    }
}
