// Data usage service "coreapi_settings_data_usage" in the Settings package.
package com.lorrevan.coreapi.settings;

import android.os.Bundle;

interface ICoreApiDataUsageService {
    Bundle getDataUsage(in Bundle params);
    boolean setDataUsage(in Bundle data);
}
