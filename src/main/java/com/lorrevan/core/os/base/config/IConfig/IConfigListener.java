/*
 * Callback for a change to one config key, passed together with a list of provider keys.
 */
package com.lorrevan.core.os.base.config.IConfig;

import java.util.List;

public interface IConfigListener {
    void onChanged(String key, List<String > providerKeys);
}
