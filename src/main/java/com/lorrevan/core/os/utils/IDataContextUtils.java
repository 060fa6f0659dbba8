/*
 * Placeholder user helpers: starting an activity as a user does nothing, and the user handle
 * lookup returns null.
 */
package com.lorrevan.core.os.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.UserHandle;

public class IDataContextUtils {
    public static void startActivityAsUser(Context context, Intent intent, Bundle opt, int userId) {
    }
    public static UserHandle getUserHandle(int userId) {
        return null;
    }
}
