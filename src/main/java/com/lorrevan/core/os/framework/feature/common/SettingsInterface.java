/*
 * Contract a settings feature client implements: keep a list of modify filters, add them by table
 * and string conditions, remove them by uuid, persist them, and judge proposed writes.
 */
package com.lorrevan.core.os.framework.feature.common;

import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.match.StringCondition;

import java.util.List;

/**
 * 功能描述: 设置
 */
public interface SettingsInterface {
    void save();
    void addSettingsModifyFilter(int table, StringCondition key, StringCondition value, StringCondition callerPackage, IDataEffect effect);
    void removeSettingsModifyFilter(String uuid);
    List<SettingsModifyFilter> getModifyModifyFilterList();
    boolean canModify(int table, String key, String value, String callerPackage);

}
