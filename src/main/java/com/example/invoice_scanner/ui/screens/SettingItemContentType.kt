package com.example.invoice_scanner.ui.screens

import com.example.invoice_scanner.data.model.SettingOption

class SettingItemContentType(
  private val items: List<SettingOption>,
) : (Int) -> Any? {
  // Items carry no content type; the lookup only checks the index.
  override operator fun invoke(i: Int): Any? {
    // An out-of-range i throws here instead of quietly yielding null.
    items[i]
    return null
  }
}
