package com.example.invoice_scanner

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.RuntimeEnvironment
import com.example.invoice_scanner.data.database.AppDatabase
import com.example.invoice_scanner.data.model.Invoice
import com.example.invoice_scanner.data.model.SettingOption
import com.example.invoice_scanner.data.repository.InvoiceRepository
import com.example.invoice_scanner.data.repository.SettingRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.example.iscandemo.iScanInterface
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/**
 * Drives MainActivity's Compose screens through their semantics trees (all windows: the activity,
 * dialogs and drop-down popups), the way a user taps and types.
 */
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
class AppDriver(sdkPresent: Boolean) {
    val controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    init {
        iScanInterface.setSdkPresent(sdkPresent)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }

    fun close() {
        controller.pause().stop().destroy()
        idle()
        iScanInterface.setSdkPresent(true)
    }

    /**
     * Lets [ms] of clock time pass in 20 ms steps, running the main looper's due tasks (at most 200
     * a step: an open popup asks for a new frame from each frame) and laying out Compose, which
     * Robolectric does not draw.
     */
    fun idle(ms: Long = 400) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = ms
        while (left > 0) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20))
            var n = 0
            while (n++ < 200 && !looper.isIdle) looper.runOneTask()
            roots().forEach { it.measureAndLayoutForTest() }
            left -= 20
        }
    }

    /** Waits (running the main looper) until [cond] holds, as background database work finishes. */
    fun waitUntil(what: String, cond: () -> Boolean) {
        repeat(200) {
            if (cond()) return
            Thread.sleep(10)
            idle(40)
        }
        fail("timed out waiting for $what; screen: ${texts()}")
    }

    private fun roots(): List<ViewRootForTest> {
        val found = mutableListOf<ViewRootForTest>()
        fun walk(v: View) {
            if (v is ViewRootForTest) found += v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        WindowManagerGlobal.getInstance().windowViews.forEach { walk(it) }
        return found
    }

    fun nodes(): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) { out += n; n.children.forEach { walk(it) } }
        roots().forEach { walk(it.semanticsOwner.rootSemanticsNode) }
        return out
    }

    fun label(n: SemanticsNode): String = listOfNotNull(
        n.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
        n.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
        n.config.getOrNull(SemanticsProperties.EditableText)?.text
    ).joinToString(" ")

    fun texts(): List<String> = nodes().map { label(it) }.filter { it.isNotBlank() }

    fun has(text: String) = texts().any { it.contains(text) }

    fun node(text: String, index: Int = 0, exact: Boolean = false): SemanticsNode {
        val matches = nodes().filter { if (exact) label(it) == text else label(it).contains(text) }
        if (matches.size <= index) fail("no node '$text'; screen: ${texts()}")
        return matches[index]
    }

    /** Taps the node labelled [text], or the nearest clickable ancestor of it. */
    fun click(text: String, index: Int = 0, exact: Boolean = false) {
        var n: SemanticsNode? = node(text, index, exact)
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        if (n == null) fail("'$text' is not clickable")
        n!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Ticks or unticks the check box described as [label]. */
    fun toggle(label: String) {
        nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null &&
            it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(label) == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Replaces the text of the field showing [fieldText] (its text or placeholder). */
    fun type(fieldText: String, value: String, exact: Boolean = false) {
        nodes().first { n -> n.config.getOrNull(SemanticsActions.SetText) != null &&
            label(n).let { if (exact) it == fieldText else it.contains(fieldText) } }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    /** Opens one of the home screen's entries and waits out the transition. */
    fun open(entry: String) {
        click(entry)
        idle(600)
    }

    /** The scanner device decodes [data] (iScan SDK), as on the scan screen. */
    fun scanWithDevice(data: String) {
        iScanInterface.decode(data, 1)
        idle(100)
    }

    companion object {
        private val app get() = RuntimeEnvironment.getApplication()

        fun seedOptions(category: String, vararg values: String) = runBlocking {
            values.forEach { SettingRepository(app).insert(SettingOption(category = category, value = it)) }
        }

        fun seedInvoice(invoice: Invoice) = runBlocking { InvoiceRepository(app).insert(invoice) }

        fun savedInvoices(): List<Invoice> = runBlocking { InvoiceRepository(app).getAllInvoices().first() }

        /** Empties the app's database, which Room keeps as one instance for the whole test run. */
        fun clearDatabase() {
            val t = Thread { AppDatabase.getDatabase(RuntimeEnvironment.getApplication()).clearAllTables() }
            t.start(); t.join()
        }
    }
}
