/*
 * Holds one immutable snapshot of the invoice scan screen: decoded invoice fields, user-entered
 * custom fields with an enable switch for each, status feedback, and dropdown choices. Every
 * property has a default, so calling the constructor with no arguments gives the initial idle
 * state.
 */
package com.example.invoice_scanner.viewmodel

/**
 * Amounts are held as display strings, while the doc-format values are Doubles. statusColor is a
 * packed ARGB Long, and its leading 0xFF means fully opaque. As a data class, it is updated with
 * copy(), which leaves the other fields unchanged.
 */
data class ScanUiState(
    // 基础字段
    val invoiceCode: String = "",
    val invoiceNumber: String = "",
    val issueDate: String = "",
    val verifyCode: String = "",
    val totalAmount: String = "",
    val amountExTax: String = "",
    val taxAmount: String = "",
    val invoiceType: String = "",

    // 自定义字段
    val reimburser: String = "",
    val recorder: String = "",
    val company: String = "",
    val department: String = "",
    val project: String = "",
    val taxRate: String = "0",

    // 开关状态 (默认为 true)
    val useReimburser: Boolean = true,
    val useRecorder: Boolean = true,
    val useCompany: Boolean = true,
    val useDepartment: Boolean = true,
    val useProject: Boolean = true,
    val useTaxRate: Boolean = true,

    // 状态提示
    val statusMessage: String = "请使用PDA扫描发票二维码",
    val statusColor: Long = 0xFF9E9E9E, // 灰色
    val isProcessing: Boolean = false,
    val lastScanData: String = "",

    // 特殊状态
    val isDocFormat: Boolean = false,
    val baseAmountExTax: Double = 0.0,
    val docTotalAmount: Double = 0.0,

    // 下拉菜单选项列表
    val reimburserOptions: List<String> = listOf("默认报销人"),
    val recorderOptions: List<String> = listOf("默认记录人"),
    val companyOptions: List<String> = listOf("默认公司"),
    val departmentOptions: List<String> = listOf("默认部门"),
    val projectOptions: List<String> = listOf("默认项目"),
    val taxRateOptions: List<String> = listOf("默认税率")
)
