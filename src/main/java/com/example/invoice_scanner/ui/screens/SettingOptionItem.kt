/*
 * Draws one row of a numbered option list inside a lazy list. The row shows a 1-based number, the
 * option's value on a single line, and edit and delete icons. Each row keeps two remembered flags.
 * Tapping an icon sets one flag through its action, and while a flag is true the matching dialog
 * is composed. That dialog's actions receive the same flag, so they can close it. A thin divider
 * separates rows.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.invoice_scanner.data.model.SettingOption
import com.example.invoice_scanner.viewmodel.SettingsViewModel

/**
 * items supplies the option at position i, while currentOptions is read only for its size, to
 * decide whether a divider follows.
 */
class SettingOptionItem(
  private val items: List<SettingOption>,
  private val currentOptions: List<SettingOption>,
  private val viewModel: SettingsViewModel,
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  override operator fun invoke(scope: LazyItemScope, i: Int) {
    // An index outside items throws IndexOutOfBoundsException.
    val option = items[i]
    // Both flags are remembered per row, so a row's dialogs survive recomposition. They reset to
    // hidden when the row leaves composition.
    val showEditDialog = remember {
        mutableStateOf(false)
      }
    val showDeleteDialog = remember {
        mutableStateOf(false)
      }
    Row(modifier =
        Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start, verticalAlignment =
        Alignment.CenterVertically) {
      // The number is 1-based, so i = 0 shows "1.". The fixed 32 dp width keeps the values aligned
      // whatever the digit count.
      Text(text = "${i + 1}.", modifier = Modifier.width(32.dp), color =
          MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 14.sp)
      // weight(1f) gives the value all the width left after the number and the icons. Long values
      // are therefore cut to one line with an ellipsis instead of pushing the icons out.
      Text(text = option.value, modifier = Modifier.weight(1f), color =
          MaterialTheme.colorScheme.onSurface, fontSize = 15.sp, fontWeight =
          FontWeight.Medium, overflow = TextOverflow.Ellipsis,
          maxLines = 1)
      Icon(imageVector = Icons.Default.Edit, contentDescription = "编辑",
          modifier = Modifier.size(20.dp).clickable(onClick =
          remember { ShowEditDialogAction(showEditDialog) }), tint =
          MaterialTheme.colorScheme.primary)
      Spacer(modifier = Modifier.width(20.dp))
      Icon(imageVector = Icons.Default.Delete, contentDescription = "删除",
          modifier = Modifier.size(20.dp).clickable(onClick =
          remember { ShowDeleteDialogAction(showDeleteDialog) }), tint =
          MaterialTheme.colorScheme.error)
    }
    // With 3 options, rows i = 0 and 1 get a divider and i = 2 does not. An empty currentOptions
    // gives -1, so no divider is drawn.
    if (i < currentOptions.size - 1) {
      HorizontalDivider(thickness = 0.5.dp, color =
          MaterialTheme.colorScheme.outlineVariant)
    }
    if (isEditDialogShown(showEditDialog)) {
      // The dialog starts from the current value. Saving goes through UpdateOptionAction and
      // cancelling through HideEditDialogAction, and both are bound to this row's flag.
      EditOptionDialog(option.value, UpdateOptionAction(viewModel, option,
          showEditDialog), remember { HideEditDialogAction(showEditDialog) })
    }
    // Both buttons receive showDeleteDialog, and the title comes from DeleteDialogTexts.title.
    if (isDeleteDialogShown(showDeleteDialog)) {
      // Back press or a tap outside raises onDismissRequest, which goes through the same flag.
      // The composable function objects are invoked from lambdas: the Compose compiler gives a
      // class implementing a composable function type no working bridge for the interface call.
      AlertDialog(onDismissRequest = remember { HideDeleteDialogAction(showDeleteDialog) },
          confirmButton = { DeleteDialogConfirmContent(viewModel, option,
          showDeleteDialog)() }, dismissButton =
          { DeleteDialogDismissContent(showDeleteDialog)() }, title =
          DeleteDialogTexts.title, text =
          { DeleteConfirmationText(option)() })
    }
  }
}
