/*
 * Turns the text of an invoice QR code into a ParseResult. parse normalizes the text with
 * cleanData, splits it on commas and passes the fields to tryParse. tryParse requires the first
 * field to be "01" and then tests three comma layouts, each with its own parser. If no layout
 * matches, parseSimpleFormat reads the whole cleaned string as a run of digits. The layout parsers
 * share parseAmount, parseDate and findAmountInFields, and parse turns any exception into a failed
 * result that carries the raw input.
 */
package com.example.invoice_scanner.util

/**
 * 发票二维码解析器。
 *
 * 支持以下格式：
 * 1. 标准电子发票格式（逗号分隔）：
 *    序号, 发票类型代码(2位), 发票代码, 发票号码, 总金额, 开票日期(YYYYMMDD), ...
 * 2. 新版文档格式（含类型码）：
 *    字段0=01, 字段1=空, 字段2=类型码(01/04/10/32等), 字段3=空, 字段4=发票号码, 字段5=总金额, 字段6=日期, 字段8=校验码
 * 3. 文档字段格式（电子发票-普通发票-新版）：
 *    字段0=01, 字段1=空串, 字段2=发票号码(>=16位), 字段3=总金额, 字段4=开票日期
 * 4. 简单格式：发票代码在前12位，发票号码在其后8位
 */
object InvoiceQrParser {

    /**
     * Keys are two-digit type codes. A code that is not listed here falls back to the default name
     * chosen by the calling parser.
     */
    private val typeCodeMap: Map<String, String> = mapOf(
        "01" to "增值税专用发票",
        "04" to "增值税普通发票",
        "10" to "增值税电子普通发票",
        "11" to "增值税普通发票（卷票）",
        "14" to "增值税普通发票（通行费）",
        "15" to "二手车销售统一发票",
        "03" to "机动车销售统一发票",
        "31" to "增值税专用发票（新版）",
        "32" to "电子发票（普通发票-新版）"
    )

    /**
     * 解析二维码内容，失败时返回带错误信息的结果。
     */
    fun parse(qrData: String): ParseResult {
        // A whitespace-only input gets past this check. Cleaning reduces it to "", split gives
        // [""], tryParse rejects it, and the simple format returns the unrecognized-format error.
        if (qrData.isEmpty()) {
            return ParseResult(errorMessage = "二维码内容为空")
        }

        return try {
            val cleaned = cleanData(qrData)

            val parts = cleaned.split(",")

            // 按优先级尝试所有格式
            tryParse(parts) ?: parseSimpleFormat(cleaned)
        } catch (e: Exception) {
            // The message carries both the exception text and the uncleaned input, which lets a
            // failure be traced back to its source.
            ParseResult(errorMessage = "解析失败: $e\n原始数据: $qrData")
        }
    }

    // ─── 内部方法 ───

    private fun cleanData(data: String): String {
        // Full-width commas become ASCII commas so the split finds every field, and line breaks
        // are dropped so fields split across lines join up. The regex then strips a trailing
        // bracketed note, but only one with no comma or closing bracket inside it.
        var result = data
            .replace("，", ",")
            .replace("\n", "")
            .replace("\r", "")
        // 去掉末尾括号内的附加说明
        result = result.replace(Regex("[（(][^),]*[）)]\\s*\$"), "")
        return result.trim()
    }

    private fun tryParse(parts: List<String>): ParseResult? {
        // 安全检查：确保至少有1个字段
        if (parts.isEmpty()) return null

        // 先检查第一个字段
        if (parts[0].trim() != "01") return null

        // No input can match two of these predicates. The standard format needs field 1 to be two
        // digits, while the other two need it empty. Those two then differ on field 2: exactly two
        // digits versus sixteen or more.
        return when {
            isDocFormatWithTypeCode(parts) -> parseDocFormatWithTypeCode(parts)
            isDocFormatSimple(parts) -> parseDocFormatSimple(parts)
            isStandardFormat(parts) -> parseStandardFormat(parts)
            else -> null
        }
    }

