package com.example.invoice_scanner.util

/**
 * 发票二维码解析结果。
 *
 * 支持多种二维码格式:
 * 1. 标准电子发票格式: 序号, 类型代码, 发票代码, 发票号码, 金额, 日期, ...
 * 2. 简单格式: 前12位为发票代码,其后8位为发票号码
 *
 * @property success 解析是否成功
 * @property errorMessage 解析失败时的错误原因
 * @property invoiceCode 发票代码
 * @property invoiceNumber 发票号码
 * @property invoiceType 发票类型描述(如"增值税电子普通发票")
 * @property issueDate 出票日期(YYYY-MM-DD 格式)
 * @property totalAmount 价税合计(含税总金额,若发票有明确金额)
 * @property amountExTax 不含税金额(若发票有明确金额)。0 表示未提供
 * @property taxAmount 税额(若发票有明确金额)
 * @property taxRate 税率(如 0.03、0.06),0 表示未知
 * @property verifyCode 校验码或防伪码
 * @property isDocFormat 是否为逗号分隔的字段格式
 */
data class ParseResult(
    val success: Boolean = false,
    val errorMessage: String? = null,
    val invoiceCode: String = "",
    val invoiceNumber: String = "",
    val invoiceType: String = "",
    val issueDate: String = "",
    val totalAmount: Double = 0.0,
    val amountExTax: Double = 0.0,
    val taxAmount: Double = 0.0,
    val taxRate: Double = 0.0,
    val verifyCode: String = "",
    val isDocFormat: Boolean = false
) {
    companion object {
        /**
         * 根据含税总额和税率计算不含税金额。
         * 若税率为 0，直接返回总额(免税/零税率情况)。
         */
        fun calcAmountExTax(total: Double, taxRate: Double): Double {
            // A zero or negative rate returns the total unchanged, so the tax amount is 0. For
            // example 113.0 at 0.13 gives 100.0.
            return if (taxRate <= 0.0) total
            else total / (1.0 + taxRate)
        }

        /**
         * 根据含税总额和税率计算税额。
         */
        fun calcTaxAmount(total: Double, taxRate: Double): Double {
            // For example 113.0 at 0.13 gives about 13.0, subject to floating-point rounding.
            return total - calcAmountExTax(total, taxRate)
        }

        /**
         * 将税率 double 转换为可读字符串。
         * 例如 0.13 → "13%", 0.03 → "3%", 0.0 → "0"
         */
        fun taxRateToString(rate: Double): String {
            if (rate <= 0.0) return "0"
            // toInt truncates, so 0.035 becomes "3%".
            return "${(rate * 100).toInt()}%"
        }

        /**
         * 将字符串税率解析为 double。
         * 例如 "13%" → 0.13, "3%" → 0.03, "" → 0.0
         */
        fun parseTaxRateString(s: String): Double {
            // The input is divided by 100 with or without "%", so "13" also gives 0.13. Text that
            // is not a number gives 0.0.
            return s.replace("%", "").trim().toDoubleOrNull()?.let { it / 100.0 } ?: 0.0
        }
    }
}
