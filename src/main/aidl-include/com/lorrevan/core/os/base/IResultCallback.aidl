// Include-only declaration of the hand-written com.lorrevan.core.os.base.IResultCallback; never generate Java from it.
package com.lorrevan.core.os.base;

import android.os.Bundle;

oneway interface IResultCallback {
    void onProcess(in Bundle data);
    void onResult(in Bundle data);
}
