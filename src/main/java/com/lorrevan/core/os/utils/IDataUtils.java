/*
 * Static Android helpers for package, uid, pid and app-label lookups through PackageManager and
 * ActivityManager, with results kept in process-wide HashMap caches that are each guarded by
 * synchronizing on the map itself. The cached lookups stay idle until setSystemReady(true). Before
 * then they return the raw id or name and store nothing. Background work runs on named
 * HandlerThreads that getBgHandler creates lazily and releaseHandler stops; releasing also resets
 * the simple-work and toast shortcuts, so they are rebuilt on next use. The remaining methods
 * convert between bundles, JSON, hex, digests, delimited strings, maps and Base64-encoded parcels,
 * and format byte counts.
 */
package com.lorrevan.core.os.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IDataUtils {
    /**
     * Used as the log tag when version, signature and digest lookups fail.
     */
    private static final String TAG=IDataUtils.class.getSimpleName();

    /**
     * Gate for the cached lookups; until it is true they return fallbacks without touching
     * PackageManager, ActivityManager or the caches.
     */
    private static boolean mSystemReady = false;
    /**
     * Shortcut to the "simple_work" handler in mBgHandlerMap; releaseHandler nulls it so
     * getSimpleWorkHandler creates a fresh thread.
     */
    private static Handler mSimpleWorkHandler;
    /**
     * Shortcut to the "toast" handler in mBgHandlerMap; releaseHandler nulls it in the same way.
     */
    private static Handler mToastHandler;
    /**
     * uid to first package name; entries are only ever added, never evicted.
     */
    private static Map<Integer,String> mUidMap=new HashMap<>();
    /**
     * Latched to true the first time getRunningAppProcesses throws; after that getProcessNameByPid
     * always returns the pid as text.
     */
    private static boolean mProcessException=false;
    /**
     * pid to process name, refilled from the full running-process list on each cache miss.
     */
    private static Map<Integer,String> mPidMap = new HashMap<>();
    private static Map<String,String> mAppLabelMap = new HashMap<>();
    private static Map<String, Integer> mUidForPackageNameMap = new HashMap<>();
    /**
     * Thread name to its Handler; each name owns one HandlerThread until releaseHandler removes
     * it.
     */
    private static Map<String,Handler> mBgHandlerMap=new HashMap<>();
    /**
     * Last toast shown, so the next showToast can cancel it; it is read and written only on the
     * toast handler's thread.
     */
    private static Toast mToast;

    public static boolean isAppExist(Context context,String pkg){
        boolean exist = false;
        try{
            // GET_UNINSTALLED_PACKAGES also finds packages that were removed but whose data was
            // kept.
            context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
            exist = true;
        }catch(PackageManager.NameNotFoundException e){
            exist = false;
        }
        return exist;
    }
    public static ComponentName getLauncher(Context context) {
        Intent homeIntent = new Intent("android.intent.action.MAIN");
        homeIntent.addCategory("android.intent.category.HOME");
        homeIntent.addCategory("android.intent.category.DEFAULT");
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(
                homeIntent, 0);
        // When no default home is set, resolveActivity returns the system chooser from package
        // "android", and that case yields null.
        if ((resolveInfo != null) && (!resolveInfo.activityInfo.packageName.equals("android")))
            return new ComponentName(resolveInfo.activityInfo.packageName,
                    resolveInfo.activityInfo.name);
        return null;
    }
    public static void forceStopPackage(Context context, String pkg) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
            // The method is looked up by reflection. Lookup and invocation errors are printed, not
            // rethrown, so a caller cannot tell whether the stop happened.
            Method m = am.getClass().getMethod("forceStopPackage", String.class);
            m.invoke(am,pkg);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }
    public static String getPackageForUid(Context context, int uid) {
        if(!mSystemReady||null==context)
            return Integer.toString(uid);

        // Both the cache hit and the fill are synchronized, but the PackageManager call between
        // them is not, so two threads may both query and both store the same value.
        synchronized (mUidMap){
            if (mUidMap.containsKey(Integer.valueOf(uid)))
                return  mUidMap.get(uid);
        }

        final PackageManager pm = context.getPackageManager();
        if (pm == null)
            return Integer.toString(uid);

        String[] packageNames = pm.getPackagesForUid(uid);
        if ((packageNames != null)&&(packageNames.length>0)) {
            synchronized (mUidMap){
                // A shared uid can map to several packages; only the first one returned is cached
                // and reported.
                mUidMap.put(Integer.valueOf(uid),packageNames[0]);
            }
            return packageNames[0];
        } else {
            return Integer.toString(uid);
        }
    }
    public static String getProcessNameByPid(Context context,int pid) {
        if(!mSystemReady||null==context||mProcessException)
            return Integer.toString(pid);

        synchronized (mPidMap){
            if(mPidMap.containsKey(Integer.valueOf(pid)))
                return mPidMap.get(pid);
        }

        ActivityManager am = (ActivityManager)context.getSystemService(context.ACTIVITY_SERVICE);
        if(null==am)
            return Integer.toString(pid);

        List<ActivityManager.RunningAppProcessInfo> procList;
        try {
            procList = am.getRunningAppProcesses();
        } catch (Exception e) {
            mProcessException=true;
            return Integer.toString(pid);
        }
        if(null==procList)
            return Integer.toString(pid);

        String name="";
        synchronized (mPidMap){
            // Every running process is cached, not just the requested one. A pid that is not in
            // the list returns "" rather than the pid text, and that "" is not cached.
            for(ActivityManager.RunningAppProcessInfo process:procList){
                mPidMap.put(process.pid,process.processName);
                if(process.pid==pid)
                    name=process.processName;
            }
            return name;
        }
    }
    public static String getAppLabelByPackageName(Context context,String pkg) {
        // A null or empty pkg is returned unchanged, so callers get the package name back as the
        // label whenever no lookup is possible.
        if(!mSystemReady||TextUtils.isEmpty(pkg)||null==context)
            return pkg;

        synchronized (mAppLabelMap){
            if(mAppLabelMap.containsKey(pkg))
                return mAppLabelMap.get(pkg);
        }

        final PackageManager pm = context.getPackageManager();
        if (pm == null)
            return pkg;

        String appName;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
            appName = appInfo.loadLabel(pm).toString();

            synchronized (mAppLabelMap){
                mAppLabelMap.put(pkg,appName);
            }

            return appName;
        } catch (PackageManager.NameNotFoundException e) { }

        return pkg;
    }
    public static int getUidByPackageName(Context context,String pkg) {
        // -1 signals "not resolved" for not-ready, empty input, no PackageManager or unknown
        // package alike.
        if (!mSystemReady||TextUtils.isEmpty(pkg)||null==context)
            return -1;

        synchronized (mUidForPackageNameMap){
            if(mUidForPackageNameMap.containsKey(pkg))
                return mUidForPackageNameMap.get(pkg);
        }

        final PackageManager pm = context.getPackageManager();
        if(pm==null)
            return -1;

        int uid=-1;
        try {
            ApplicationInfo info=pm.getApplicationInfo(pkg,0);
            if(info!=null) {
                uid=info.uid;
                synchronized (mUidForPackageNameMap){
                    mUidForPackageNameMap.put(pkg, info.uid);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return uid;
    }
    /**
     * Not cached and gated by mSystemReady; returns sourceDir, the path of the base APK, or null.
     */
    public static String getApkPath(Context context,String pkg){
        if (!mSystemReady||TextUtils.isEmpty(pkg)||null==context)
            return null;
        final PackageManager pm = context.getPackageManager();
        if(pm==null)
            return null;

        try {
            ApplicationInfo info=pm.getApplicationInfo(pkg,0);
            if(info!=null)
                return info.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    public static boolean isDeviceProvisioned(final Context context) {
        // A missing setting defaults to 0, so it reads as not provisioned.
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVICE_PROVISIONED, 0) != 0;
    }
    public static Handler getBgHandler(String name){
        synchronized (mBgHandlerMap){
            if(mBgHandlerMap.containsKey(name))
                return mBgHandlerMap.get(name);

            // Each new name starts a thread that runs until releaseHandler(name) quits its looper.
            HandlerThread thread = new HandlerThread(name);
            thread.start();
            Handler newHandle=new Handler(thread.getLooper());
            mBgHandlerMap.put(name,newHandle);
            return newHandle;
        }
    }
    public static void releaseHandler(String name){
        synchronized (mBgHandlerMap){
            if(mBgHandlerMap.containsKey(name)){
                Handler handler=mBgHandlerMap.remove(name);
                if(handler==mSimpleWorkHandler)
                    mSimpleWorkHandler=null;
                if(handler==mToastHandler)
                    mToastHandler=null;
                // quitSafely lets messages already due run before the looper stops; later posts to
                // this handler are dropped.
                handler.getLooper().quitSafely();
            }
        }
    }
    /**
     * The null check is outside the mBgHandlerMap lock; getBgHandler itself returns the same
     * handler for the same name.
     */
    public static Handler getSimpleWorkHandler(){
        if(mSimpleWorkHandler==null)
            mSimpleWorkHandler=getBgHandler("simple_work");
        return mSimpleWorkHandler;
    }
    public static void showToast(final Context context,final String msg){
        if(mToastHandler==null)
            mToastHandler=getBgHandler("toast");

        // Toast.makeText needs a Looper on the calling thread, which the "toast" HandlerThread
        // provides. Posting serializes the calls, and cancelling the previous toast means only the
        // latest message stays visible.
        mToastHandler.post(new Runnable() {
            @Override
            public void run() {
                if(null!=mToast)
                    mToast.cancel();
                mToast=Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                mToast.show();
            }
        });
    }

    /**
     * Example: a Bundle holding a=1 and a nested Bundle b with c=x gives
     * "Bundle[a=1;b=Bundle[c=x;];]", with keys in keySet order. A null src gives "null".
     */
    public static String bundleToString(BaseBundle src){
        String dst="null";
        if(null!=src){
            if(src instanceof Bundle)
                dst="Bundle[";
            else if(src instanceof  PersistableBundle)
                dst="PersistableBundle[";

            Object value;
            for(String key:src.keySet()){
                value=src.get(key);
                if(value instanceof BaseBundle){
                    dst+=key+"="+bundleToString((BaseBundle) value)+";";
                }else if(value instanceof Collection){
                    // collections are left out
                }else{
                    dst+=key+"="+value+";";
                }
            }
            dst+="]";
        }
        return dst;
    }

    /**
     * Deep-copies src into dst: nested objects and arrays are rebuilt recursively, other values
     * are put as-is, and keys already in dst are overwritten.
     */
    public static void copyJSONObject(JSONObject src,JSONObject dst){
        if(null==src||null==dst)
            return;

        Object value=null;
        Iterator<String> iterator = src.keys();
        while (iterator.hasNext()){
            String key = iterator.next();
            value = src.opt(key);
            // JSONObject.NULL is not Java null, so explicit JSON nulls are still copied.
            if(null==value){
                continue;
            }
            if(value instanceof JSONObject){
                JSONObject _dst= new JSONObject();
                copyJSONObject((JSONObject) value,_dst);
                try {
                    dst.put(key,_dst);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(value instanceof JSONArray){
                JSONArray _dst= new JSONArray();
                copyJSONArray((JSONArray) value,_dst);
                try {
                    dst.put(key,_dst);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    dst.put(key,value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Appends to dst and does not clear it. Java-null elements are skipped, so [1,null,2] copies
     * as [1,2] and the later indices shift down.
     */
    public static void copyJSONArray(JSONArray src,JSONArray dst){
        if(null==src||null==dst)
            return;

        Object value=null;
        for(int index=0;index<src.length();index++){
            value = src.opt(index);
            if(null==value){
                continue;
            }
            if(value instanceof JSONObject){
                JSONObject _dst= new JSONObject();
                copyJSONObject((JSONObject) value,_dst);
                dst.put(_dst);
            }else if(value instanceof JSONArray){
                JSONArray _dst= new JSONArray();
                copyJSONArray((JSONArray) value,_dst);
                dst.put(_dst);
            }else{
                dst.put(value);
            }
        }
    }
    /**
     * Returns (versionName, versionCode), or null after logging if the package is unknown or any
     * step throws. It is not gated by mSystemReady.
     */
    public static Pair<String,Integer> getVersion(Context context,String pkg){
        if(null==context||TextUtils.isEmpty(pkg))
            return null;

        try {
            PackageManager pm=context.getPackageManager();
            PackageInfo info=pm.getPackageInfo(pkg,0);
            return new  Pair<String,Integer>(info.versionName,info.versionCode);
        }catch (Exception e){
            IDataLog.e(TAG,"getVersion["+pkg+"] failed:"+e.getMessage());
        }
        return null;
    }
    public static byte[] getSignature(Context context,String pkg){
        if(null==context||TextUtils.isEmpty(pkg))
            return null;

        try {
            PackageManager pm = context.getPackageManager();
            // Only the first signature is returned, as its encoded bytes; null when the package
            // has none.
            PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES);
            if(info.signatures!=null&&info.signatures.length>0){
                return info.signatures[0].toByteArray();
            }
        }catch (Exception e){
            IDataLog.e(TAG,"getSignature["+pkg+"] failed:"+e.getMessage());
        }
        return null;
    }
    /**
     * digest is a MessageDigest algorithm name. For example, "SHA-256" gives 32 bytes and "MD5"
     * gives 16. An unknown name is logged and yields null.
     */
    public static byte[] getDigest(byte[] data, String digest) {
        if(null==data||TextUtils.isEmpty(digest))
            return null;

        try {
            MessageDigest md = MessageDigest.getInstance(digest);
            md.update(data);
            return md.digest();
        }catch (Exception e){
            IDataLog.e(TAG,"getSignature["+digest+"] failed:"+e.getMessage());
        }
        return null;
    }
    public static String byteToString(byte[] bt) {
        if(null==bt||bt.length<=0)
            return "";

        StringBuilder sb = new StringBuilder(bt.length * 2);
        for (byte b : bt) {
            // Formatter treats a negative byte as unsigned, so -1 prints as "FF". The output is
            // uppercase with two digits per byte.
            sb.append(String.format("%02X", b));
        }

        return sb.toString();
    }
    /**
     * Expects an even number of hex digits in either case. "FF01" becomes {-1, 1}, because
     * byteValue keeps the low 8 bits of 255.
     */
    public static byte[] hexStringToByte(String hex) {
        if(TextUtils.isEmpty(hex))
            return new byte[0];

        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length(); i += 2) {
            int value = Integer.valueOf(hex.substring(i, i + 2), 16).byteValue();
            b[i / 2] = (byte) value;
        }
        return b;
    }
    public static byte[] charSequenceToByteArray(CharSequence cSeq) {
        if(null==cSeq)
            return new byte[0];

        byte[] b = new byte[cSeq.length()];
        for (int i = 0; i < cSeq.length(); i ++) {
            // Keeps only the low 8 bits of each char, so characters above U+00FF lose information.
            b[i] = (byte) cSeq.charAt(i);
        }
        return b;
    }
    public static CharSequence byteArrayToCharSequence(byte[] bt) {
        if(null==bt)
            return "";

        // Decodes with the platform default charset, so a round trip with charSequenceToByteArray
        // only preserves ASCII text.
        return new String(bt);
    }
    /**
     * Hex of the SHA-1 hash of text's default-charset bytes: 40 chars. text must be non-null.
     */
    public static String sha1Decode32(String text) {
        return byteToString(getDigest(text.getBytes(), "SHA-1"));
    }
    /**
     * Uppercase hex SHA-256 of the default-charset bytes: 64 characters.
     */
    public static String sha256Decode32(String text) {
        return byteToString(getDigest(text.getBytes(), "SHA-256"));
    }
    /**
     * Uppercase hex MD5 of the default-charset bytes: 32 characters.
     */
    public static String md5Decode32(String text) {
        return byteToString(getDigest(text.getBytes(), "MD5"));
    }
    public static String ListToString(List<?> list){
        return ListToString(list,",");
    }
    /**
     * A null list or empty connector gives "", and so does an empty list. Example: [a,null,b]
     * gives "a,null,b".
     */
    public static String ListToString(List<?> list,String connector){
        if(null==list||TextUtils.isEmpty(connector))
            return  "";

        String str=null;
        for(Object o:list){
            str=(str==null?"":str+connector);
            if(o==null){
                str+="null";
            }else{
                str+=o.toString();
            }
        }
        if(str==null)
            str="";
        return str;
    }
    public static List<String> StringToList(String str){
        return StringToList(str,",");
    }
    /**
     * separator is a regular expression for String.split, so "." or "|" must be escaped. Example:
     * "a, b,," gives [a,b], because pieces are trimmed and trailing empty pieces are dropped,
     * while a middle empty piece stays as "".
     */
    public static List<String> StringToList(String str,String separator){
        if(null==str||TextUtils.isEmpty(separator))
            return  null;

        List<String> list=new ArrayList<>();
        if(TextUtils.isEmpty(str))
            return  list;

        String[] array=str.split(separator);
        if(null==array||array.length<=0)
            return list;

        for(String arr:array)
            list.add(arr.trim());
        return list;
    }
    public static String ArrayToString(String[] array){
        return ArrayToString(array,",");
    }
    /**
     * Unlike ListToString, an empty array returns null rather than "", because str is never
     * assigned.
     */
    public static String ArrayToString(final String[] array,String separator){
        if(null==array||TextUtils.isEmpty(separator))
            return  null;

        String str=null;
        for(Object o:array){
            str=(str==null?"":str+separator);
            if(o==null){
                str+="null";
            }else{
                str+=o.toString();
            }
        }
        return str;
    }
    public static String[] StringToArray(String str){
        return StringToArray(str,",");
    }
    /**
     * The pieces come from StringToList, so they are trimmed and split by regex in the same way.
     */
    public static String[] StringToArray(String str,String separator){
        if(null==str||TextUtils.isEmpty(separator))
            return  null;

        List<String> list=StringToList(str,separator);
        if(null!=list)
            return list.toArray(new String[list.size()]);
        return null;
    }
    public static String SetToString(Set<?> set){
        return SetToString(set,",");
    }
    /**
     * Element order follows the set's iterator; an empty set returns null.
     */
    public static String SetToString(Set<?> set,String separator){
        if(null==set||TextUtils.isEmpty(separator))
            return  null;

        String str=null;
        for(Object o:set){
            str=(str==null?"":str+separator);
            if(o==null){
                str+="null";
            }else{
                str+=o.toString();
            }
        }
        return str;
    }
    public static String MapToString(Map<?,?> map){
        return MapToString(map,",","=");
    }
    public static String MapToString(Map<?,?> map,String separator){
        return MapToString(map,separator,"=");
    }
    /**
     * Example: {a=1,b=2} gives "a=1,b=2" in keySet order. An empty map gives "", and null keys or
     * values print as "null".
     */
    public static String MapToString(Map<?,?> map,String separator,String connector){
        if(null==map||TextUtils.isEmpty(separator)||TextUtils.isEmpty(connector))
            return  null;

        String str="";
        for(Object key:map.keySet()){
            if(TextUtils.isEmpty(str)){
                str=key+connector+map.get(key);
            }else{
                str+=separator+key+connector+map.get(key);
            }
        }
        return str;
    }
    public static Map<String,String> StringToMap(String str){
        return StringToMap(str,",","=");
    }
    public static Map<String,String> StringToMap(String str,String separator){
        return StringToMap(str,separator,"=");
    }
    /**
     * separator is a regex; connector is matched literally by indexOf.
     */
    public static Map<String,String> StringToMap(String str,String separator,String connector){
        if(null==str||TextUtils.isEmpty(separator)||TextUtils.isEmpty(connector))
            return  null;
        Map<String,String> map=new HashMap<>();
        String[] array=str.split(separator);
        int index=-1;
        if(null==array||array.length<=0)
            return map;
        for(String arr:array){
            index=arr.indexOf(connector);
            // index>0 drops pieces with no connector or an empty key, so "a=1,=2,b" gives {a=1}. A
            // later duplicate key overwrites an earlier one.
            if(index>0&&index<arr.length())
            map.put(arr.substring(0,index).trim(),arr.substring(index+connector.length()).trim());
        }
        return map;
    }
    public static boolean isIPv4Address(final String ip) {
        Pattern pattern = Pattern.compile("^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)\\.){3}(25[0-5]|2[0-4]\\d|[01]?\\d\\d?)$");
        return pattern.matcher(ip).matches();
    }
    public static String ParcelableToString(Parcelable p){
        if(p==null)
            return null;

        // marshall throws if the parcel holds binders or file descriptors. Base64.DEFAULT adds a
        // line break every 76 chars.
        Parcel parcel = Parcel.obtain();
        // Flag 0 writes the object without PARCELABLE_WRITE_RETURN_VALUE.
        p.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        // marshall has already copied the bytes, so the parcel can go back to the pool before
        // encoding.
        parcel.recycle();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
    /**
     * creator must belong to the same type that wrote the string; otherwise the fields are read in
     * the wrong layout.
     */
    public static <T> T StringToParcelable(String str,Parcelable.Creator<T> creator){
        if(str==null)
            return null;

        if(creator==null)
            return null;

        byte[] bytes = Base64.decode(str, Base64.DEFAULT);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end of the data; rewinding is needed, or
            // createFromParcel would read past it.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            // Recycling in finally returns the parcel to the pool even when createFromParcel
            // throws.
            parcel.recycle();
        }
    }
    /**
     * Index i is the number of times the size was divided by 1024.
     */
    private static String[] UNITS = { "B", "KB", "MB", "GB", "TB" };
    public static String formatBytes(long size) {
        double dSize = size;
        int i = 0;
        // The threshold 1023.5 sends values that would round to "1024" up a unit, so 1024 gives
        // "1.00KB" and 1536 gives "1.50KB".
        while (dSize > 1024d - 0.5d) {
            dSize /= 1024d;
            i++;
        }

        // Sizes under 1024, negative sizes and sizes needing a unit past TB fall back to the raw
        // count, such as "1023B". The decimal separator follows the default locale.
        if (i > 0 && i < UNITS.length) {
            return String.format("%.2f" + UNITS[i], dSize);
        }
        return size + "B";
    }
    /**
     * Until this is called with true, the cached lookups return fallbacks; passing false disables
     * them again but keeps cached entries.
     */
    public static void setSystemReady(boolean ready){
        mSystemReady=ready;
    }
}
