/*
 * Renders the dialog's confirm button, which on tap passes the picker state, the formatter, the
 * callback and the shared visibility and selected-date states to confirmDatePicker.
 */
package com.dorvoto.libaray.ui

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import java.text.SimpleDateFormat

/**
 * 日期选择器确认按钮，点击后将选中的日期回传给调用方
 *
 * @param datePickerState 日期选择器有管理用户选择日期的状态
 * @param dateFormat      用来格式化日期的格式化器
 * @param onConfirmedAction 用户确认选择后回调的函数（已格式化的日期字符串）
 * @param isDatePickerVisible 控制日期选择器是否可见的状态
 * @param selectedDate 当前选中的日期字符串
 * @param confirmEnabled 是否已选择日期，决定确认按钮是否可用
 */
@Composable
internal fun DatePickerConfirmButton(
    datePickerState: DatePickerState,
    dateFormat: SimpleDateFormat,
    onConfirmedAction: (String) -> Unit,
    isDatePickerVisible: MutableState<Boolean>,
    selectedDate: MutableState<String>,
    confirmEnabled: State<Boolean>
) {
    // Reading confirmEnabled.value here ties the enabled flag to that state, so the button
    // recomposes with it and stays disabled while it holds false.
    TextButton(
        onClick = {
            confirmDatePicker(datePickerState,dateFormat, onConfirmedAction, isDatePickerVisible, selectedDate)
        },
        enabled = confirmEnabled.value
    ) {
        Text("确认")
    }
}
