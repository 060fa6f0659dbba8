// Stand-in for the device's CoreApi-framework.jar implementation of IDataGlobalManager, which the
// OS loads through IDataExtClassFactory: it takes in the caller's exception policy, for all
// services or for one service package, and keeps it in memory. The CoreApi host stand-in runs in
// the caller's process, where IDataGlobal already holds that policy.
package com.lorrevan.core.os.framework.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IDataGlobalManager_CoreApi extends IDataGlobalManager {
    private volatile int mPolicy;
    private final Map<String, Integer> mPackagePolicies = new ConcurrentHashMap<>();

    @Override
    public void setExceptionHandlePolicy(int policy) {
        mPolicy = policy;
    }

    @Override
    public void setExceptionHandlePolicy(String packageName, int policy) {
        mPackagePolicies.put(packageName, policy);
    }
}
