// System settings service "coreapi_system" in the CoreApi service package.
package com.lorrevan.coreapi.service;

import android.os.Bundle;

interface ICoreApiSystemService {
    boolean isAdbEnable();
    void setAdbEnable(boolean enable);
    boolean getGloveMode();
    void setGloveMode(boolean enable);
    String getLanguage();
    void setLanguage(String language);
    void setShowKeyInfo(boolean show, in Bundle params);
    void setShowPolicy(in Map policy, boolean cover, in Bundle params);
    void setEnablePolicy(in Map policy, boolean cover, in Bundle params);
}
