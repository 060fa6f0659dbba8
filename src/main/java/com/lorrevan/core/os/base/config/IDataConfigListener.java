/*
 * Callback for config change notices, receiving a module name and the affected keys.
 */
package com.lorrevan.core.os.base.config;

import java.util.List;

public interface IDataConfigListener {
    void onConfigChanged(String moduleName, List<String> keys);
}
