/*
 * Tests the manager's wedge-profile calls, which are reached through the scanner service
 * connection. setUp boots the device environment and declares two barcode devices, the default
 * imager and a ring scanner. connected() builds a manager and runs idle so the connection
 * completes and the callback receives its code. addProfiles creates profiles through a Wedge on
 * its own connection, and each scanner also lists a DEFAULT profile. Data-intent properties are
 * set and read per scanner and package: the plain forms target the default scanner, and the copy
 * and set-all calls carry one profile's config to others.
 */
package com.honeywell.mservice;

import static com.honeywell.mservice.HoneywellMServiceManager.EZ_INVALID_PARAMETERS;
import static com.honeywell.mservice.HoneywellMServiceManager.EZ_SUCCESS;
import static com.honeywell.mservice.HoneywellMServiceManager.EZ_WEDGE_NOT_FOUND;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;

import com.honeywell.HoneywellDevice;
import com.honeywell.aidc.AidcManager;
import com.honeywell.aidc.BarcodeReaderInfo;
import com.honeywell.aidc.diagnostics.Wedge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Initialisation, scanner list and the wedge profiles reached through the scanner service. */
@RunWith(RobolectricTestRunner.class)
public class HoneywellMServiceManagerWedgeTest {
    /**
     * The default scanner name, so calls in plain form land on this scanner's profiles.
     */
    private static final String IMAGER = HoneywellMServiceManager.DEFAULT_SCANNER_NAME;
    private static final String RING = "dcs.scanner.ring";
    /**
     * The seven result keys; getDataIntentAllResultKeys returns a map only once every one of them
     * is set on the profile.
     */
    private static final String[] RESULT_KEYS = {
            HoneywellMServiceManager.DATA_INTENT_EXTRA_TIMESTAMP_KEY, HoneywellMServiceManager.DATA_INTENT_EXTRA_CODE_ID_KEY,
            HoneywellMServiceManager.DATA_INTENT_EXTRA_DATA_KEY, HoneywellMServiceManager.DATA_INTENT_EXTRA_CHARSET_KEY,
            HoneywellMServiceManager.DATA_INTENT_EXTRA_AIM_ID_KEY, HoneywellMServiceManager.DATA_INTENT_EXTRA_DATABYTES_KEY,
            HoneywellMServiceManager.DATA_INTENT_EXTRA_VERSION_KEY};

    private Application app;
    /**
     * Collects each code passed to the initialisation callback, in order, so tests can count how
     * many managers have initialised.
     */
    private final List<Integer> initialized = new ArrayList<>();

    @Before
    public void setUp() throws ReflectiveOperationException {
        app = RuntimeEnvironment.getApplication();
        HoneywellDevice.boot();
        // This list is what getAllScannerNames later returns, in the same order.
        AidcManager.setBarcodeDevices(Arrays.asList(new BarcodeReaderInfo(IMAGER), new BarcodeReaderInfo(RING)));
    }

    private HoneywellMServiceManager connected() {
        HoneywellMServiceManager manager = new HoneywellMServiceManager(app, initialized::add);
        // idle lets the pending connection finish; before it runs, the manager is still
        // uninitialised.
        HoneywellDevice.idle();
        return manager;
    }

    /** The device's wedge creates a profile per scanner and package; here the test does. */
    private void addProfiles(String scanner, String... packages) {
        // Each call opens its own connection to add profiles, separate from the manager under
        // test.
        Wedge wedge = new Wedge(HoneywellDevice.connect(app));
        for (String packageName : packages) {
            wedge.addProfile(scanner, packageName);
        }
    }

    // ---- 1. Initialisation and scanners ----

    @Test
    public void initialisesOnceTheScannerServiceConnectsAndListsItsScanners() {
        HoneywellMServiceManager manager = new HoneywellMServiceManager(app, initialized::add);
        // Right after construction no callback has fired and the scanner list is null; both appear
        // only after idle runs the connection.
        assertTrue(initialized.isEmpty());
        assertNull(manager.getAllScannerNames());

        HoneywellDevice.idle();
        assertEquals(Arrays.asList(EZ_SUCCESS), initialized);
        assertEquals(Arrays.asList(IMAGER, RING), manager.getAllScannerNames());
    }

    @Test
    public void laterManagersShareTheConnectionAndAreReadyAtOnce() {
        connected();
        // A manager made after the first has connected reports EZ_SUCCESS at once, with no further
        // idle, and lists the same scanners.
        HoneywellMServiceManager second = new HoneywellMServiceManager(app, initialized::add);
        assertEquals(Arrays.asList(EZ_SUCCESS, EZ_SUCCESS), initialized);
        assertEquals(Arrays.asList(IMAGER, RING), second.getAllScannerNames());
    }

