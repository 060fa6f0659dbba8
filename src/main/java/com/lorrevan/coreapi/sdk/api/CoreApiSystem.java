/*
 * Gives apps static calls for system settings: ADB, glove mode, language, settings visibility and
 * enable policies, and display density. Some calls run in-process through AdbFeature and
 * SettingsPreferenceFeature. The rest go over Binder through one of two shared managers:
 * SystemApiImpl for the "coreapi_system" service in the service package, and DisplayDensityApiImpl
 * for the display density service in the settings package. Show and enable policies are written
 * through the remote service but read back through SettingsPreferenceFeature. Each remote call
 * catches RemoteException and hands it to IDataGlobal.handleRunningException; if that returns, the
 * call falls back to false, null or -1.
 */
package com.lorrevan.coreapi.sdk.api;

import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.service.IDataBaseManager;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.core.os.framework.feature.system.AdbFeature;
import com.lorrevan.core.os.framework.feature.system.SettingsPreferenceFeature;
import com.lorrevan.coreapi.sdk.CoreApiGlobal;
import com.lorrevan.coreapi.service.ICoreApiSystemService;
import com.lorrevan.coreapi.settings.ICoreApiDisplayDensityService;

import java.util.Locale;
import java.util.Map;

public class CoreApiSystem {
    public static final String SERVICE_NAME = "coreapi_system";

    /**
     * Reads the ADB feature switch locally through AdbFeature, not the remote service; isAdbEnable
     * is the separate remote query.
     */
    public static boolean isAdbFeatureEnable(){
        return AdbFeature.isAdbFeatureEnable(true);
    }

    public static void setAdbFeatureEnable(boolean enable){
        AdbFeature.setAdbFeatureEnable(enable);
    }

    /**
     * Remote query; a failed call also reads as false, so false can mean either disabled or
     * unreachable.
     */
    public static boolean isAdbEnable(){
        return mSystemApiImpl.get().isAdbEnable();
    }

    public static void setAdbEnable(boolean enable){
        mSystemApiImpl.get().setAdbEnable(enable);
    }

    /**
     * Remote glove mode query, answered by the service's getGloveMode; a failed call also reads as
     * false.
     */
    public static boolean isGloveEnable(){
        return mSystemApiImpl.get().isGloveEnable();
    }

    public static void setGloveEnable(boolean enable){
        mSystemApiImpl.get().setGloveEnable(enable);
    }

    /**
     * Turns the service's language tag into a Locale, for example "zh-CN" into Chinese for China;
     * a null or empty tag, which includes the failure fallback, gives null.
     */
    public static Locale getLanguage(){
        String lang = mSystemApiImpl.get().getLanguage();
        if (!TextUtils.isEmpty(lang)){
            return Locale.forLanguageTag(lang);
        }
        return null;
    }

    /**
     * A null locale is ignored. Otherwise the locale is sent as its BCP 47 tag, the form
     * getLanguage parses back.
     */
    public static void setLanguage(Locale locale){
        if (null == locale){
            return;
        }
        mSystemApiImpl.get().setLanguage(locale.toLanguageTag());
    }

    /**
     * Shorthand for the two-argument form with no effect, which reaches the service as null
     * params.
     */
    public static void setShowKeyInfo(boolean show){
        setShowKeyInfo(show, null);
    }

    public static void setShowKeyInfo(boolean show, IDataEffect effect){
        mSystemApiImpl.get().setShowKeyInfo(show, effect);
    }
    
    /**
     * Shorthand with no effect; the map and the cover flag reach the service unchanged.
     */
    public static void setShowPolicy(Map<String, Integer> policy, boolean cover){
        setShowPolicy(policy, cover, null);
    }
    
    public static void setShowPolicy(Map<String, Integer> policy, boolean cover, IDataEffect effect){
        mSystemApiImpl.get().setShowPolicy(policy, cover, effect);
    }

