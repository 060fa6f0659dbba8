/*
 * These tests check start-up and home navigation. MainActivity queues the licence activity as it
 * starts, and each home entry opens a screen recognised by text that only that screen shows.
 */
package com.example.invoice_scanner

import com.dorvoto.libaray.auth.AuthActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app starts behind its licence check, and each of the home screen's entries opens its screen. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private lateinit var d: AppDriver

    @Before fun start() {
        AppDriver.clearDatabase()
        d = AppDriver(sdkPresent = true)
    }

    @After fun stop() = d.close()

    @Test fun startsWithHomeAndTheLicencePageQueued() {
        // The first activity queued at launch is the licence page.
        assertEquals(AuthActivity::class.java.name, shadowOf(d.activity).nextStartedActivity.component!!.className)
        listOf("扫描发票", "发票列表", "设置", "关于").forEach { assertTrue(it, d.has(it)) }
    }

    @Test fun scanEntryOpensScanScreen() {
        d.open("扫描发票")
        assertTrue(d.has("请使用PDA扫描发票二维码"))
        assertTrue(d.has("发票号码:"))
    }

    @Test fun listEntryOpensInvoiceList() {
        d.open("发票列表")
        assertTrue(d.has("共 0 张"))
        assertTrue(d.has("暂无发票记录"))
    }

    @Test fun settingsEntryOpensSettings() {
        d.open("设置")
        listOf("报销人", "记录人", "公司", "部门", "项目", "税率").forEach { assertTrue(it, d.has(it)) }
        assertTrue(d.has("请输入报销人"))
    }

    @Test fun aboutOpensAndGoesBack() {
        d.open("关于")
        assertTrue(d.has("版本 1.0"))
        assertFalse(d.has("发票列表"))
        d.click("返回")
        // Lets the back navigation finish before the home screen is checked.
        d.idle(600)
        assertTrue(d.has("发票列表"))
        assertFalse(d.has("版本 1.0"))
    }
}
