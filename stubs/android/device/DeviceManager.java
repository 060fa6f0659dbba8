/*
 * Stand-in for Urovo's device SDK class android.device.DeviceManager, which no registry serves and
 * which exists only on Urovo devices. It reports the serial number that the device under test is
 * given through setDeviceId.
 */
package android.device;

public class DeviceManager {
    private static String sDeviceId = "";

    /** Gives the device under test its serial number. */
    public static void setDeviceId(String deviceId) {
        sDeviceId = deviceId;
    }

    public String getDeviceId() {
        return sDeviceId;
    }
}
