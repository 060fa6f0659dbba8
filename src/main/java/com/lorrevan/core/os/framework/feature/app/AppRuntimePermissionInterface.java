/*
 * Contract for the runtime-permission client; AppRuntimePermissionFeature calls only
 * isGrantAllRuntimePermission.
 */
package com.lorrevan.core.os.framework.feature.app;

import java.util.List;

public interface AppRuntimePermissionInterface {
    void grantAllRuntimePermission(List<String> pkgs, boolean reset);
    boolean isGrantAllRuntimePermission(String pkg);

    List<String> getGrantAllRuntimePermissionPkgs();
}
