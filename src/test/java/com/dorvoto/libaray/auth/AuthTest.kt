/*
 * Robolectric tests of the start-up gate: when the current serial is not authorised, MainActivity
 * starts AuthActivity, whose Compose page shows the app name and the serial. Each test fixes the
 * serial through ShadowBuild, starts MainActivity and reads the intent it launched, then opens
 * AuthActivity from that intent and collects every text in its semantics tree. setUp empties both
 * DeviceManager values and resets CoreApiHost, and each activity built through startApp or
 * openAuth is kept so tearDown can destroy it after the test.
 */
package com.dorvoto.libaray.auth

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.example.invoice_scanner.MainActivity
import com.lorrevan.os.standin.CoreApiHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AuthTest {

    @Before
    fun setUp() {
        // Empty values on both DeviceManager classes, so neither supplies a serial left over from
        // an earlier test.
        android.device.DeviceManager.setDeviceId("")
        android.bld.DeviceManager.setSn("")
        CoreApiHost.reset()
    }

    private val controllers = mutableListOf<ActivityController<*>>()

    /** Activities of one test leave no windows behind for the next. */
    @After
    fun tearDown() {
        controllers.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts MainActivity and returns the activity and the intent it started. */
    private fun startApp(): Pair<Activity, Intent> {
        val main = Robolectric.buildActivity(MainActivity::class.java).also { controllers += it }.setup().get()
        // nextStartedActivity is null when MainActivity launched nothing; the !! on its component
        // in each test then fails the test.
        return main to shadowOf(main).nextStartedActivity
    }

    private fun openAuth(intent: Intent): AuthActivity {
        val auth = Robolectric.buildActivity(AuthActivity::class.java, intent).also { controllers += it }.setup().get()
        // Runs pending main-looper work so the Compose content is composed before its texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        return auth
    }

    private fun shownTexts(activity: Activity): List<String> {
        fun root(v: View): RootForTest? = v as? RootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach { walk(it) }
        }
        // The unmerged tree keeps each Text node separate instead of folding children into a
        // clickable parent; the !! fails the test when the window holds no Compose root.
        walk(root(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode)
        return texts
    }

    @Test
    fun unauthorisedStartOpensAuthActivityWithSerialAndBackDoesNotRevealApp() {
        ShadowBuild.setSerial("SN-0001")
        val (_, started) = startApp()

        assertEquals(AuthActivity::class.java.name, started.component!!.className)
        assertEquals("示例应用", started.getStringExtra("appName"))

        val auth = openAuth(started)
        val texts = shownTexts(auth)
        assertTrue(texts.toString(), "示例应用" in texts)
        // The serial is matched as part of a longer line, not as a whole text.
        assertTrue(texts.toString(), texts.any { it.contains("SN-0001") })

        // Back sends the whole task away with the auth page still on top of the app.
        auth.onBackPressedDispatcher.onBackPressed()
        assertTrue(shadowOf(auth).isTaskMovedToBack)
        assertFalse(auth.isFinishing)
    }

    @Test
    fun authorisationSavedForAnotherDeviceDoesNotPass() {
        ShadowBuild.setSerial("SN-0002")
        // The stored authorisation names a different serial, yet the redirect still happens: a
        // saved value must match the current serial, not merely exist.
        AuthPreferences.save(RuntimeEnvironment.getApplication(), "authorizedSN", "SN-OTHER")
        val (_, started) = startApp()
        assertEquals(AuthActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun withoutSerialAuthPageShowsFallbackAndToastsUnsupportedBrand() {
        // Robolectric's Build.getSerial() gives "unknown", which counts as no serial.
        val (_, started) = startApp()
        // With no usable serial, starting MainActivity already shows the unsupported-brand toast.
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("不支持该品牌"))
        val texts = shownTexts(openAuth(started))
        assertTrue(texts.toString(), texts.any { it.endsWith("unknown") })
        // No text ends in a full-width colon, so no label is left with an empty value after it.
        assertFalse(texts.any { it.endsWith("：") })
    }
}