    @Test
    public void profileCallsBeforeInitialisationReportTheWedgeMissing() {
        // Without idle the manager has no wedge. Int calls then give EZ_WEDGE_NOT_FOUND, booleans
        // give false and reads give null, in plain and Ex forms alike.
        HoneywellMServiceManager manager = new HoneywellMServiceManager(app, initialized::add);
        assertEquals(EZ_WEDGE_NOT_FOUND, manager.enableDataIntentFunctionEx(IMAGER, "pkg.a"));
        assertEquals(EZ_WEDGE_NOT_FOUND, manager.setDataIntentAction("pkg.a", "act"));
        assertEquals(EZ_WEDGE_NOT_FOUND, manager.setDataIntentComponentEx(IMAGER, "pkg.a", null));
        assertEquals(EZ_WEDGE_NOT_FOUND, manager.setDataIntentResultKeyEx(IMAGER, "pkg.a", "DATA_KEY", "d"));
        assertFalse(manager.isDataIntentFunctionEnable("pkg.a"));
        assertNull(manager.getDataIntentCategoryEx(IMAGER, "pkg.a"));
        assertNull(manager.getDataIntentComponent("pkg.a"));
        assertNull(manager.getDataIntentAllResultKeysEx(IMAGER, "pkg.a"));
        assertNull(manager.getProfileNames());
        assertFalse(manager.isProfileNameExistsEx(IMAGER, "DEFAULT"));
        assertEquals(EZ_WEDGE_NOT_FOUND, manager.copyDataIntentConfigEx(IMAGER, "DEFAULT", RING, "DEFAULT"));
        assertEquals(EZ_WEDGE_NOT_FOUND, manager.setAllDataIntentConfigSameAs("DEFAULT"));
    }

    // ---- 2. Data-intent properties ----

    @Test
    public void dataIntentPropertiesAreKeptPerScannerAndPackage() {
        HoneywellMServiceManager manager = connected();
        addProfiles(IMAGER, "pkg.a");
        // pkg.a has a profile on both scanners so settings made on one can be shown not to reach
        // the other.
        addProfiles(RING, "pkg.a");
        ComponentName receiver = new ComponentName("pkg.a", "pkg.a.ScanReceiver");

        assertEquals(EZ_SUCCESS, manager.enableDataIntentFunctionEx(IMAGER, "pkg.a"));
        assertEquals(EZ_SUCCESS, manager.setDataIntentActionEx(IMAGER, "pkg.a", "pkg.a.SCAN"));
        assertEquals(EZ_SUCCESS, manager.setDataIntentCategoryEx(IMAGER, "pkg.a", "pkg.a.CATEGORY"));
        assertEquals(EZ_SUCCESS, manager.setDataIntentComponentEx(IMAGER, "pkg.a", receiver));
        assertEquals(EZ_SUCCESS, manager.setDataIntentResultKeyEx(IMAGER, "pkg.a", "DATA_KEY", "barcode"));

        assertTrue(manager.isDataIntentFunctionEnableEx(IMAGER, "pkg.a"));
        assertEquals("pkg.a.SCAN", manager.getDataIntentActionEx(IMAGER, "pkg.a"));
        assertEquals("pkg.a.CATEGORY", manager.getDataIntentCategoryEx(IMAGER, "pkg.a"));
        assertEquals(receiver, manager.getDataIntentComponentEx(IMAGER, "pkg.a"));
        assertEquals("barcode", manager.getDataIntentResultKeyEx(IMAGER, "pkg.a", "DATA_KEY"));

        // The ring profile for the same package is untouched: disabled, with no action and no
        // component.
        assertFalse(manager.isDataIntentFunctionEnableEx(RING, "pkg.a"));
        assertNull(manager.getDataIntentActionEx(RING, "pkg.a"));
        assertNull(manager.getDataIntentComponentEx(RING, "pkg.a"));

        assertEquals(EZ_SUCCESS, manager.disableDataIntentFunctionEx(IMAGER, "pkg.a"));
        assertFalse(manager.isDataIntentFunctionEnableEx(IMAGER, "pkg.a"));
    }

