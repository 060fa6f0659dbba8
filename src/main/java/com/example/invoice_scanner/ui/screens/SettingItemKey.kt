/*
 * Turns a key function that takes an index and an option into an index-only lookup by reading the
 * option from items.
 */
package com.example.invoice_scanner.ui.screens

import com.example.invoice_scanner.data.model.SettingOption

class SettingItemKey(
  private val key: (Int,
      SettingOption) -> Any,
  private val items: List<SettingOption>,
) : (Int) -> Any {
  override operator fun invoke(i: Int): Any = key(i, items[i])
}
