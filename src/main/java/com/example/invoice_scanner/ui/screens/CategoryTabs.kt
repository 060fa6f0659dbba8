/*
 * Draws one tab per category string, labelled through SettingCategory, and keeps the chosen index
 * in shared state. A click writes that tab's index. Every tab reads the same state, so selection
 * color and bold weight move together on recomposition.
 */
package com.example.invoice_scanner.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.example.invoice_scanner.data.model.SettingCategory
import com.example.invoice_scanner.ui.theme.BluePrimary

internal class CategoryTabs(
    private val categories: List<String>,
    private val selectedTab: MutableState<Int>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The list index is the tab's identity. Reordering categories changes which category
        // selectedTab points at, and an index past the end leaves no tab selected.
        categories.forEachIndexed { index, category ->
            Tab(
                selected = selectedTab.value == index,
                onClick = { selectedTab.value = index },
                text = {
                    Text(
                        text = SettingCategory.label(category),
                        fontSize = 14.sp,
                        fontWeight = if (selectedTab.value == index) FontWeight.Bold else FontWeight.Normal,
                        maxLines = 1,
                    )
                },
                selectedContentColor = BluePrimary,
                unselectedContentColor = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
}
