/*
 * Holds a config key with its value text, type code and list items. In this class every accessor
 * returns null, VALUE_TYPE_INVALID or false, and reloadData does nothing.
 */
package com.lorrevan.core.os.base.config.IConfig;

import java.util.List;

public class IConfigValue {
    public String getKey() {
        return null;
    }

    public String getValue() {
        return null;
    }

    public int getValueType() {
        return IConfigHelper.VALUE_TYPE_INVALID;
    }

    /**
     * 返回列表数据
     */
    public List<IConfigListItem> getListData() {
        return null;
    }

    public IConfigListItem getFirstListDataByKey(String key) {
        return null;
    }

    public List<IConfigListItem> getListDataByKey(String key) {
        return null;
    }

    public boolean isValid() {
        return false;
    }

    public void reloadData() {
    }
}
