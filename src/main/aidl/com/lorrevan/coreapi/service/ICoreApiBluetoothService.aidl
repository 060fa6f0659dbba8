// Bluetooth service "coreapi_bluetooth" in the CoreApi service package.
package com.lorrevan.coreapi.service;

interface ICoreApiBluetoothService {
    boolean setEnabled(boolean enable);
    boolean isEnabled();
}
