/*
 * The contract a power client must implement so that PowerFeature can forward calls to it. Each
 * parameter arrives exactly as the static caller passed it.
 */
package com.lorrevan.core.os.framework.feature.power;

public interface PowerInterface {
    
    public void shutdown(boolean confirm, String reason, boolean wait);

    public void reboot(String reason, boolean wait);

    public void goToSleep(long time, int reason, int flags);

    public void wakeUp(long time, String reason);

    public void userActivity(long when, int event, int flags);
}