    @Test
    public void plainFormsAddressThePackageOnTheDefaultScanner() {
        HoneywellMServiceManager manager = connected();
        addProfiles(IMAGER, "pkg.a");
        ComponentName receiver = new ComponentName("pkg.a", "pkg.a.ScanReceiver");

        assertEquals(EZ_SUCCESS, manager.enableDataIntentFunction("pkg.a"));
        assertEquals(EZ_SUCCESS, manager.setDataIntentAction("pkg.a", "pkg.a.SCAN"));
        assertEquals(EZ_SUCCESS, manager.setDataIntentCategory("pkg.a", "pkg.a.CATEGORY"));
        assertEquals(EZ_SUCCESS, manager.setDataIntentComponent("pkg.a", receiver));
        assertEquals(EZ_SUCCESS, manager.setDataIntentResultKey("pkg.a", "CHARSET_KEY", "charset"));

        // The plain setters above wrote to the imager profile, as these Ex reads confirm.
        assertTrue(manager.isDataIntentFunctionEnableEx(IMAGER, "pkg.a"));
        assertEquals("pkg.a.SCAN", manager.getDataIntentActionEx(IMAGER, "pkg.a"));
        assertEquals("pkg.a.CATEGORY", manager.getDataIntentCategory("pkg.a"));
        assertEquals(receiver, manager.getDataIntentComponent("pkg.a"));
        assertEquals("charset", manager.getDataIntentResultKey("pkg.a", "CHARSET_KEY"));

        assertEquals(EZ_SUCCESS, manager.disableDataIntentFunction("pkg.a"));
        assertFalse(manager.isDataIntentFunctionEnable("pkg.a"));
    }

    @Test
    public void resultKeysNeedAKeyIdAndAreReturnedOnlyAllTogether() {
        HoneywellMServiceManager manager = connected();
        addProfiles(IMAGER, "pkg.a");
        // An empty or null key id is rejected on set with EZ_INVALID_PARAMETERS and gives null on
        // get.
        assertEquals(EZ_INVALID_PARAMETERS, manager.setDataIntentResultKeyEx(IMAGER, "pkg.a", "", "x"));
        assertEquals(EZ_INVALID_PARAMETERS, manager.setDataIntentResultKey("pkg.a", null, "x"));
        assertNull(manager.getDataIntentResultKeyEx(IMAGER, "pkg.a", null));
        assertNull(manager.getDataIntentResultKey("pkg.a", ""));

        Map<String, String> expected = new HashMap<>();
        for (int i = 0; i < RESULT_KEYS.length; i++) {
            // Checked before each set, so the all-keys read is still null after six of the seven
            // keys are set.
            assertNull(manager.getDataIntentAllResultKeysEx(IMAGER, "pkg.a"));
            manager.setDataIntentResultKeyEx(IMAGER, "pkg.a", RESULT_KEYS[i], "value" + i);
            expected.put(RESULT_KEYS[i], "value" + i);
        }
        // Once all seven are set, both forms return the same map, e.g. the data key mapped to
        // value2.
        assertEquals(expected, manager.getDataIntentAllResultKeysEx(IMAGER, "pkg.a"));
        assertEquals(expected, manager.getDataIntentAllResultKeys("pkg.a"));
        // DEFAULT has none of these keys set, so its all-keys read is null.
        assertNull(manager.getDataIntentAllResultKeys("DEFAULT"));
    }

    @Test
    public void componentNeedsBothPackageAndClass() {
        HoneywellMServiceManager manager = connected();
        addProfiles(IMAGER, "pkg.a");
        manager.setDataIntentResultKeyEx(IMAGER, "pkg.a", "PACKAGE_NAME", "pkg.b");
        // The component is built from the PACKAGE_NAME and CLASS_NAME result keys, so with only
        // the package set the read is null.
        assertNull(manager.getDataIntentComponentEx(IMAGER, "pkg.a"));
        manager.setDataIntentResultKeyEx(IMAGER, "pkg.a", "CLASS_NAME", "pkg.b.Receiver");
        // With both keys set, the read becomes the component pkg.b/pkg.b.Receiver.
        assertEquals(new ComponentName("pkg.b", "pkg.b.Receiver"), manager.getDataIntentComponentEx(IMAGER, "pkg.a"));
    }

    @Test
    public void propertiesOfAProfileTheServiceDoesNotHaveAreRejected() {
        HoneywellMServiceManager manager = connected();
        // A package with no profile, or a scanner not in the list, makes the call throw
        // IllegalArgumentException instead of returning a code.
        assertThrows(IllegalArgumentException.class, () -> manager.enableDataIntentFunctionEx(IMAGER, "pkg.missing"));
        assertThrows(IllegalArgumentException.class, () -> manager.getDataIntentActionEx("dcs.scanner.none", "DEFAULT"));
    }

    // ---- 3. Profiles ----