    /**
     * Reads the policy locally through SettingsPreferenceFeature, not from the remote service that
     * setShowPolicy writes to.
     */
    public static Map<String, Integer> getShowPolicy(){
        return SettingsPreferenceFeature.getShowPolicy();
    }

    /**
     * Acts on one key through SettingsPreferenceFeature and returns its boolean; showSetting below
     * does the same for the opposite call.
     */
    public static boolean hideSetting(String key){
        return SettingsPreferenceFeature.hideSetting(key);
    }

    public static boolean showSetting(String key){
        return SettingsPreferenceFeature.showSetting(key);
    }

    public static void setEnablePolicy(Map<String, Integer> policy, boolean cover){
        setEnablePolicy(policy, cover, null);
    }
    
    public static void setEnablePolicy(Map<String, Integer> policy, boolean cover, IDataEffect effect){
        mSystemApiImpl.get().setEnablePolicy(policy, cover, effect);
    }

    /**
     * Local read, as with getShowPolicy, while setEnablePolicy goes through the remote service.
     */
    public static Map<String, Integer> getEnablePolicy(){
        return SettingsPreferenceFeature.getEnablePolicy();
    }

    public static boolean disableSetting(String key){
        return SettingsPreferenceFeature.disableSetting(key);
    }

    public static boolean enableSetting(String key){
        return SettingsPreferenceFeature.enableSetting(key);
    }

    /**
     * Density entries come from the settings-package service; a failed call gives null, so callers
     * must check before indexing.
     */
    public static String[] getDefaultDisplayDensityEntries(){
        return mDisplayDensityApiImpl.get().getDefaultDisplayDensityEntries();
    }

    public static int[] getDefaultDisplayDensityValues(){
        return mDisplayDensityApiImpl.get().getDefaultDisplayDensityValues();
    }

    /**
     * A failed call gives -1, which cannot be a valid array index.
     */
    public static int getCurrentIndexForDefaultDisplay(){
        return mDisplayDensityApiImpl.get().getCurrentIndexForDefaultDisplay();
    }

    public static int getDefaultDensityForDefaultDisplay(){
        return mDisplayDensityApiImpl.get().getDefaultDensityForDefaultDisplay();
    }

    public static void clearForcedDisplayDensity(){
        mDisplayDensityApiImpl.get().clearForcedDisplayDensity();
    }

    /**
     * Index and dpi are forwarded with no range check on this side.
     */
    public static void setForcedDisplayDensityByIndex(int index){
        mDisplayDensityApiImpl.get().setForcedDisplayDensityByIndex(index);
    }

    public static void setForcedDisplayDensityByDpi(int dpi){
        mDisplayDensityApiImpl.get().setForcedDisplayDensityByDpi(dpi);
    }

    /**
     * Shared by every static call in the process; create only builds the manager, and the
     * Singleton base decides when it runs.
     */
    private static Singleton<SystemApiImpl> mSystemApiImpl = new Singleton<SystemApiImpl>() {
        @Override
        protected SystemApiImpl create() {
            return new SystemApiImpl();
        }
    };

    private static Singleton<DisplayDensityApiImpl> mDisplayDensityApiImpl = new Singleton<DisplayDensityApiImpl>() {
        @Override
        protected DisplayDensityApiImpl create() {
            return new DisplayDensityApiImpl();
        }
    };

    /**
     * Manager for ICoreApiSystemService, built with the service package name from CoreApiGlobal;
     * each wrapper below forwards one remote method and turns RemoteException into a default
     * return.
     */
    private static class SystemApiImpl extends IDataBaseManager<ICoreApiSystemService> {

        public SystemApiImpl() {
            super(CoreApiGlobal.getServicePackageName());
        }

        @Override
        protected String getServiceName() {
            return SERVICE_NAME;
        }

        @Override
        protected ICoreApiSystemService getServiceByBinder(IBinder binder) {
            // Standard AIDL conversion: a local object when the binder lives in this process,
            // otherwise a proxy.
            return ICoreApiSystemService.Stub.asInterface(binder);
        }

