/*
 * Maps log tag strings to small integer indices and writes log lines through android.util.Log by
 * index. registerTag gives each distinct tag a slot in a fixed-size array and returns its index.
 * The level methods and println look the tag up by that index, so an index should come from
 * registerTag before it is logged with. isLogged answers true for any input, and refresh has no
 * effect.
 */
package com.honeywell.logfilter;

import android.os.Environment;
import android.os.FileObserver;
import android.util.Log;

import java.io.File;

public class LogFilter {
    private static File sFilterFile = new File(Environment.getExternalStorageDirectory(), ".logfilter");
    private static FileObserver sObserver;

    private static native int registerTag_native(String tag);
    private static native void update_native(String[] tags, byte[] priorities);
    private static native void refresh_native(String tag);

    /**
     * Capacity of the tag table. Indices run from 0 to 1023, and registering a 1025th distinct tag
     * would index past the array and throw ArrayIndexOutOfBoundsException.
     */
    private static int MAX_TAG_COUNT = 1024;
    private static byte[] sPriorities = new byte[MAX_TAG_COUNT];
    private static String[] sTags = new String[MAX_TAG_COUNT];
    private static int tag_count = 0;

    /**
     * Searches linearly, so a repeated tag returns its first index: "A", then "B", then "A" yield
     * 0, 1, 0. A null tag never matches, so each null registration takes a new slot.
     */
    public static synchronized int registerTag(String tag) {
        for (int i = 0; i < tag_count; i++) {
            if (sTags[i] != null && sTags[i].equals(tag)) {
                return i;
            }
        }
        sTags[tag_count++] = tag;
        return tag_count - 1;
    }

    /**
     * An index within range that was never assigned returns null.
     */
    public static String getTag(int tid) {
        return sTags[tid];
    }

    public static void v(int tag, String msg) {
        Log.v(sTags[tag], msg);
    }

    public static void d(int tag, String msg) {
        Log.d(sTags[tag], msg);
    }

    public static void i(int tag, String msg) {
        Log.i(sTags[tag], msg);
    }

    public static void w(int tag, String msg) {
        Log.w(sTags[tag], msg);
    }

    public static void e(int tag, String msg) {
        Log.e(sTags[tag], msg);
    }

    public static void wtf(int tag, String msg) {
        Log.wtf(sTags[tag], msg);
    }

    public static void println(int priority, int tag, String msg) {
        Log.println(priority, sTags[tag], msg);
    }

    public static void refresh(String tag) {
    }

    /**
     * Returns true for any priority and tag, so callers that gate on it log everything.
     */
    public static boolean isLogged(int priority, int tag) {
        return true;
    }
}
