// Factory reset service "coreapi_recovery2" in the CoreApi service package.
package com.lorrevan.coreapi.service;

interface ICoreApiRecoveryService2 {
    void factoryReset();
    boolean isFactoryResetFeatureEnable();
    void setFactoryResetFeatureEnable(boolean enable);
}
