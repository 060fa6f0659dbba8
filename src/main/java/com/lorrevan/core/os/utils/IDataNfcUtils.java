/*
 * Both NFC toggles return false without touching the adapter.
 */
package com.lorrevan.core.os.utils;

import android.nfc.NfcAdapter;

public class IDataNfcUtils {
    public static boolean enable(NfcAdapter adapter){
        return false;
    }

    public static boolean disable(NfcAdapter adapter){
        return false;
    }
}