    private fun isStandardFormat(parts: List<String>): Boolean {
        // 检查最小字段数
        if (parts.size < 7) return false

        // 使用正则表达式验证：字段1必须是2位数字
        val field1 = parts[1].trim()
        return field1.length == 2 && field1.matches(Regex("^\\d{2}$"))
    }

    private fun isDocFormatWithTypeCode(parts: List<String>): Boolean {
        // 至少9个字段
        if (parts.size < 9) return false

        // 字段1必须为空，字段3必须为空
        val field1 = parts[1].trim()
        val field3 = parts[3].trim()
        // The empty fields 1 and 3 are what set this layout apart from the standard one, whose
        // field 1 holds the type code.
        if (field1.isNotEmpty() || field3.isNotEmpty()) return false

        // 字段2必须是2位数字
        val field2 = parts[2].trim()
        return field2.length == 2 && field2.matches(Regex("^\\d{2}$"))
    }

    private fun isDocFormatSimple(parts: List<String>): Boolean {
        // 至少5个字段：01,空,发票号码,总金额,日期
        if (parts.size < 5) return false

        // 字段1必须为空
        val field1 = parts[1].trim()
        if (field1.isNotEmpty()) return false

        // 字段2必须是发票号码（16位及以上数字）
        val field2 = parts[2].trim()
        // Requiring sixteen or more digits keeps a two-digit type code in field 2 from being read
        // as an invoice number.
        return field2.length >= 16 && field2.matches(Regex("^\\d+$"))
    }

    // 标准电子发票格式
    private fun parseStandardFormat(parts: List<String>): ParseResult {
        val typeCode = parts[1].trim()
        val invoiceCode = parts[2].trim()
        val invoiceNumber = parts[3].trim()
        val totalAmount = parseAmount(parts[4].trim())
        val issueDate = parseDate(parts[5].trim())
        val verifyCode = if (parts.size > 6) parts[6].trim() else ""

        // Unknown or unlisted codes still yield a type name, so a successful result never has a
        // blank type.
        val invoiceType = typeCodeMap[typeCode] ?: "增值税电子普通发票"
        // 若字段4金额解析为0，从字段6起扫描
        val finalTotalAmount = if (totalAmount <= 0) findAmountInFields(parts, 6) else totalAmount

        return ParseResult(
            success = true,
            invoiceCode = invoiceCode,
            invoiceNumber = invoiceNumber,
            invoiceType = invoiceType,
            issueDate = issueDate,
            totalAmount = finalTotalAmount,
            amountExTax = 0.0,
            verifyCode = verifyCode,
            isDocFormat = true
        )
    }

    /**
     * 含类型码的全字段格式
     * 字段顺序：01, 空, 类型码, 空, 发票号码(4), 总金额(5), 日期(6), ..., 校验码(8)
     */
    private fun parseDocFormatWithTypeCode(parts: List<String>): ParseResult {
        val typeCode = parts[2].trim()
        val invoiceNumber = parts[4].trim()
        val totalAmount = parseAmount(parts[5].trim())
        val issueDate = parseDate(parts[6].trim())
        // isDocFormatWithTypeCode guarantees at least nine fields, so index 8 exists whenever this
        // parser runs.
        val verifyCode = if (parts.size > 8) parts[8].trim() else ""

        val invoiceType = typeCodeMap[typeCode] ?: "电子发票（普通发票）"
        // 金额在字段5，若解析为0从字段7起扫描
        val finalTotalAmount = if (totalAmount <= 0) findAmountInFields(parts, 7) else totalAmount

        return ParseResult(
            success = true,
            invoiceNumber = invoiceNumber,
            invoiceType = invoiceType,
            issueDate = issueDate,
            totalAmount = finalTotalAmount,
            verifyCode = verifyCode,
            isDocFormat = true
        )
    }

