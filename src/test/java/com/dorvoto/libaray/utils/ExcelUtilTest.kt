/*
 * Tests ExcelUtil's export of header and data rows to a styled .xls sheet in external storage and
 * its reading of the first sheet back as rows of strings. Export is refused unless storage is
 * mounted writable, and a successful export broadcasts a media-scan intent for the file. Reading
 * turns numbers, dates, formulas and text into strings, drops blank rows, and gives null for a
 * missing file or one that is not a workbook.
 */
package com.dorvoto.libaray.utils

import android.app.Application
import android.content.Intent
import android.os.Environment
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.CellStyle
import org.apache.poi.ss.usermodel.Font
import org.apache.poi.ss.usermodel.IndexedColors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ExcelUtilTest {
    private lateinit var app: Application
    private lateinit var file: File

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        file = File(Environment.getExternalStorageDirectory(), "invoices.xls")
    }

    @Test
    fun exportWritesStyledWorkbookThatReadsBack() {
        val headers = listOf("发票号码", "金额")
        val rows = listOf(listOf("INV-0001-ABCDEFGHIJKLMN", "12.5"), listOf("INV-2", "3"))
        assertTrue(ExcelUtil.exportDataIntoExcel(app, headers, rows, "发票", file))

        HSSFWorkbook(file.inputStream()).use { wb ->
            val sheet = wb.getSheet("发票")
            assertEquals(3, sheet.physicalNumberOfRows)
            val header = sheet.getRow(0).getCell(0)
            assertEquals("发票号码", header.stringCellValue)
            // Header cells get a solid red fill with a bold white font; data cell styles are not
            // checked.
            assertEquals(IndexedColors.RED.index, header.cellStyle.fillForegroundColor)
            assertEquals(CellStyle.SOLID_FOREGROUND, header.cellStyle.fillPattern)
            val font = header.cellStyle.getFont(wb)
            assertEquals(Font.BOLDWEIGHT_BOLD, font.boldweight)
            assertEquals(IndexedColors.WHITE.index, font.color)
            assertEquals("INV-2", sheet.getRow(2).getCell(0).stringCellValue)
            // Widest value (23 chars) plus 2, and the 10-char minimum plus 2, in 1/256 of a char.
            assertEquals((23 + 2) * 256, sheet.getColumnWidth(0))
            assertEquals((10 + 2) * 256, sheet.getColumnWidth(1))
        }
        // The export ends with a media-scanner broadcast for the written path.
        val scan = shadowOf(app).broadcastIntents.last()
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.action)
        assertEquals(file.path, scan.data!!.path)

        // Reading back gives the header row first, then the data rows, all as strings.
        assertEquals(listOf(headers) + rows, ExcelUtil.readExcelFromStorage(app, file))
    }

    @Test
    fun exportRefusesUnavailableOrReadOnlyStorage() {
        for (state in listOf(Environment.MEDIA_UNMOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY)) {
            ShadowEnvironment.setExternalStorageState(state)
            assertFalse(state, ExcelUtil.exportDataIntoExcel(app, listOf("a"), listOf(listOf("1")), file = file))
            assertFalse(state, file.exists())
        }
    }

    @Test
    fun readConvertsNumbersDatesFormulasAndDropsBlankRows() {
        // clear() zeroes the time fields, so the date is midnight and compares exactly with
        // Date.toString after the round trip.
        val date = Calendar.getInstance().apply { clear(); set(2024, Calendar.MARCH, 5) }.time
        HSSFWorkbook().use { wb ->
            val sheet = wb.createSheet("s")
            sheet.createRow(0).apply {
                createCell(0).setCellValue(3.0)
                // Whole numbers come back without ".0", as "3", and others in their short form, as
                // "2.5".
                createCell(1).setCellValue(2.50)
                // The text is trimmed, and the skipped column 2 becomes an empty string in the
                // result.
                createCell(3).setCellValue("  text  ")
            }
            // A row holding only whitespace counts as blank and is dropped.
            sheet.createRow(1).createCell(0).setCellValue("   ")
            sheet.createRow(2).apply {
                createCell(0).apply {
                    // A date-formatted numeric cell is read as a Date and turned into text with
                    // Date.toString.
                    setCellValue(date)
                    cellStyle = wb.createCellStyle().apply {
                        dataFormat = wb.creationHelper.createDataFormat().getFormat("yyyy-mm-dd")
                    }
                }
                // Formulas are evaluated: 3 + 2.5 gives "5.5".
                createCell(1).cellFormula = "A1+B1"
                // 2.5 / 250000 = 0.00001 comes back as Double text, "1.0E-5", not as a plain
                // decimal.
                createCell(2).cellFormula = "B1/250000"
                createCell(3).cellFormula = "\"x\"&\"y\""
                // String and boolean formula results give "xy" and "true".
                createCell(4).cellFormula = "1>0"
            }
            // Only the first sheet is read.
            wb.createSheet("second").createRow(0).createCell(0).setCellValue("ignored")
            file.outputStream().use { wb.write(it) }
        }
        assertEquals(
            listOf(
                listOf("3", "2.5", "", "text"),
                listOf(date.toString(), "5.5", "1.0E-5", "xy", "true")
            ),
            ExcelUtil.readExcelFromStorage(app, file)
        )
    }

    @Test
    fun readGivesNullForMissingOrNonXlsFile() {
        assertNull(ExcelUtil.readExcelFromStorage(app, File(file.parentFile, "missing.xls")))
        // Plain CSV text under an .xls name is not a workbook, so reading gives null.
        file.writeText("name,amount\nA,1\n")
        assertNull(ExcelUtil.readExcelFromStorage(app, file))
    }
}
