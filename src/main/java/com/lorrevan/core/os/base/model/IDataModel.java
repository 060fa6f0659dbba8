/*
 * Default model whose every query answers false: it is not custom and matches no project, custom,
 * platform or device code.
 */
package com.lorrevan.core.os.base.model;

public class IDataModel {
    public static final String TAG = "Model";
    public boolean isCustom(){
        return false;
    }

    public boolean isMatchProject(String project) {
        return false;
    }

    public boolean isMatchCustom(String custom) {
        return false;
    }

    public boolean isMatchPlatform(String platform) {
        return false;
    }

    public boolean isMatchDeviceCode(String deviceCode) {
        return false;
    }
}
