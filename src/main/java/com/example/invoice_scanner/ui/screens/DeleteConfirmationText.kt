/*
 * Renders the delete dialog's prompt for one option, quoting its value inside the confirmation
 * sentence.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.example.invoice_scanner.data.model.SettingOption

internal class DeleteConfirmationText(
  private val option: SettingOption,
) : @Composable () -> Unit {
  @Composable
  override operator fun invoke() {
    Text(text = "确定要删除「${option.value}」吗？")
  }
}
