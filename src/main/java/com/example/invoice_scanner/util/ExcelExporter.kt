/*
 * Writes a list of invoices to a timestamped UTF-8 CSV file for Excel and returns its absolute
 * path together with the invoice count. exportToFile builds the path and writes a BOM, a header
 * row, one numbered row per invoice and a final totals row, with amounts formatted to two
 * decimals. Text cells pass through escapeCsv, which quotes them when needed and puts a tab before
 * code-like fields.
 */
package com.example.invoice_scanner.util

import android.content.Context
import com.example.invoice_scanner.data.model.Invoice
import java.io.File
import java.io.OutputStreamWriter
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ExcelExporter {

    /**
     * Sixteen column titles; each data row and the summary row must keep this same order and
     * count.
     */
    private val headers = arrayOf(
        "序号", "发票类型", "发票代码", "发票号码", "开票日期", "校验码",
        "价税合计", "税率", "金额(不含税)", "税额", "报销人",
        "记录人", "公司", "部门", "项目", "录入时间"
    )

    fun exportToFile(context: Context, invoices: List<Invoice>): Pair<String, Int> {
        // Two fixed decimals and no grouping, e.g. 1234.5 becomes 1234.50 and 0 becomes 0.00.
        val df = DecimalFormat("0.00")

        // 生成文件名
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(Date())
        // The timestamp has one-second resolution, so two exports in the same second get the same
        // name and the later one overwrites the earlier file.
        val fileName = "发票记录_${timestamp}.csv"

        // 保存到应用专属目录，外部不可用时退回内部目录
        val dir = context.getExternalFilesDir(null) ?: context.filesDir
        val exportDir = File(dir, "发票记录")
        // Creates the subfolder, along with any missing parents, on the first export.
        if (!exportDir.exists()) exportDir.mkdirs()
        val file = File(exportDir, fileName)

        OutputStreamWriter(file.outputStream(), Charsets.UTF_8).use { writer ->
            // BOM 让 Excel 自动识别 UTF-8
            writer.write("\uFEFF")

            // 写入表头
            writer.write(headers.joinToString(",") + "\n")

            // 写入数据行
            invoices.forEachIndexed { index, invoice ->
                val row = arrayOf(
                    (index + 1).toString(),
                    escapeCsv(invoice.invoiceType),
                    escapeCsv(invoice.invoiceCode, forceText = true),
                    escapeCsv(invoice.invoiceNumber, forceText = true),
                    escapeCsv(invoice.issueDate),
                    escapeCsv(invoice.verifyCode, forceText = true),
                    df.format(invoice.totalAmount),
                    if (invoice.taxRate > 0) "${(invoice.taxRate * 100).toInt()}%" else "0%",
                    df.format(invoice.amountExTax),
                    df.format(invoice.taxAmount),
                    escapeCsv(invoice.reimburser),
                    escapeCsv(invoice.recorder),
                    escapeCsv(invoice.company),
                    escapeCsv(invoice.department),
                    escapeCsv(invoice.project),
                    escapeCsv(invoice.createdAt)
                )
                // Amounts and the rate (taxRate 0.13 becomes "13%") are joined unescaped, while
                // text fields were escaped above.
                writer.write(row.joinToString(",") + "\n")
            }

            // 写入汇总行
            val totalSum = invoices.sumOf { it.totalAmount }
            // Only the total and tax columns are summed; an empty list still writes a summary row
            // with 0.00 in both.
            val taxSum = invoices.sumOf { it.taxAmount }
            // The label goes in column 6 (校验码), so the sums land under 价税合计 at index 6 and 税额 at
            // index 9, matching headers.
            val summaryRow = arrayOf("", "", "", "", "", "合计", df.format(totalSum), "", "",
                df.format(taxSum), "", "", "", "", "", "")
            writer.write(summaryRow.joinToString(",") + "\n")
        }

        // The count is the number of data rows only, without the header and summary rows.
        return Pair(file.absolutePath, invoices.size)
    }

    /**
     * Null or empty input gives an empty cell with no tab. A value that contains a comma, quote or
     * line break is wrapped in quotes, with inner quotes doubled, e.g. a"b becomes "a""b".
     */
    private fun escapeCsv(value: String?, forceText: Boolean = false): String {
        if (value.isNullOrEmpty()) return ""
        // 特殊字段（发票代码、号码、校验码）前加制表符，强制按文本显示
        val escaped = if (forceText && value.isNotEmpty()) "\t$value" else value
        return if (escaped.contains(",") || escaped.contains("\"") || escaped.contains("\n") || escaped.contains("\r")) {
            "\"${escaped.replace("\"", "\"\"")}\""
        } else {
            escaped
        }
    }
}
