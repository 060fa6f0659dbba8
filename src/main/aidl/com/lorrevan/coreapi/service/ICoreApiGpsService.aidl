// GPS service "coreapi_gps" in the CoreApi service package.
package com.lorrevan.coreapi.service;

interface ICoreApiGpsService {
    boolean setEnabled(boolean enable);
    boolean isEnabled();
    boolean setFeatureEnabled(boolean enable);
    boolean isFeatureEnabled();
}
