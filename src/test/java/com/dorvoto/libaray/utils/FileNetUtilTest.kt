/*
 * Tests FileUtil's paths and file sharing and NetUtil's connectivity check under Robolectric.
 * Files live in named folders under external storage, made on demand; sharing a file starts a
 * chooser around an ACTION_SEND carrying a FileProvider content URI, while a missing file only
 * shows a toast. Of the transports tried, Wi-Fi, cellular and Ethernet count as internet, while
 * Bluetooth, VPN, missing capabilities and no active network do not.
 */
package com.dorvoto.libaray.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileNetUtilTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
    }

    @Test
    fun appDirectoryAndFilesLiveUnderExternalStorage() {
        val root = Environment.getExternalStorageDirectory()
        val dir = FileUtil.getAppDirectory()
        // The app directory is the "excel" folder under the external storage root, and asking for
        // it creates it.
        assertEquals(File(root, "excel"), dir)
        assertTrue(dir.isDirectory)

        // makeFile creates the parent folder but not the file itself.
        val file = FileUtil.makeFile("a.xls", "reports")
        assertEquals(File(File(root, "reports"), "a.xls"), file)
        assertTrue(file.parentFile!!.isDirectory)
        assertFalse(file.exists())
    }

    @Test
    fun shareFileStartsChooserWithContentUri() {
        // The file is written so it exists when shared.
        val file = FileUtil.makeFile("share.xls", "excel").apply { writeText("x") }
        // Built without setup; a bare activity is enough to start the chooser from.
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        FileUtil.shareFile(activity, file, "application/vnd.ms-excel")

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("分享文件", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/vnd.ms-excel", send.type)
        // The read grant lets the receiving app open the content URI; the new-task flag is set on
        // the inner intent.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        assertTrue(send.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        // A content URI under this FileProvider authority is shared instead of a file path; its
        // path still ends with the folder and file name.
        assertEquals("com.example.invoice_scanner.fileprovider", uri.authority)
        assertTrue(uri.toString(), uri.path!!.endsWith("/excel/share.xls"))
    }

    @Test
    fun shareMissingFileOnlyToasts() {
        // A missing file, passed with the default MIME type argument, starts no chooser.
        FileUtil.shareFile(app, File(Environment.getExternalStorageDirectory(), "none.xls"))
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun internetAvailabilityFollowsTransport() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork!!
        // Each transport is tried alone: Wi-Fi, cellular and Ethernet count as internet, Bluetooth
        // and VPN do not.
        val expected = mapOf(
            NetworkCapabilities.TRANSPORT_WIFI to true,
            NetworkCapabilities.TRANSPORT_CELLULAR to true,
            NetworkCapabilities.TRANSPORT_ETHERNET to true,
            NetworkCapabilities.TRANSPORT_BLUETOOTH to false,
            NetworkCapabilities.TRANSPORT_VPN to false
        )
        for ((transport, available) in expected) {
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addTransportType(transport)
            // The capabilities replace those of the active network for each case.
            shadowOf(cm).setNetworkCapabilities(network, caps)
            assertEquals("transport $transport", available, NetUtil.isInternetAvailable(app))
        }

        // Without capabilities the check fails, as it does with no active network.
        shadowOf(cm).setNetworkCapabilities(network, null)
        assertFalse(NetUtil.isInternetAvailable(app))
        shadowOf(cm).setDefaultNetworkActive(false)
        shadowOf(cm).setActiveNetworkInfo(null)
        assertFalse(NetUtil.isInternetAvailable(app))
    }
}
