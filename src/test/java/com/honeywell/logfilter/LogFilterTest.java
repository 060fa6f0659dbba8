/*
 * Checks that the integer ids returned by registerTag send log calls to the Android log under the
 * tag string each id was registered with, at the level asked for. Robolectric's ShadowLog reads
 * the entries back.
 */
package com.honeywell.logfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogFilterTest {
    @Test
    public void logsUnderTheTagRegisteredForTheId() {
        // Two different tags must give distinct ids, and registering an existing tag again must
        // return the id it already has.
        int scanner = LogFilter.registerTag("LogFilterTest.Scanner");
        int wedge = LogFilter.registerTag("LogFilterTest.Wedge");
        assertNotEquals(scanner, wedge);
        assertEquals(scanner, LogFilter.registerTag("LogFilterTest.Scanner"));
        assertEquals("LogFilterTest.Wedge", LogFilter.getTag(wedge));

        LogFilter.d(scanner, "decoded");
        LogFilter.e(wedge, "no profile");
        // println takes the priority as an argument, so WARN lands under the scanner tag as its
        // second entry. That gives the scanner tag two items and the wedge tag one.
        LogFilter.println(Log.WARN, scanner, "slow decode");

        List<ShadowLog.LogItem> scannerLogs = ShadowLog.getLogsForTag("LogFilterTest.Scanner");
        assertEquals(2, scannerLogs.size());
        assertEquals(Log.DEBUG, scannerLogs.get(0).type);
        assertEquals("decoded", scannerLogs.get(0).msg);
        assertEquals(Log.WARN, scannerLogs.get(1).type);
        assertEquals("slow decode", scannerLogs.get(1).msg);
        List<ShadowLog.LogItem> wedgeLogs = ShadowLog.getLogsForTag("LogFilterTest.Wedge");
        assertEquals(1, wedgeLogs.size());
        assertEquals(Log.ERROR, wedgeLogs.get(0).type);
    }
}
