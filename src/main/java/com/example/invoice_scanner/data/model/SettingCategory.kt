/*
 * Category keys used as SettingOption.category, each with a Chinese display label.
 */
package com.example.invoice_scanner.data.model

object SettingCategory {
    const val REIMBURSER = "reimburser"
    const val RECORDER = "recorder"
    const val COMPANY = "company"
    const val DEPARTMENT = "department"
    const val PROJECT = "project"
    const val TAX_RATE = "tax_rate"

    val allCategories = listOf(REIMBURSER, RECORDER, COMPANY, DEPARTMENT, PROJECT, TAX_RATE)
    /**
     * The same keys as allCategories without TAX_RATE.
     */
    val settingCategories = listOf(REIMBURSER, RECORDER, COMPANY, DEPARTMENT, PROJECT)

    /**
     * Unknown keys fall back to the key itself, so label("x") returns "x".
     */
    fun label(category: String): String = when (category) {
        REIMBURSER -> "报销人"
        RECORDER -> "记录人"
        COMPANY -> "公司"
        DEPARTMENT -> "部门"
        PROJECT -> "项目"
        TAX_RATE -> "税率"
        else -> category
    }
}
