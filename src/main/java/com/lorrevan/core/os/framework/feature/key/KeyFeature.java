/*
 * Holds the shared constants and static entry points of the key feature. Dispatch results are bit
 * flags; IDATA_ADDITIONAL_FLAG_* bits mark simulated events; -1 is the wildcard for KeyInfo codes;
 * the AA modes and the action codes 0 to 15 describe bindings; and the dispatch phase numbers name
 * the points of key handling. stringToAction and actionToString convert between action codes and
 * names for KeyConfig JSON. onDispatchPhase forwards each key event to the feature client
 * registered as FEATURE_KEY when that client implements KeyInterface.
 */
package com.lorrevan.core.os.framework.feature.key;

import android.content.Context;
import android.view.KeyEvent;

import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;

public class KeyFeature {
    public static final String TAG = "KeyFeature";
    public static final String FEATURE_NAME = "FEATURE_KEY";

    /**
     * Each result is a distinct power of two, so one result can combine several of them with OR.
     */
    public final static int IDATA_ACTION_RETURN = 0x0001;
    public final static int IDATA_ACTION_PASS_TO_USER = 0x0002;
    public final static int IDATA_ACTION_PASS_NOT_TO_USER = 0x0004;
    public final static int IDATA_ACTION_WAKE_UP = 0x0008;
    public final static int IDATA_ACTION_DISABLE = 0x0010;

    // Event flags marking simulated key events
    public final static int IDATA_ADDITIONAL_FLAG_REMAP = 0x00100000;
    public final static int IDATA_ADDITIONAL_FLAG_REMAP_AA1 = 0x00200000;
    public final static int IDATA_ADDITIONAL_FLAG_REMAP_FN = 0x00400000;
    public final static int IDATA_ADDITIONAL_FLAG_REMAP_ARROW = 0x00800000;
    public final static int IDATA_ADDITIONAL_FLAG_SCAN_RESULT = 0x01000000;



    /**
     * The mask is 0x01F00000. For example, an event with flags 0x00200008 gives a nonzero AND and
     * counts as simulated.
     */
    public final static int IDATA_SIMULATE_MASK = IDATA_ADDITIONAL_FLAG_REMAP|IDATA_ADDITIONAL_FLAG_REMAP_AA1|IDATA_ADDITIONAL_FLAG_REMAP_FN|IDATA_ADDITIONAL_FLAG_REMAP_ARROW|IDATA_ADDITIONAL_FLAG_SCAN_RESULT;

    /**
     * A KeyInfo code of -1 matches any event value; KeyInfo.checkValid lowers any smaller negative
     * to -1.
     */
    public final static int KEYINFO_ALL_SCANCODE = -1;
    public final static int KEYINFO_ALL_KEYCODE = -1;

    public final static int KEY_AA_MODE_NULL = 0x0000;
    public final static int KEY_AA_MODE_NUM = 0x0001;
    public final static int KEY_AA_MODE_LOWER = 0x0002;
    public final static int KEY_AA_MODE_UPPER = 0x0003;

    public final static int KEY_ACTION_DISABLE = 0x0000;
    public final static int KEY_ACTION_SCAN = 0x0001;
    public final static int KEY_ACTION_START_ACTIVITY = 0x0002;
    public final static int KEY_ACTION_START_SERVICE = 0x0003;
    public final static int KEY_ACTION_SEND_BROADCAST = 0x0004;
    public final static int KEY_ACTION_REMAP = 0x0005;
    public final static int KEY_ACTION_AA1 = 0x0006;
    public final static int KEY_ACTION_AA1_CONTROL = 0x0007;
    public final static int KEY_ACTION_FN = 0x0008;
    public final static int KEY_ACTION_FN_CONTROL = 0x0009;
    public final static int KEY_ACTION_ARROW = 0x000a;
    public final static int KEY_ACTION_ARROW_CONTROL = 0x000b;
    public final static int KEY_ACTION_WAKE_UP = 0x000c;
    public final static int KEY_ACTION_TO_USER = 0x000d;
    public final static int KEY_ACTION_SKIP_IME = 0x000e;
    public final static int KEY_ACTION_CONTROL_IME = 0x000f;

    /**
     * KeyConfig uses this with KEY_ACTION_DISABLE as the inclusive valid range, 0 to 15.
     */
    public final static int KEY_ACTION_MAX = KEY_ACTION_CONTROL_IME;

    public final static int KEY_DISPATCH_BEFORE_QUEUE_START = 0x0000;
    public final static int KEY_DISPATCH_BEFORE_DISPATCH_START = 0x0001;
    public final static int KEY_DISPATCH_BEFORE_DISPATCH_END = 0x0002;
    public final static int KEY_DISPATCH_TO_IME = 0x0003;

