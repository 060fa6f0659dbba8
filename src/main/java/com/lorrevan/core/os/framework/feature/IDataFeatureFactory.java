/*
 * Static entry points that look up features by name and broadcast boot phases to them. Every
 * static call goes to one factory object, obtained once from IDataExtClassFactory.getImpl on first
 * use. All lookups go through getFeatures(). As written here, getFeatures returns null, so clients
 * and servers come back null and the boot name list is empty unless a subclass overrides it.
 * onBootPhase hands each phase to the features' boot objects, and onBootPhaseFinish releases the
 * boot objects of features already created.
 */
package com.lorrevan.core.os.framework.feature;

import com.lorrevan.core.os.base.ext.IDataExtClassFactory;
import com.lorrevan.core.os.base.ext.IDataExtClassInterface;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.base.feature.IDataBaseFeatureBoot;
import com.lorrevan.core.os.base.feature.IDataBaseFeatureServer;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.core.os.utils.IDataLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IDataFeatureFactory implements IDataExtClassInterface {
    public static final String TAG = "IDataFeatureFactory";

    /**
     * Created once per process under the Singleton lock; the same factory serves every static
     * method below.
     */
    private static Singleton<IDataFeatureFactory> mInstance = new Singleton<IDataFeatureFactory>() {
        @Override
        protected IDataFeatureFactory create() {
            return IDataExtClassFactory.getImpl(IDataFeatureFactory.class);
        }
    };

    public static IDataBaseFeature getFeatureClient(String name) {
        return mInstance.get().getClient(name);
    }

    public static IDataBaseFeatureServer getFeatureServer(String name) {
        return mInstance.get().getServer(name);
    }

    public static void notifyBootPhase(int phase, Object params) {
        mInstance.get().onBootPhase(phase, params);
    }

    public static void notifyBootPhaseFinish() {
        mInstance.get().onBootPhaseFinish();
    }

    public static List<String> getBootInitFeatureList() {
        return mInstance.get().getBootInitNames();
    }

    public void addFeature(String name, Class<? extends IDataBaseFeature> cls) {
        IDataLog.d(TAG, "addFeature[" + name + "][" + cls + "] do nothing");
    }

    public Map<String, FeatureInstance> getFeatures() {
        IDataLog.d(TAG, "getFeatures return null");
        return null;
    }

    protected IDataBaseFeature getClient(String name) {
        FeatureInstance instance = null;
        Map<String, FeatureInstance> features = getFeatures();
        if (features != null) {
            instance = features.get(name);
        }
        if (instance != null) {
            IDataBaseFeature feature = instance.getClient();
            // hasInitAsClient gates initAsClient, so client init runs once per instance and
            // repeated lookups return the same already-initialised object.
            if (!feature.hasInitAsClient()) {
                feature.initAsClient();
                IDataLog.d(TAG, "getClient[" + name + "] return [" + feature + "]");
            }
            return feature;
        }
        return null;
    }

    protected IDataBaseFeatureServer getServer(String name) {
        FeatureInstance instance = null;
        Map<String, FeatureInstance> features = getFeatures();
        if (features != null) {
            instance = features.get(name);
        }
        // A feature that is not a server gives null here, even when its name is registered.
        if (instance != null && instance.isServerInterface()) {
            IDataBaseFeatureServer feature = instance.getServer();
            IDataLog.d(TAG, "getServer[" + name + "] return [" + feature + "]");
            return feature;
        }
        return null;
    }

    protected void onBootPhase(int phase, Object params) {
        Map<String, FeatureInstance> features = getFeatures();
        if (features != null) {
            for (FeatureInstance fi : features.values()) {
                // getBoot creates the feature instance if needed, so every boot-capable feature is
                // instantiated on the first phase.
                IDataBaseFeatureBoot feature = fi.getBoot();
                if (feature != null) {
                    feature.onBootPhase(phase, params);
                }
            }
        }
    }

    protected void onBootPhaseFinish() {
        Map<String, FeatureInstance> features = getFeatures();
        if (features != null) {
            for (FeatureInstance fi : features.values()) {
                // releaseBoot skips features that were never instantiated, so finishing creates
                // nothing new.
                fi.releaseBoot();
            }
        }
    }

    protected List<String> getBootInitNames() {
        List<String> list = new ArrayList<String>();
        Map<String, FeatureInstance> features = getFeatures();
        if (features != null) {
            for (Map.Entry<String, FeatureInstance> entry : features.entrySet()) {
                FeatureInstance instance = entry.getValue();
                // getServer instantiates each server-capable feature just to ask needBootInit, and
                // features without a server are skipped. The order of names follows the map's
                // iteration order.
                IDataBaseFeatureServer feature = instance.getServer();
                if (feature != null && feature.needBootInit()) {
                    list.add(entry.getKey());
                }
            }
        }
        return list;
    }
}
