/*
 * Shared string callback that ignores its argument; the read-only tax-rate field uses it.
 */
package com.example.invoice_scanner.ui.screens

internal object NoOpStringCallback : (String) -> Unit {
    override fun invoke(selected: String) {}
}
