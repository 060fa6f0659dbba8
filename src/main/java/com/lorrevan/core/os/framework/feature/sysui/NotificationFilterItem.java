/*
 * Describes one package-name rule for hiding notifications, matched by equality, substring,
 * prefix, suffix or regular expression. Items round-trip through JSON with keys "package" and
 * "match", and fromJson returns only items that pass checkValid. isMatch checks the package name
 * alone. Equality and hashing also use only the package name, so a set holds at most one rule per
 * package whatever its match type.
 */
package com.lorrevan.core.os.framework.feature.sysui;

import android.app.Notification;
import android.text.TextUtils;

import java.util.Objects;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 隐藏通知
 */
public class NotificationFilterItem {
    /**
     * checkValid accepts only the contiguous range 0 to 4, so a new match type has to go at the
     * end with the upper bound raised.
     */
    public static final int MATCH_TYPE_EQUAL = 0;
    public static final int MATCH_TYPE_CONTAINS = 1;
    public static final int MATCH_TYPE_START_WITH = 2;
    public static final int MATCH_TYPE_END_WIDTH = 3;
    public static final int MATCH_TYPE_REGEX = 4;

    protected String mPackageName;
    protected int mMatchType;       ///< 匹配方式

    public static NotificationFilterItem fromJson(JSONObject jsonObject) {
        if (null == jsonObject) {
            return null;
        }

        NotificationFilterItem item = new NotificationFilterItem();
        item.mPackageName = jsonObject.optString("package");
        // A missing "match" key yields 0, i.e. MATCH_TYPE_EQUAL; a missing "package" fails
        // checkValid and null is returned.
        item.mMatchType = jsonObject.optInt("match");

        if (item.checkValid()) {
            return item;
        }

        return null;
    }

    public NotificationFilterItem() {

    }

    public NotificationFilterItem(String packageName) {
        this.mPackageName = packageName;
        this.mMatchType = MATCH_TYPE_EQUAL;
    }

    public boolean checkValid() {
        if (TextUtils.isEmpty(mPackageName)) {
            return false;
        }

        if (mMatchType < MATCH_TYPE_EQUAL || mMatchType > MATCH_TYPE_REGEX) {
            return false;
        }

        return true;
    }

    public boolean isMatch(String packageName, Notification notification) {
        // Null or empty names never match; e.g. rule "com.example" with MATCH_TYPE_START_WITH
        // matches "com.example.app" but not "org.com.example".
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        switch (mMatchType) {
            case MATCH_TYPE_CONTAINS:
                return packageName.contains(mPackageName);
            case MATCH_TYPE_START_WITH:
                return packageName.startsWith(mPackageName);
            case MATCH_TYPE_END_WIDTH:
                return packageName.endsWith(mPackageName);
            // The stored name is the pattern and must match the whole package name; an invalid
            // pattern counts as no match instead of throwing.
            case MATCH_TYPE_REGEX:
                try {
                    return packageName.matches(mPackageName);
                } catch (PatternSyntaxException e) {
                    return false;
                }
            case MATCH_TYPE_EQUAL:
                return packageName.equals(mPackageName);
            default:
                return false;
        }
    }

    public JSONObject toJson() {
        JSONObject item = new JSONObject();
        try {
            item.put("package", mPackageName);
            item.put("match", mMatchType);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return item;
    }

    public String getPackageName() {
        return mPackageName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotificationFilterItem that = (NotificationFilterItem) o;
        return Objects.equals(mPackageName, that.mPackageName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mPackageName);
    }
}
