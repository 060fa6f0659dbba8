/*
 * Stand-in for Honeywell's scanner SDK BarcodeReaderInfo, which no registry serves: describes one
 * scanner of the device, as listed by AidcManager.listBarcodeDevices.
 */
package com.honeywell.aidc;

public final class BarcodeReaderInfo {
    private final String mName;

    public BarcodeReaderInfo(String name) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("The scanner name cannot be empty.");
        }
        mName = name;
    }

    /**
     * The scanner name used as "scanner" in wedge requests, e.g. "dcs.scanner.imager".
     */
    public String getName() {
        return mName;
    }
}