        @Override
        protected ICoreApiSystemService getServiceDefault() {
            // AIDL Default stub, whose methods do nothing and return false, 0 or null.
            return new ICoreApiSystemService.Default();
        }

        public boolean isAdbEnable(){
            try {
                return getService().isAdbEnable();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return false;
        }

        public void setAdbEnable(boolean enable){
            try {
                getService().setAdbEnable(enable);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }


        public boolean isGloveEnable(){
            try {
                return getService().getGloveMode();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return false;
        }

        public void setGloveEnable(boolean enable){
            try {
                getService().setGloveMode(enable);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        /**
         * Null on failure, which the public getLanguage turns into a null Locale.
         */
        public String getLanguage(){
            try {
                return getService().getLanguage();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }

            return null;
        }

        public void setLanguage(String language){
            try {
                getService().setLanguage(language);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        /**
         * An effect is sent as its getParams value and a null effect as null, so the service never
         * receives the IDataEffect object itself.
         */
        public void setShowKeyInfo(boolean show, IDataEffect effect){
            try {
                getService().setShowKeyInfo(show, null==effect ? null : effect.getParams());
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        /**
         * Same effect handling as setShowKeyInfo; the policy and cover flag pass through
         * unchanged.
         */
        public void setShowPolicy(Map<String, Integer> policy, boolean cover, IDataEffect effect){
            try {
                getService().setShowPolicy(policy, cover, null==effect ? null : effect.getParams());
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public void setEnablePolicy(Map<String, Integer> policy, boolean cover, IDataEffect effect){
            try {
                getService().setEnablePolicy(policy, cover, null==effect ? null : effect.getParams());
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }
    }

    /**
     * Unlike SystemApiImpl, this manager uses the settings package name from CoreApiGlobal and a
     * service name kept as a literal rather than a public constant.
     */
    private static class DisplayDensityApiImpl extends IDataBaseManager<ICoreApiDisplayDensityService> {

        public DisplayDensityApiImpl() {
            super(CoreApiGlobal.getSettingsPackageName());
        }

        @Override
        protected String getServiceName() {
            return "coreapi_settings_display_density";
        }

        @Override
        protected ICoreApiDisplayDensityService getServiceByBinder(IBinder binder) {
            return ICoreApiDisplayDensityService.Stub.asInterface(binder);
        }

        @Override
        protected ICoreApiDisplayDensityService getServiceDefault() {
            return new ICoreApiDisplayDensityService.Default();
        }

        /**
         * Null on failure; the values getter below behaves the same.
         */
        public String[] getDefaultDisplayDensityEntries(){
            try{
                return getService().getDefaultDisplayDensityEntries();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }

            return null;
        }

        public int[] getDefaultDisplayDensityValues(){
            try {
                return getService().getDefaultDisplayDensityValues();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return null;
        }

        /**
         * -1 on failure for both this getter and the default density getter.
         */
        public int getCurrentIndexForDefaultDisplay(){
            try {
                return getService().getCurrentIndexForDefaultDisplay();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return -1;
        }

        public int getDefaultDensityForDefaultDisplay(){
            try {
                return getService().getDefaultDensityForDefaultDisplay();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
            return -1;
        }

        /**
         * Forwarded with no arguments; like the setters below, a failure reaches the caller only
         * through handleRunningException.
         */
        public void clearForcedDisplayDensity(){
            try {
                getService().clearForcedDisplayDensity();
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }
        
        public void setForcedDisplayDensityByIndex(int index){
            try {
                getService().setForcedDisplayDensityByIndex(index);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }

        public void setForcedDisplayDensityByDpi(int dpi){
            try {
                getService().setForcedDisplayDensityByDpi(dpi);
            } catch (RemoteException e) {
                IDataGlobal.handleRunningException(e);
            }
        }
    }
}
