/*
 * Base for optional features. It holds a Context and a feature name, both set by init, and a flag
 * saying whether a real implementation is present. assertHasFeature reports a missing feature
 * through IDataGlobal before returning the flag.
 */
package com.lorrevan.core.os.app;

import android.content.Context;

import com.lorrevan.core.os.base.IDataGlobal;

public class IDataAppFeature {
    protected Context mContext;
    private String mFeatureName;
    /**
     * False unless a subclass instance is marked through setHasFeature.
     */
    public boolean mHasFeature = false;

    /**
     * Passes the name stored by init, so it should run after init.
     */
    public boolean assertHasFeature() {
        if (hasFeature() == false) {
            IDataGlobal.handleNoFeature(mFeatureName);
        }
        return hasFeature();
    }

    public Context getContext() {
        return mContext;
    }

    public boolean hasFeature() {
        return mHasFeature;
    }

    public void init(Context context, String featureName) {
        this.mContext = context;
        this.mFeatureName = featureName;
    }

    protected void setHasFeature(boolean hasFeature) {
        this.mHasFeature = hasFeature;
    }
}
