/*
 * Forwards log calls to android.util.Log with a shared tag prefix and a minimum priority set by
 * init, appending stack traces when given. BaseLog holds a message that updateMessage prints
 * through the same filter whenever doUpdate allows it.
 */
package com.lorrevan.core.os.utils;

import android.text.TextUtils;
import android.util.Log;

public class IDataLog {
    /**
     * log tag prefix
     */
    private static final String DEFAULT_TAG = "CoreApi.";
    /**
     * Minimum priority; messages below it are dropped. It starts at VERBOSE, so everything prints
     * until init raises it.
     */
    private static int LEVEL = Log.VERBOSE;
    private static String TAG = DEFAULT_TAG;

    /**
     * Normalises the prefix to end in a dot, e.g. "App" becomes "App.", while a null or empty tag
     * restores "CoreApi.".
     */
    public static void init(String tag, int level){
        if(TextUtils.isEmpty(tag)){
            TAG = DEFAULT_TAG;
        }else{
            if(tag.endsWith(".")){
                TAG = tag;
            }else{
                TAG = tag + ".";
            }
        }
        LEVEL = level;
    }

    public static void d(String tag, String msg){
        println(Log.DEBUG,tag,msg,null);
    }
    public static void d(String tag, String msg, Throwable tr){
        println(Log.DEBUG,tag,msg,tr);
    }
    public static void i(String tag, String msg){
        println(Log.INFO,tag,msg,null);
    }
    public static void i(String tag, String msg, Throwable tr){
        println(Log.INFO,tag,msg,tr);
    }
    public static void w(String tag, String msg){
        println(Log.WARN,tag,msg,null);
    }
    public static void w(String tag, String msg, Throwable tr){
        println(Log.WARN,tag,msg,tr);
    }
    public static void e(String tag, String msg){
        println(Log.ERROR,tag,msg,null);
    }
    public static void e(String tag, String msg, Throwable tr){
        println(Log.ERROR,tag,msg,tr);
    }

    private static void println(int priority, String tag, String msg, Throwable tr){
        if(priority < LEVEL){
            return;
        }
        // With init("App", Log.INFO), d("Net", m) is dropped and e("Net", m, ex) prints under
        // "App.Net" with ex's stack trace on the lines after m.
        Log.println(priority,TAG+tag,tr!=null?msg+"\n"+Log.getStackTraceString(tr):msg);
    }

    public static class CollapseLog extends BaseLog{
        protected int mFlags;
        protected long mLastUpdateTime;
        protected long mCurrentTime;
        protected int mLastUpdateCount;
        protected int mIntervalCount;
        protected long mIntervalTime;
        protected int mTotalCount;
        protected String mExtraMsg;
        public CollapseLog(int priority, String tag) {
            super(priority, tag);
        }

    }

    /**
     * updateMessage stores the message through doUpdate and prints only when it returns true. The
     * base version always returns true, and CollapseLog overrides nothing here, so each update
     * prints.
     */
    private static class BaseLog{
        protected final int mPriority;
        protected final String mTag;
        protected String mMessage;
        protected Throwable mThrowable;

        public BaseLog(int priority,String tag){
            mPriority = priority;
            mTag = tag;
        }
        public final void updateMessage(String msg){
            updateMessage(msg,null);
        }
        public final void updateMessage(String msg,Throwable ex){
            boolean print = doUpdate(msg,ex);
            if(print){
                doPrint();
            }
        }
        protected void doPrint(){
            println(mPriority,mTag,mMessage,mThrowable);
        }

        /**
         *
         * @param msg update message
         * @return true need to print
         */
        protected  boolean doUpdate(String msg, Throwable ex){
            mMessage = msg;
            mThrowable = ex;
            return true;
        }
    }

    public static void TodoFix(String tag, String msg){
        TodoFix(tag,msg,null);
    }
    public static void TodoFix(String tag, String msg, Throwable tr){
        println(Log.ERROR,"TodoFix."+tag,msg,tr);
    }
}
