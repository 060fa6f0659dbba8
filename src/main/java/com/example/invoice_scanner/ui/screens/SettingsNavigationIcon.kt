/*
 * Renders the back-arrow button for the settings screen. A tap clears focus and then pops the
 * navigation back stack.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavController

internal class SettingsNavigationIcon(
    private val focusManager: FocusManager,
    private val navController: NavController,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Focus is cleared first so any focused text field gives it up before this screen leaves
        // the stack.
        IconButton(onClick = {
            focusManager.clearFocus()
            navController.popBackStack()
        }) { Icon(Icons.Default.ArrowBack, "返回") }
    }
}
