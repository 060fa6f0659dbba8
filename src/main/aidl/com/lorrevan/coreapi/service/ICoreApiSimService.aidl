// SIM and mobile data service "coreapi_sim" in the CoreApi service package.
package com.lorrevan.coreapi.service;

interface ICoreApiSimService {
    boolean setMobileDataEnable(int phone, boolean enable);
    boolean isMobileDataEnable(int phone);
}
