/*
 * Pins equals, hashCode and toString of Border and Borders: equality needs the same class and
 * every field equal, hashes fold the fields with the factor 31, and the text lists each field by
 * name.
 */
package com.dorvoto.libaray.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BordersTest {
    private val thin = Border(1.dp, Color.Red)

    @Test
    fun borderEqualsHashAndText() {
        assertEquals(Border(1.dp, Color.Red), thin)
        assertEquals(Border(1.dp, Color.Red).hashCode(), thin.hashCode())
        assertEquals(1.dp.hashCode() * 31 + Color.Red.hashCode(), thin.hashCode())
        assertNotEquals(Border(2.dp, Color.Red), thin)
        assertNotEquals(Border(1.dp, Color.Blue), thin)
        assertFalse(thin.equals("Border"))
        assertEquals("Border(strokeWidth=${1.dp}, color=${Color.Red})", thin.toString())
    }

    @Test
    fun bordersCompareEverySide() {
        val all = Borders(thin, thin, thin, thin)
        assertTrue(all == Borders(thin, thin, thin, thin))
        assertEquals(Borders(thin, thin, thin, thin).hashCode(), all.hashCode())
        assertEquals(Borders(), Borders())
        val other = Border(3.dp, Color.Green)
        listOf(
            all.copy(start = other), all.copy(end = other), all.copy(top = other),
            all.copy(bottom = other), all.copy(bottom = null)
        ).forEach { assertNotEquals(it.toString(), all, it) }
        assertFalse(all.equals(thin))
    }

    @Test
    fun bordersHashFoldsSidesInOrderWithZeroForMissing() {
        val h = thin.hashCode()
        // With every side null each step adds 0, so the fold stays 0.
        assertEquals(0, Borders().hashCode())
        // Sides fold in the order start, end, top, bottom, each step multiplying by 31 and adding
        // the side's hash or 0 for null; here that is start h, end 0, top h, bottom 0.
        assertEquals(((h * 31 + 0) * 31 + h) * 31 + 0, Borders(start = thin, top = thin).hashCode())
        // The same border on another side lands at a different power of 31, so the hashes differ.
        assertNotEquals(Borders(start = thin).hashCode(), Borders(bottom = thin).hashCode())
    }

    @Test
    fun bordersTextListsSides() {
        assertEquals(
            "Borders(start=$thin, end=null, top=null, bottom=$thin)",
            Borders(start = thin, bottom = thin).toString()
        )
    }
}
