/*
 * Builds a single-sheet legacy .xls workbook from string rows and writes it to a file, and reads
 * the first sheet of such a file back into string rows. Export runs in a fixed order: check
 * storage, create the workbook and header style, create the sheet, write the header row, write the
 * data rows, size the columns, then write to disk. The workbook, sheet and style live in object
 * fields, so every export replaces them. Reading keeps its workbook local, turns each cell into
 * text and drops rows that are entirely blank.
 */
package com.dorvoto.libaray.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigDecimal
import kotlin.math.max
import org.apache.poi.hssf.usermodel.HSSFWorkbook
import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.CellStyle
import org.apache.poi.ss.usermodel.DataFormatter
import org.apache.poi.ss.usermodel.Font
import org.apache.poi.ss.usermodel.IndexedColors
import org.apache.poi.ss.usermodel.Sheet

object ExcelUtil {
    private const val TAG = "ExcelUtil"

    private const val defaultSheetName = "Sheet1"
    private const val noStorageMessage = "外部存储不可用或只读"
    private const val falseResult = false
    private const val minColumnWidth = 10
    private const val widthThreshold = 5
    private const val columnPadding = 2
    private const val widthFactor = 256
    private const val headerRowIndex = 0
    private const val dataRowOffset = 1
    private const val savedLogPrefix = "Excel已保存: "
    private const val successValue = true
    private const val ioLogMessage = "写入Excel文件出错"
    private const val ioFailureValue = false
    private const val exceptionLogMessage = "保存Excel文件失败"
    private const val exceptionFailureValue = false
    private const val sheetIndex = 0
    private const val emptyCellValue = ""
    private const val wholeDivisor = 1
    private const val wholeRemainder = 0.0
    private const val emptyStringValue = ""
    private const val readErrorMessage = "读取Excel文件失败"

    /**
     * Each export overwrites these fields, and the helpers below read them. The workbook must be
     * assigned before setHeaderCellStyle, and the sheet and style before setHeaderRow and
     * fillDataIntoExcel.
     */
    private lateinit var workbook: HSSFWorkbook
    private lateinit var sheet: Sheet
    private lateinit var headerCellStyle: CellStyle
    private lateinit var cell: Cell

    /**
     * 将数据导出为Excel文件
     * @param context 上下文
     * @param headers 表头列表
     * @param dataList 数据列表
     * @param sheetName 工作表名称
     * @param file 输出的文件
     * @return 是否导出成功
     */
    fun exportDataIntoExcel(
        context: Context,
        headers: List<String>,
        dataList: List<List<String>>,
        sheetName: String = defaultSheetName,
        file: File
    ): Boolean {
        // 检查外部存储是否可用
        if (!isExternalStorageAvailable() || isExternalStorageReadOnly()) {
            // Only the MEDIA_MOUNTED state lets the export go on. Any other state stops it before
            // a workbook is built.
            Log.e(TAG, noStorageMessage)
            return falseResult
        }

        // 创建工作簿和工作表
        workbook = HSSFWorkbook()
        // The style is created from the new workbook before any rows exist, so that every header
        // cell can share this one style object.
        setHeaderCellStyle()
        sheet = workbook.createSheet(sheetName)
        // 添加表头
        setHeaderRow(headers)
        // 添加数据
        fillDataIntoExcel(dataList)
        // 根据内容自动调整列宽
        val formatter = DataFormatter()
        // Every measured width starts at this floor of ten characters, even when a column's
        // content is shorter.
        val minWidth = minColumnWidth // 设置最小宽度（字符数）

        // Only the header count decides which columns are sized, so cells past the last header
        // keep the default width.
        for (i in headers.indices) {
            var maxLength = minWidth

            // 遍历该列的所有行
            for (rowIdx in 0 until sheet.physicalNumberOfRows) {
                val cell = sheet.getRow(rowIdx).getCell(i)
                val length = formatter.formatCellValue(cell).length
                maxLength = max(maxLength, length)
            }

            // 设置列宽（POI使用1/256个字符宽度为单位）
            if (maxLength > widthThreshold) { // 避免过小的宽度
                // For example, a longest cell of 14 characters gives (14+2)*256 = 4096. A column
                // whose text is never longer than ten characters gets (10+2)*256 = 3072.
                sheet.setColumnWidth(i, (maxLength + columnPadding) * widthFactor)
            }
        }
        // The success of the write to disk becomes the result of the whole export.
        return storeExcelInStorage(context,file)
    }
    /**
     * 检查外部存储是否只读
     */
    private fun isExternalStorageReadOnly(): Boolean {
        val extStorageState = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED_READ_ONLY == extStorageState
    }

    /**
     * 检查外部存储是否可用
     */
    private fun isExternalStorageAvailable(): Boolean {
        val extStorageState = Environment.getExternalStorageState()
        return Environment.MEDIA_MOUNTED == extStorageState
    }

    /**
     * 设置表头样式
     */
    private fun setHeaderCellStyle() {
        // The style uses a solid red fill, centred text and a bold white font.
        headerCellStyle = workbook.createCellStyle().apply {
            fillForegroundColor = IndexedColors.RED.getIndex()
            fillPattern = CellStyle.SOLID_FOREGROUND
            alignment = CellStyle.ALIGN_CENTER

            val whiteFont = workbook.createFont().apply {
                boldweight = Font.BOLDWEIGHT_BOLD
                color = IndexedColors.WHITE.getIndex()
            }
            setFont(whiteFont)
        }
    }

    /**
     * 设置表头行
     */
    private fun setHeaderRow(headers: List<String>) {
        // The header takes row 0, so the data rows are shifted down by one in fillDataIntoExcel.
        val headerRow = sheet.createRow(headerRowIndex)
        headers.forEachIndexed { index, s ->
            cell = headerRow.createCell(index).apply {
                setCellValue(s)
                cellStyle = headerCellStyle
            }
        }
    }

