/*
 * Shows a Material 3 DatePicker bound to the caller's DatePickerState, so selections land in that
 * shared state.
 */
package com.dorvoto.libaray.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.Composable

@Composable
internal fun ColumnScope.DatePickerDialogContent(
    datePickerState: DatePickerState
) {
    DatePicker(state = datePickerState)
}
