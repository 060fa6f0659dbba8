package com.dorvoto.libaray.ui

import androidx.compose.material3.DatePickerState

/**
 * 检查用户是否已经选择了日期
 *
 * 此函数通过判断DatePickerState中的selectedDateMillis属性是否为null
 * 来确定用户是否已选择日期如果该属性不为null，则表示用户已选择日期
 *
 * @param datePickerState DatePicker的状态对象，包含了日期选择的上下文信息
 * @return Boolean 返回一个布尔值，表示用户是否已选择日期
 */
internal fun hasSelectedDate(
    datePickerState: DatePickerState
): Boolean {
    // Any non-null value counts as a selection, including 0, the epoch.
    return datePickerState.selectedDateMillis != null
}
