/*
 * Supplies NTP server and polling settings, preferring values from a feature client looked up by
 * FEATURE_NAME. It falls back to the caller's defaults when that client is missing, is not an
 * NtpInterface, or returns nothing. Change listeners live in a static set guarded by its own
 * monitor; one config listener, registered lazily, notifies them all. The short polling interval
 * never consults the client and is bounded by a default stored through
 * setDefaultShortPollingIntervalMillis.
 */
package com.lorrevan.core.os.framework.feature.clock;

import android.content.Context;
import android.text.TextUtils;

import com.lorrevan.core.os.base.config.IDataConfigListener;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;
import com.lorrevan.core.os.utils.IDataLog;
import com.lorrevan.core.os.utils.IDataUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 功能描述: NTP SDK
 */
public class NtpFeature {

    public static final String TAG = "NtpFeature";

    /**
     * Guarded by mNtpListenerSet. Set once the config listener is registered with a feature
     * client; until then each new listener's add tries again.
     */
    private static boolean mRegistered = false;
    /**
     * Also serves as the lock for mRegistered and for dispatching notifications; it is never
     * reassigned, so every synchronized block here locks the same object.
     */
    private static Set<NtpListener> mNtpListenerSet = new HashSet<>();

    /**
     * Holds 0 until setDefaultShortPollingIntervalMillis is called.
     */
    private static int mDefaultShortPollingIntervalMillis;

    public static final String FEATURE_NAME = "FEATURE_NTP";
    public static final String CONFIG_TAG_NTP_SERVERS = "ntp_servers";
    public static final String CONFIG_TAG_NTP_POLL_INTERVAL = "ntp_poll_interval";



    public static IDataBaseFeature getInstance(Context context) {
        return getInstance();
    }

    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }



    public static List<URI> getNtpServersUriList(List<URI> defaultNtpServerUris) {
        IDataBaseFeature iDataBaseFeature = getInstance();
        if (null != iDataBaseFeature && iDataBaseFeature instanceof NtpInterface) {
            List<String> ntpServers = ((NtpInterface) iDataBaseFeature).getNtpServers();
            // A null or empty client list keeps the caller's list. A non-empty one replaces it
            // with a fresh list, which ends up empty if no entry yields a URI with a host.
            if (null != ntpServers && ntpServers.size() > 0) {
                defaultNtpServerUris = new ArrayList<>();
                for (String ntpServer : ntpServers) {
                    try {
                        URI uri = new URI("ntp",ntpServer,null,null);
                        if (uri.isAbsolute() && !TextUtils.isEmpty(uri.getHost())) {
                            defaultNtpServerUris.add(uri);
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return defaultNtpServerUris;
    }

    public static ArrayList<String> getNtpServers(ArrayList<String> defaultNtpServers) {
        IDataBaseFeature iDataBaseFeature = getInstance();
        if (null != iDataBaseFeature && iDataBaseFeature instanceof NtpInterface) {
            List<String> ntpServers = ((NtpInterface) iDataBaseFeature).getNtpServers();
            if (null != ntpServers && ntpServers.size() > 0) {
                // The client list is copied into a new ArrayList; a null or empty list keeps the
                // default, which may itself be null.
                defaultNtpServers = new ArrayList<>(ntpServers);
            }
        }
        return defaultNtpServers;
    }

    public static int getNormalPollingIntervalMillis(int normalPollingIntervalMillis) {
        IDataBaseFeature iDataBaseFeature = getInstance();
        if (null != iDataBaseFeature && iDataBaseFeature instanceof NtpInterface) {
            // Whenever a client is present, its interval replaces the caller's value
            // unconditionally, narrowed from long to int by the cast.
            normalPollingIntervalMillis = (int) ((NtpInterface) iDataBaseFeature).getNtpInterval();
        }
        return normalPollingIntervalMillis;
    }

    /**
     * Null and duplicate listeners are ignored. The first add that finds the feature client
     * registers the single config listener with it.
     */
    public static void addNtpListener(NtpListener listener) {
        synchronized (mNtpListenerSet) {
            if (null != listener && !mNtpListenerSet.contains(listener)) {
                mNtpListenerSet.add(listener);
                if (!mRegistered) {
                    IDataBaseFeature iDataBaseFeature = getInstance();
                    if (null != iDataBaseFeature) {
                        // The registered listener ignores the reported tag and values and notifies
                        // every listener in the set on each callback.
                        iDataBaseFeature.registerListener(new IDataConfigListener(){

                            @Override
                            public void onConfigChanged(String s, List<String> list) {
                                // Holding the set's lock while iterating keeps adds from other
                                // threads out during dispatch; listeners run on whichever thread
                                // delivers the config callback.
                                synchronized (mNtpListenerSet) {
                                    IDataLog.d(TAG, "CoreApi ntp server changed:" + IDataUtils.ListToString(NtpFeature.getNtpServers(null)));
                                    for (NtpListener ntpListener : mNtpListenerSet ) {
                                        ntpListener.onNtpChanged();
                                    }
                                }
                            }
                        });
                        mRegistered = true;
                    }
                }
            }
        }
    }

    public static int getShortPollingIntervalMillis(int shortPollingIntervalMillis) {
        // Returns the smaller of the argument and the stored default. With a default of 5000, an
        // argument of 3000 gives 3000 and 8000 gives 5000; before any default is set, a positive
        // argument gives 0.
        if (mDefaultShortPollingIntervalMillis > shortPollingIntervalMillis) {
            shortPollingIntervalMillis = shortPollingIntervalMillis;
        } else {
            shortPollingIntervalMillis = mDefaultShortPollingIntervalMillis;
        }
        return shortPollingIntervalMillis;
    }

    public static void setDefaultShortPollingIntervalMillis(int shortPollingIntervalMillis) {
        mDefaultShortPollingIntervalMillis = shortPollingIntervalMillis;
    }


    public interface NtpListener {
        void onNtpChanged();
    }

}
