/*
 * Singleton whose instance comes from IDataExtClassFactory on the first getInstance call. Here
 * init does nothing and getConfig returns null. Each instance owns an AutoQuitHandler named by
 * TAG, which getHandler exposes.
 */
package com.lorrevan.core.os.base.config.IConfig;

import android.content.Context;

import com.lorrevan.core.os.base.ext.IDataExtClassFactory;
import com.lorrevan.core.os.base.ext.IDataExtClassInterface;
import com.lorrevan.core.os.utils.AutoQuitHandler;

public class IConfigManager implements IDataExtClassInterface {
    public static final String TAG = "IConfigManager";
    private static IConfigManager mInstance;

    public void init(Context context) {

    }

    public static IConfigManager getInstance() {
        // The factory result is cached, so later calls reuse it; the factory is asked again only
        // while the cached value is still null.
        if (mInstance == null) {
            mInstance = IDataExtClassFactory.getImpl(IConfigManager.class);
        }
        return mInstance;
    }

    private AutoQuitHandler mHandler = new AutoQuitHandler(TAG);

    public IConfig getConfig(String key) {
        return null;
    }

    public AutoQuitHandler getHandler() {
        return mHandler;
    }
}
