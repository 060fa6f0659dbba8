/*
 * A static facade that forwards power actions (shutdown, reboot, sleep, wake and user activity) to
 * the feature client registered as FEATURE_POWER. Each call looks the client up again through
 * IDataFeatureFactory and casts it to PowerInterface. The arguments pass through unchanged. When
 * the client is missing or does not implement PowerInterface, the request is dropped with no log
 * and no fallback.
 */
package com.lorrevan.core.os.framework.feature.power;

import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;

public class PowerFeature {
    public static final String TAG = "PowerFeature";
    public static final String FEATURE_NAME = "FEATURE_POWER";

    /**
     * The lookup runs by name on every call, and no reference is kept here, so a client registered
     * later is picked up.
     */
    public static IDataBaseFeature getInstance() {
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }

    public static void shutdown(boolean confirm, String reason, boolean wait) {
        IDataBaseFeature feature = getInstance();
        // When this test fails, shutdown is skipped silently, unlike PowerSaveFeature, which
        // reports the miss through IDataGlobal.handleNoFeature.
        if (feature != null && feature instanceof PowerInterface) {
            ((PowerInterface) feature).shutdown(confirm, reason, wait);
        }
    }
    
    public static void reboot(String reason, boolean wait) {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof PowerInterface) {
            ((PowerInterface) feature).reboot(reason, wait);
        }
    }

    public static void goToSleep(long time, int reason, int flags) {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof PowerInterface) {
            ((PowerInterface) feature).goToSleep(time, reason, flags);
        }
    }

    public static void wakeUp(long time, String reason) {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof PowerInterface) {
            ((PowerInterface) feature).wakeUp(time, reason);
        }
    }
    
    public static void userActivity(long when, int event, int flags) {
        IDataBaseFeature feature = getInstance();
        if (feature != null && feature instanceof PowerInterface) {
            ((PowerInterface) feature).userActivity(when, event, flags);
        }
    }
    
}