    /**
     * 发票精简字段格式
     * 字段顺序：01, 空, 发票号码(2), 总金额(3), 日期(4), 批次号(5), 校验码(6)
     * 支持2种场景：带批次号和不带批次号
     */
    private fun parseDocFormatSimple(parts: List<String>): ParseResult {
        val invoiceNumber = parts[2].trim()
        val totalAmountStr = parts[3].trim()
        val issueDate = if (parts.size > 4) parseDate(parts[4].trim()) else ""
        val verifyCode = if (parts.size > 6) parts[6].trim() else ""

        // 尝试从字段3解析金额（支持小数点、无小数点、仅整数）
        val isFieldAmount = totalAmountStr.contains(".") ||
                          totalAmountStr.matches(Regex("^\\d{7,}$")) ||  // 7位及以上的纯数字
                          (totalAmountStr.matches(Regex("^\\d+$")) && totalAmountStr.length <= 6)  // 6位或更少的纯数字

        // The check above accepts field 3 when it contains a dot or consists only of digits. For
        // example, "125.00" gives 125.0, while "12a" gives 0 and sends the search on to the later
        // fields.
        var fieldAmount = if (isFieldAmount) {
            parseAmount(totalAmountStr)
        } else {
            0.0
        }
        // A negative parsed amount is clamped to 0, so the scan below takes over instead of
        // returning a negative total.
        if (fieldAmount <= 0) fieldAmount = 0.0

        // 如果从字段3未找到金额，从字段4起扫描
        val finalTotalAmount = if (fieldAmount <= 0) {
            findAmountInFields(parts, 4)
        } else {
            fieldAmount
        }

        // 识别发票类型
        val invoiceType = "电子发票（普通发票）"

        return ParseResult(
            success = true,
            invoiceNumber = invoiceNumber,
            invoiceType = invoiceType,
            issueDate = issueDate,
            totalAmount = finalTotalAmount,
            verifyCode = verifyCode,
            isDocFormat = true
        )
    }

    // 简单格式（发票代码在前12位，发票号码在其后8位）
    private fun parseSimpleFormat(data: String): ParseResult {
        // Example: "123456789012" followed by "12345678" gives code "123456789012" and number
        // "12345678". Any digits after the twentieth are ignored.
        if (data.length >= 20 && data.matches(Regex("^\\d+$"))) {
            return ParseResult(
                success = true,
                invoiceCode = data.substring(0, 12),
                invoiceNumber = data.substring(12, 20),
                invoiceType = "电子发票（普通发票）"
            )
        }
        return ParseResult(
            errorMessage = "无法识别的二维码格式:\n$data"
        )
    }

    // 从 startIndex 起查找第一个正金额，跳过空字段及6位/8位纯数字
    private fun findAmountInFields(parts: List<String>, startIndex: Int): Double {
        // If startIndex is at or past the end, the loop does not run and the result is 0.0.
        // Eight-digit and six-digit fields such as "20260122" are skipped, so a field like "88.50"
        // further on is returned.
        for (i in startIndex until parts.size) {
            val part = parts[i].trim()
            if (part.isEmpty() || part.matches(Regex("^\\d{8}$")) || part.matches(Regex("^\\d{6}$"))) {
                continue
            }
            val value = parseAmount(part)
            if (value > 0) return value
        }
        return 0.0
    }

    // "20260122" → "2026-01-22"
    private fun parseDate(raw: String): String {
        // Anything other than exactly eight digits, such as "2026-01-22", is returned unchanged.
        if (raw.length == 8 && raw.matches(Regex("^\\d{8}$"))) {
            val y = raw.substring(0, 4)
            val m = raw.substring(4, 6)
            val d = raw.substring(6, 8)
            return "$y-$m-$d"
        }
        return raw
    }

    private fun parseAmount(raw: String): Double {
        // Example: "1，234。50" becomes "1234.50" and parses as 1234.5. Text that still does not
        // parse gives 0.0, which the callers treat as no amount found.
        val cleaned = raw
            .replace("*", "")
            .replace("，", "")
            .replace("。", ".")
            .replace(" ", "")
            .trim()
        return cleaned.toDoubleOrNull() ?: 0.0
    }
}
