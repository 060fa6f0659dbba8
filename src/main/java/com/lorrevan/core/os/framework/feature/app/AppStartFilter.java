/*
 * Rule that matches an Intent by action, component package and component class; each field is
 * optional, but at least one must be set. fromJson returns null for an invalid rule and the public
 * constructor throws, and toJson writes the same keys back. Equality and hashing cover all three
 * fields.
 */
package com.lorrevan.core.os.framework.feature.app;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AppStartFilter {
    protected String mAction;
    protected String mPackageName;
    protected String mClassName;

    public static AppStartFilter fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        AppStartFilter appStartFilter = new AppStartFilter();
        appStartFilter.mAction = jsonObject.optString("action");
        appStartFilter.mPackageName = jsonObject.optString("packageName");
        appStartFilter.mClassName = jsonObject.optString("className");

        if (!appStartFilter.checkValid()) {
            return null;
        }

        return appStartFilter;
    }

    private AppStartFilter() {
    }

    public AppStartFilter(String action, String packageName, String className) {
        mAction = action;
        mPackageName = packageName;
        mClassName = className;

        // Rejecting here keeps the rule that no instance has all three fields empty, so match
        // never accepts every intent.
        if (!checkValid()) {
            throw new IllegalArgumentException("Invalid AppStartFilter args");
        }
    }

    //action, packageName, className不能都为空
    public boolean checkValid() {
        return !TextUtils.isEmpty(mAction) || !TextUtils.isEmpty(mPackageName) || !TextUtils.isEmpty(mClassName);
    }

    /**
     * An empty field acts as a wildcard; each set field must equal the intent's value. Package and
     * class are read from the explicit component, so an intent without one fails any filter naming
     * either. Example: a filter with only packageName com.foo matches an intent for com.foo/.Main
     * with any action. The intent must not be null.
     */
    public boolean match(Intent intent) {
        if (!TextUtils.isEmpty(mAction) && !mAction.equals(intent.getAction())) {
            return false;
        }

        ComponentName cn = intent.getComponent();
        if (!TextUtils.isEmpty(mPackageName)
                && (cn == null || !mPackageName.equals(cn.getPackageName()))) {
            return false;
        }

        if (!TextUtils.isEmpty(mClassName)
                && (cn == null || !mClassName.equals(cn.getClassName()))) {
            return false;
        }

        return true;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", mAction);
            jsonObject.put("packageName", mPackageName);
            jsonObject.put("className", mClassName);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        AppStartFilter that = (AppStartFilter) o;
        return Objects.equals(mAction, that.mAction)
                && Objects.equals(mPackageName, that.mPackageName)
                && Objects.equals(mClassName, that.mClassName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mAction, mPackageName, mClassName);
    }
}
