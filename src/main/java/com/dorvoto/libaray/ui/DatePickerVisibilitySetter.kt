/*
 * Writes the flag into the shared state; the dismiss button calls it with false.
 */
package com.dorvoto.libaray.ui

import androidx.compose.runtime.MutableState

// 设置日期选择器可见性的通用方法
internal fun setDatePickerVisible(
    isDatePickerVisible: MutableState<Boolean>,
    visible: Boolean
) {
    isDatePickerVisible.value = visible
}
