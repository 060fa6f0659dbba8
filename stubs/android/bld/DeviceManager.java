/*
 * Stand-in for BLD's device SDK class android.bld.DeviceManager, which no registry serves and
 * which exists only on BLD devices. It reports the serial number that the device under test is
 * given through setSn.
 */
package android.bld;

public class DeviceManager {
    private static String sSn = "";

    /** Gives the device under test its serial number. */
    public static void setSn(String sn) {
        sSn = sn;
    }

    public String getSn() {
        return sSn;
    }
}
