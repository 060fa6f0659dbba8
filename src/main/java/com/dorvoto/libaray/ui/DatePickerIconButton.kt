/*
 * Draws the date-range icon button that opens the picker, sized by iconButtonSize and pinned to
 * the centre-end of the enclosing Box.
 */
package com.dorvoto.libaray.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * 日期选择图标按钮，用于触发日期选择器的显示
 *
 * @param isDatePickerVisible 控制日期选择器是否可见的状态
 */
@Composable
internal fun BoxScope.DatePickerIconButton(
    isDatePickerVisible: MutableState<Boolean>
) {
    // Remembered per state object so onClick keeps the same lambda across recompositions; it sets
    // the flag directly instead of through setDatePickerVisible.
    val showDatePicker: () -> Unit = remember(isDatePickerVisible) {
        { isDatePickerVisible.value = true }
    }
    IconButton(
        modifier = Modifier
            .size(iconButtonSize)
            .align(Alignment.CenterEnd),
        onClick = showDatePicker,
    ) {
        // contentDescription gives the icon an accessibility label.
        Icon(
            Icons.Filled.DateRange,
            contentDescription = "选择日期"
        )
    }
}