    /**
     * Unknown names are parsed as decimal integers, so "5" gives 5, while "" or "abc" gives -1. A
     * null argument throws NullPointerException from the string switch.
     */
    public static int stringToAction(String action) {
        switch (action) {
            case "ACTION_DISABLE":
                return KEY_ACTION_DISABLE;
            case "ACTION_SCAN":
                return KEY_ACTION_SCAN;
            case "ACTION_START_ACTIVITY":
                return KEY_ACTION_START_ACTIVITY;
            case "ACTION_START_SERVICE":
                return KEY_ACTION_START_SERVICE;
            case "ACTION_SEND_BROADCAST":
                return KEY_ACTION_SEND_BROADCAST;
            case "ACTION_REMAP":
                return KEY_ACTION_REMAP;
            case "ACTION_AA1":
                return KEY_ACTION_AA1;
            case "ACTION_AA1_CONTROL":
                return KEY_ACTION_AA1_CONTROL;
            case "ACTION_FN":
                return KEY_ACTION_FN;
            case "ACTION_FN_CONTROL":
                return KEY_ACTION_FN_CONTROL;
            case "ACTION_ARROW":
                return KEY_ACTION_ARROW;
            case "ACTION_ARROW_CONTROL":
                return KEY_ACTION_ARROW_CONTROL;
            case "ACTION_WAKE_UP":
                return KEY_ACTION_WAKE_UP;
            case "ACTION_TO_USER":
                return KEY_ACTION_TO_USER;
            case "ACTION_SKIP_IME":
                return KEY_ACTION_SKIP_IME;
            case "ACTION_CONTROL_IME":
                return KEY_ACTION_CONTROL_IME;
            default:
                try {
                    return Integer.valueOf(action);
                } catch (NumberFormatException e) {
                    return -1;
                }
        }
    }

    /**
     * Unknown codes become their decimal string, so 42 maps to "42", which stringToAction turns
     * back into 42.
     */
    public static String actionToString(int action) {
        switch (action) {
            case KEY_ACTION_SCAN:
                return "ACTION_SCAN";
            case KEY_ACTION_DISABLE:
                return "ACTION_DISABLE";
            case KEY_ACTION_START_ACTIVITY:
                return "ACTION_START_ACTIVITY";
            case KEY_ACTION_START_SERVICE:
                return "ACTION_START_SERVICE";
            case KEY_ACTION_SEND_BROADCAST:
                return "ACTION_SEND_BROADCAST";
            case KEY_ACTION_REMAP:
                return "ACTION_REMAP";
            case KEY_ACTION_AA1:
                return "ACTION_AA1";
            case KEY_ACTION_AA1_CONTROL:
                return "ACTION_AA1_CONTROL";
            case KEY_ACTION_FN:
                return "ACTION_FN";
            case KEY_ACTION_FN_CONTROL:
                return "ACTION_FN_CONTROL";
            case KEY_ACTION_ARROW:
                return "ACTION_ARROW";
            case KEY_ACTION_ARROW_CONTROL:
                return "ACTION_ARROW_CONTROL";
            case KEY_ACTION_WAKE_UP:
                return "ACTION_WAKE_UP";
            case KEY_ACTION_TO_USER:
                return "ACTION_TO_USER";
            case KEY_ACTION_SKIP_IME:
                return "ACTION_SKIP_IME";
            case KEY_ACTION_CONTROL_IME:
                return "ACTION_CONTROL_IME";
            default:
                return Integer.toString(action);
        }
    }

    /**
     * A null event counts as not simulated. All mask bits lie below the sign bit, so any matching
     * bit makes the AND result positive.
     */
    public static boolean isSimulateKey(KeyEvent event){
        int addFlag = event == null ? 0 : event.getFlags();
        return (addFlag & IDATA_SIMULATE_MASK) > 0;

    }

    /**
     * The context is ignored; lookup is by feature name only.
     */
    public static IDataBaseFeature getInstance(Context context){
        return KeyFeature.getInstance();
    }

    public static IDataBaseFeature getInstance(){
        return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
    }
    /**
     * The isDisabled check runs first and short-circuits with IDATA_ACTION_DISABLE. With no usable
     * client the result is 0, meaning no result bits are set.
     */
    public static int onDispatchPhase(KeyEvent event, int dispatchPhase, int policyFlags, Object other) {
        IDataBaseFeature keyFeature = getInstance();
        if (null != keyFeature && keyFeature instanceof KeyInterface) {
            if (((KeyInterface) keyFeature).isDisabled(event)) {
                return IDATA_ACTION_DISABLE;
            }
            return ((KeyInterface) keyFeature).onDispatchPhase(event, dispatchPhase, policyFlags, other);
        }
        return 0;
    }
}