    @Test
    public void profileNamesAndExistence() {
        HoneywellMServiceManager manager = connected();
        addProfiles(IMAGER, "pkg.a");
        addProfiles(RING, "pkg.b");

        // Names read scanner/profile, with each scanner's DEFAULT first and the scanners in the
        // order given in setUp.
        assertEquals(Arrays.asList(IMAGER + "/DEFAULT", IMAGER + "/pkg.a", RING + "/DEFAULT", RING + "/pkg.b"),
                manager.getProfileNames());
        // The plain form checks only the default scanner, so pkg.b on the ring is not found. The
        // Ex form checks the named scanner and matches case-sensitively.
        assertTrue(manager.isProfileNameExists("pkg.a"));
        assertFalse(manager.isProfileNameExists("pkg.b"));
        assertTrue(manager.isProfileNameExistsEx(RING, "pkg.b"));
        assertFalse(manager.isProfileNameExistsEx(IMAGER, "pkg.b"));
        assertFalse(manager.isProfileNameExistsEx(RING, "PKG.B"));
    }

    @Test
    public void copyDataIntentConfigExCopiesAcrossScanners() {
        HoneywellMServiceManager manager = connected();
        addProfiles(IMAGER, "pkg.a");
        addProfiles(RING, "pkg.b");
        manager.enableDataIntentFunctionEx(IMAGER, "pkg.a");
        manager.setDataIntentActionEx(IMAGER, "pkg.a", "pkg.a.SCAN");

        // Copying across scanners carries both the enabled flag and the action to ring/pkg.b.
        assertEquals(EZ_SUCCESS, manager.copyDataIntentConfigEx(IMAGER, "pkg.a", RING, "pkg.b"));
        assertTrue(manager.isDataIntentFunctionEnableEx(RING, "pkg.b"));
        assertEquals("pkg.a.SCAN", manager.getDataIntentActionEx(RING, "pkg.b"));
        // A target profile that does not exist gives EZ_INVALID_PARAMETERS.
        assertEquals(EZ_INVALID_PARAMETERS, manager.copyDataIntentConfigEx(IMAGER, "pkg.a", RING, "pkg.missing"));
    }

    @Test
    public void copyDataIntentConfigReplacesTheTargetsConfigOnTheDefaultScanner() {
        HoneywellMServiceManager manager = connected();
        addProfiles(IMAGER, "pkg.a", "pkg.b");
        manager.setDataIntentActionEx(IMAGER, "pkg.a", "pkg.a.SCAN");
        manager.setDataIntentCategoryEx(IMAGER, "pkg.b", "pkg.b.CATEGORY");

        // The target is replaced, not merged: pkg.b gains pkg.a's action and loses the category
        // pkg.a never had.
        assertEquals(EZ_SUCCESS, manager.copyDataIntentConfig("pkg.a", "pkg.b"));
        assertEquals("pkg.a.SCAN", manager.getDataIntentActionEx(IMAGER, "pkg.b"));
        assertNull(manager.getDataIntentCategoryEx(IMAGER, "pkg.b"));
        // A source profile that does not exist gives EZ_INVALID_PARAMETERS.
        assertEquals(EZ_INVALID_PARAMETERS, manager.copyDataIntentConfig("pkg.missing", "pkg.b"));
    }

    @Test
    public void setAllDataIntentConfigSameAsReachesEveryProfile() {
        HoneywellMServiceManager manager = connected();
        addProfiles(IMAGER, "pkg.a", "pkg.b");
        addProfiles(RING, "pkg.c");
        manager.setDataIntentActionEx(IMAGER, "pkg.a", "pkg.a.SCAN");
        // The plain form takes its source from the default scanner and copies it to every listed
        // profile on both scanners, DEFAULT profiles included.
        assertEquals(EZ_SUCCESS, manager.setAllDataIntentConfigSameAs("pkg.a"));
        for (String profile : new String[]{IMAGER + "/DEFAULT", IMAGER + "/pkg.b", RING + "/DEFAULT", RING + "/pkg.c"}) {
            String[] parts = profile.split("/");
            assertEquals(profile, "pkg.a.SCAN", manager.getDataIntentActionEx(parts[0], parts[1]));
        }

        manager.setDataIntentActionEx(RING, "pkg.c", "pkg.c.SCAN");
        // The Ex form copies ring/pkg.c outward, so imager/pkg.a, the earlier source, is
        // overwritten with pkg.c.SCAN.
        assertEquals(EZ_SUCCESS, manager.setAllDataIntentConfigSameAsEx(RING, "pkg.c"));
        assertEquals("pkg.c.SCAN", manager.getDataIntentActionEx(IMAGER, "pkg.a"));
        assertEquals(EZ_INVALID_PARAMETERS, manager.setAllDataIntentConfigSameAsEx(RING, "pkg.missing"));
    }
}
