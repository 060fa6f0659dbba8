/*
 * Declares reading and writing a net-filter mode plus whitelist and blacklist string lists; each
 * list setter takes an isAppend flag.
 */
package com.lorrevan.core.os.framework.feature.net;

import java.util.List;

public interface NetFilterInterface {
    void setNetFilterMode(int netFilterMode);
    int getNetFilterMode();
    void setNetFilterWhiteList(List<String> whiteList, boolean isAppend);
    void setNetFilterBlackList(List<String> blackList, boolean isAppend);
    List<String> getNetFilterWhiteList();
    List<String> getNetFilterBlackList();
}
