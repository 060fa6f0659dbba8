/*
 * Called on the picker's confirm action; it joins reportSelectedDate and setDatePickerVisible so
 * the state write, the callback and the close happen in one step.
 */
package com.dorvoto.libaray.ui

import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat

/**
 * 确认日期选择：把选中的日期格式化后写入 selectedDate 并回调给调用方，然后关闭日期选择器
 */
internal fun confirmDatePicker(
    datePickerState: DatePickerState,
    dateFormat: SimpleDateFormat,
    onConfirmedAction: (String) -> Unit,
    isDatePickerVisible: MutableState<Boolean>,
    selectedDate: MutableState<String>
) {
    reportSelectedDate(datePickerState, dateFormat) { date ->
        selectedDate.value = date
        // Runs after the state write, so the callback already sees the new date in selectedDate.
        onConfirmedAction(date)
    }
    setDatePickerVisible(isDatePickerVisible, false)
}
