/*
 * Renders the cancel button, which hides the picker by setting the shared visibility state to
 * false.
 */
package com.dorvoto.libaray.ui

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun DatePickerDismissButton(
    isDatePickerVisible: MutableState<Boolean>
) {
    // Keyed on the state object, so the lambda survives recompositions and is rebuilt only for a
    // different state.
    val cancelDatePicker: () -> Unit = remember(isDatePickerVisible) {
        { setDatePickerVisible(isDatePickerVisible, false) }
    }
    TextButton(
        onClick = cancelDatePicker,
    ) {
        Text(text = "取消")
    }
}
