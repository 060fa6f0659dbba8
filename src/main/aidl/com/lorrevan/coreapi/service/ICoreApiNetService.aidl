// Network filter service "coreapi_net" in the CoreApi service package.
package com.lorrevan.coreapi.service;

interface ICoreApiNetService {
    int getNetFilterMode();
    void setNetFilterMode(int mode);
    List<String> getNetFilterWhiteList();
    void setNetFilterWhiteList(in List<String> whitelist, boolean cover);
    List<String> getNetFilterBlackList();
    void setNetFilterBlackList(in List<String> blacklist, boolean cover);
}