    /**
     * 填充数据到Excel
     */
    private fun fillDataIntoExcel(dataList: List<List<String>>) {
        // Data item n goes to sheet row n+1. Each row gets only as many cells as its list has
        // values, so rows may differ in length.
        dataList.forEachIndexed { index, strings ->
            val row = sheet.createRow(index + dataRowOffset)
            strings.forEachIndexed { cellIndex, s ->
                cell = row.createCell(cellIndex).apply {
                    setCellValue(s)
                }
            }
        }
    }

    /**
     * 将Excel写入指定文件
     */
    private fun storeExcelInStorage(
        context: Context,
        file: File
    ): Boolean {
        var success = falseResult
        var fileOutputStream: FileOutputStream? = null

        try {
            // This creates the file or truncates an existing one. The parent directory must
            // already exist, because FileOutputStream does not create it.
            fileOutputStream = FileOutputStream(file)
            workbook.write(fileOutputStream)
            Log.e(TAG, savedLogPrefix + file)

            // 通知系统媒体库更新
            val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val fileUri = Uri.fromFile(file)
            mediaScanIntent.data = fileUri
            context.sendBroadcast(mediaScanIntent)
            success = successValue
        } catch (e: IOException) {
            // An IOException from opening or writing the file ends here. Any other exception,
            // including one from sendBroadcast, falls to the next catch.
            Log.e(TAG, ioLogMessage, e)
            success = ioFailureValue
        } catch (e: Exception) {
            Log.e(TAG, exceptionLogMessage, e)
            success = exceptionFailureValue
        } finally {
            try {
                // The stream stays null if opening the file failed, and then nothing is closed.
                fileOutputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return success
    }


    /**
     * 从Excel文件读取数据
     */
    fun readExcelFromStorage(
        context: Context, file: File
    ): List<List<String>>? {
        val dataList = mutableListOf<List<String>>()

        try {
            // use closes the input stream both on the return inside the block and when an
            // exception is thrown.
            FileInputStream(file).use { inputStream ->
                val workbook = org.apache.poi.hssf.usermodel.HSSFWorkbook(inputStream)
                val sheet = workbook.getSheetAt(sheetIndex)

                for (row in sheet) {
                    val rowList = mutableListOf<String>()
                    // lastCellNum is one past the last cell index, and it is -1 for a row with no
                    // cells, which leaves the row empty. Missing cells in between become empty
                    // strings.
                    val lastCellNum = row.lastCellNum.toInt()

                    for (i in 0 until lastCellNum) {
                        val cell = row.getCell(i)
                        val cellValue = when (cell) {
                            null -> emptyCellValue
                            else -> {
                                when (cell.cellType) {
                                    Cell.CELL_TYPE_NUMERIC -> {
                                        if (org.apache.poi.ss.usermodel.DateUtil.isCellDateFormatted(
                                                cell
                                            )
                                        ) {
                                            // A date-formatted cell is turned into text with
                                            // java.util.Date.toString, not with the format stored
                                            // in the cell.
                                            cell.dateCellValue.toString()
                                        } else {
                                            val numericValue = cell.numericCellValue
                                            // 整数直接输出，否则去掉末尾多余的零
                                            if (numericValue % wholeDivisor == wholeRemainder) {
                                                // For example, 3.0 becomes "3" instead of "3.0".
                                                numericValue.toLong().toString()
                                            } else {
                                                // Going through the Double's own text avoids binary
                                                // noise. For example, 2.50 becomes "2.5".
                                                BigDecimal(numericValue.toString()).stripTrailingZeros()
                                                    .toPlainString()
                                            }
                                        }
                                    }

                                    Cell.CELL_TYPE_FORMULA -> {
                                        // 处理公式类型单元格
                                        try {
                                            // A new evaluator is created for every formula cell
                                            // and computes the value from the workbook's current
                                            // contents.
                                            val cellValue = workbook.creationHelper.createFormulaEvaluator().evaluate(cell)
                                            when (cellValue.cellType) {
                                                Cell.CELL_TYPE_NUMERIC -> {
                                                    val numericValue = cellValue.numberValue
                                                    if (numericValue % wholeDivisor == wholeRemainder) {
                                                        numericValue.toLong().toString()
                                                    } else {
                                                        // Unlike a plain numeric cell, this uses
                                                        // Double.toString directly, so a value such as
                                                        // 12345678.5 comes out as "1.23456785E7".
                                                        numericValue.toString()
                                                    }
                                                }

                                                Cell.CELL_TYPE_STRING -> cellValue.stringValue
                                                    ?: emptyStringValue

                                                Cell.CELL_TYPE_BOOLEAN -> cellValue.booleanValue.toString()
                                                else -> cell.toString()
                                            }
                                        } catch (e: Exception) {
                                            // If evaluation fails, the cell's own text is used
                                            // instead of dropping the cell.
                                            cell.toString()
                                        }
                                    }

                                    else -> cell.toString()
                                }
                            }
                        }
                        // Trimming here means that a cell holding only spaces counts as blank in
                        // the row filter below.
                        rowList.add(cellValue.trim())
                    }

                    // A row is added to the result only if at least one of its cells is non-blank.
                    if (rowList.isNotEmpty() && rowList.any { it.isNotBlank() }) {
                        dataList.add(rowList)
                    }
                }

                return dataList
            }
        } catch (e: Exception) {
            Log.e(TAG, readErrorMessage, e)
            // Any failure, such as a missing file or one not in the .xls format, gives null
            // instead of an empty list. An empty list means the file was read but held no
            // non-blank rows.
            return null
        }
    }
}
