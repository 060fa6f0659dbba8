// NFC service "coreapi_nfc" in the CoreApi service package.
package com.lorrevan.coreapi.service;

interface ICoreApiNfcService {
    boolean setEnabled(boolean enable);
    boolean isEnabled();
    boolean setFeatureEnabled(boolean enable);
    boolean isFeatureEnabled();
}
