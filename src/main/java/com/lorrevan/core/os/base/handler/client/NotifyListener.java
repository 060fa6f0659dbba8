/*
 * Local callback that ignores progress and passes each result tagged cmd "notify" with a non-empty
 * action to onNotify.
 */
package com.lorrevan.core.os.base.handler.client;

import android.os.Bundle;
import android.text.TextUtils;

import com.lorrevan.core.os.base.callback.LocalResultCallback;

abstract public class NotifyListener extends LocalResultCallback {

    protected abstract void onNotify(String action, Bundle data);

    @Override
    protected void doProcess(Bundle process) {

    }

    @Override
    protected void doResult(Bundle result) {

        String cmd;

        if (result != null && "notify".equals(cmd = result.getString("cmd"))) {

            String action;

            // A missing or empty action drops the result; otherwise the whole Bundle, cmd and
            // action keys included, goes to onNotify.
            if (!TextUtils.isEmpty(action = result.getString("action", null))) {

                onNotify(action, result);
            }
        }
    }

}
