/*
 * Exposes static Wi-Fi calls that all go over Binder to the "coreapi_wifi" service through one
 * shared WifiApiImpl. Feature switches are stored as policy ints, so the boolean setters map to
 * WifiFeature or HotspotFeature enable and disable constants, and the getters compare against the
 * disable constant. Saved networks travel as raw lists and are type-checked on the way out. A
 * RemoteException is handed to IDataGlobal.handleRunningException and, if that returns, replaced
 * by false, null or 0.
 */
package com.lorrevan.coreapi.sdk.api;

import android.net.wifi.WifiConfiguration;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.service.IDataBaseManager;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.core.os.framework.feature.wifi.HotspotFeature;
import com.lorrevan.core.os.framework.feature.wifi.WifiFeature;
import com.lorrevan.coreapi.sdk.CoreApiGlobal;
import com.lorrevan.coreapi.service.ICoreApiWifiService;

import java.util.ArrayList;
import java.util.List;

public class CoreApiWifi {
    public static final String SERVICE_NAME = "coreapi_wifi";

    public static boolean isWifiFeatureEnable(){
        // Anything but the disable policy counts as enabled, including the 0 returned when the
        // remote call fails.
        return mWifiApiImpl.get().getWifiFeaturePolicy()!= WifiFeature.FEATURE_ENABLE_POLICY_DISABLE;
    }

    /**
     * True maps to the enable constant and false to the disable one; no other policy value can be
     * set from here.
     */
    public static void setWifiFeatureEnable(boolean enable){
        mWifiApiImpl.get().setWifiFeaturePolicy(enable ? WifiFeature.FEATURE_ENABLE_POLICY_ENABLE : WifiFeature.FEATURE_ENABLE_POLICY_DISABLE);
    }

    /**
     * Tested against HotspotFeature's disable constant, kept separate from WifiFeature's values.
     */
    public static boolean isHotspotFeatureEnable(){
        return mWifiApiImpl.get().getHotspotFeaturePolicy()!= HotspotFeature.FEATURE_ENABLE_POLICY_DISABLE;
    }

    public static void setHotspotFeatureEnable(boolean enable){
        mWifiApiImpl.get().setHotspotFeaturePolicy(enable ? HotspotFeature.FEATURE_ENABLE_POLICY_ENABLE : HotspotFeature.FEATURE_ENABLE_POLICY_DISABLE);
    }

    /**
     * Returns the service's answer; false also results from a failed call, so it does not prove
     * the service refused.
     */
    public static boolean setWifiEnabled(boolean enable){
        return mWifiApiImpl.get().setWifiEnabled(enable);
    }

    public static boolean isWifiEnabled(){
        return mWifiApiImpl.get().isWifiEnabled();
    }

    /**
     * The raw list is accepted only if it is non-null and non-empty and its first element is a
     * WifiConfiguration; later elements are not checked. Any other list gives null, so an empty
     * list returns null rather than an empty one.
     */
    @SuppressWarnings("unchecked")
    public static List<WifiConfiguration> getWifiNetwork(){
        List list = mWifiApiImpl.get().getWifiNetwork();
        if (null != list && list.size()>0){
            if (list.get(0) instanceof WifiConfiguration){
                return list;
            }
        }

        return null;
    }

    public static void removeWifiNetwork(int netId){
        mWifiApiImpl.get().removeWifiNetwork(netId);
    }

    /**
     * The service takes a list, so the single configuration is wrapped in a new one-element list.
     */
    public static void setWifiNetwork(WifiConfiguration network, boolean autoConnect){
        List<WifiConfiguration> list = new ArrayList<>();
        list.add(network);
        mWifiApiImpl.get().setWifiNetwork(list, autoConnect);
    }

    /**
     * Shared by all static calls in the process; create only builds the manager.
     */
    private static Singleton<WifiApiImpl> mWifiApiImpl = new Singleton<WifiApiImpl>() {
        @Override
        protected WifiApiImpl create() {
            return new WifiApiImpl();
        }
    };

    /**
     * Manager for ICoreApiWifiService in the service package from CoreApiGlobal, named by
     * SERVICE_NAME; its Default stub returns false, 0 or null.
     */
    private static class WifiApiImpl extends IDataBaseManager<ICoreApiWifiService> {

        public WifiApiImpl() {
            super(CoreApiGlobal.getServicePackageName());
        }

        @Override
        protected String getServiceName() {
            return SERVICE_NAME;
        }

        @Override
        protected ICoreApiWifiService getServiceByBinder(IBinder binder) {
            // Standard AIDL conversion to a local object or a proxy.
            return ICoreApiWifiService.Stub.asInterface(binder);
        }

        @Override
        protected ICoreApiWifiService getServiceDefault() {
            return new ICoreApiWifiService.Default();
        }

        public boolean setWifiEnabled(boolean enable){
            try {
                return getService().setWifiEnabled(enable);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }

            return false;
        }

        public boolean isWifiEnabled(){
            try {
                return getService().isWifiEnabled();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }

            return false;
        }

        /**
         * Raw List as returned by the service; element types are checked only in the public
         * getWifiNetwork.
         */
        public List getWifiNetwork(){
            try {
                return getService().getWifiNetwork();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }

            return null;
        }

        public void removeWifiNetwork(int netId){
            try {
                getService().removeWifiNetwork(netId);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public void setWifiNetwork(List<WifiConfiguration> list, boolean autoConnect){
            try {
                getService().setWifiNetwork(list, autoConnect);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        /**
         * 0 on failure, the value isWifiFeatureEnable treats as enabled.
         */
        public int getWifiFeaturePolicy(){
            try {
                return getService().getWifiFeaturePolicy();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }

            return 0;
        }

        public void setWifiFeaturePolicy(int policy){
            try {
                getService().setWifiFeaturePolicy(policy);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        /**
         * 0 on failure here too.
         */
        public int getHotspotFeaturePolicy(){
            try {
                return getService().getHotspotFeaturePolicy();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }

            return 0;
        }

        public void setHotspotFeaturePolicy(int policy){
            try {
                getService().setHotspotFeaturePolicy(policy);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }
    }
}
