/*
 * Renders a gray 14sp placeholder: a fixed prompt prefix followed by the label that
 * SettingCategory gives for the current category. As a composable function object, it can fill any
 * composable slot.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import com.example.invoice_scanner.data.model.SettingCategory

internal class AddHintText(
    private val currentCategory: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            "请输入${SettingCategory.label(currentCategory)}",
            color = Color.Gray, fontSize = 14.sp
        )
    }
}
