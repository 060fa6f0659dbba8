// System update service "coreapi_recovery" in the CoreApi service package.
package com.lorrevan.coreapi.service;

import android.os.Bundle;

interface ICoreApiRecoveryService {
    boolean isFeatureEnable();
    void setFeatureEnable(boolean enable);
    String getRomUid();
    int getRomVersion();
    String getRomVersionCode();
    boolean isAbDevice();
    Bundle getStatus();
    void update(in Bundle params);
    void addCallback(in Bundle params);
}
