/*
 * Describes one list entry by its uuid, unique key, key, value text and type code. Every accessor
 * here returns null, VALUE_TYPE_INVALID or false, so a plain instance reports itself as invalid.
 */
package com.lorrevan.core.os.base.config.IConfig;

public class IConfigListItem {
    public String getUuid() {
        return null;
    }

    public String getUniqueKey() {
        return null;
    }

    public String getKey() {
        return null;
    }

    public String getValue() {
        return null;
    }

    public int getValueType() {
        return IConfigHelper.VALUE_TYPE_INVALID;
    }

    public boolean isValid() {
        return false;
    }
};
