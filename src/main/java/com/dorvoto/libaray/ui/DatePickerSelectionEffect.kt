package com.dorvoto.libaray.ui

import androidx.compose.material3.DatePickerState
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 将日期选择器的当前选中日期格式化并回调到调用方
 *
 * 该函数检查日期选择器状态中的选中日期，如果存在则将其转换为毫秒值，
 * 然后使用指定的日期格式化器将其格式化为字符串，并通过回调函数返回给调用方
 *
 * @param datePickerState 日期选择器的状态，包含当前选中的日期和其他状态信息
 * @param dateFormat 用于格式化日期的格式化器，定义了日期输出的格式
 * @param onValueChange 用于接收格式化后日期字符串的回调函数
 */
internal fun reportSelectedDate(
    datePickerState: DatePickerState,
    dateFormat: SimpleDateFormat,
    onValueChange: (String) -> Unit
) {
    // 获取选中日期的毫秒值，如果未选择日期则为null
    val selectedDateMillis: Long? = datePickerState.selectedDateMillis

    // 检查是否有选中的日期，有则进行格式化和回调
    if (selectedDateMillis != null) {
        // 将毫秒值转换为Date对象，再用日期格式化器格式化为字符串
        val currentDate: String = dateFormat.format(Date(selectedDateMillis))
        // 通过回调函数将格式化后的日期返回给调用方
        onValueChange(currentDate)
    }
}
