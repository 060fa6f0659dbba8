// APN service "coreapi_apn" in the CoreApi service package.
package com.lorrevan.coreapi.service;

import android.content.ContentValues;

interface ICoreApiApnService {
    ContentValues getApn();
    boolean setApn(in ContentValues values);
}
