package com.dorvoto.libaray.auth

import android.content.Context

/**
 * 授权信息的本地存储
 */
object AuthPreferences {
    private const val PREFS_NAME = "auth"

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Returns the stored value as it was saved, whatever its type, or defaultValue when the key is absent.
     */
    fun get(context: Context, key: String, defaultValue: Any): Any {
        return prefs(context).all[key] ?: defaultValue
    }

    fun save(context: Context, key: String, value: Any) {
        val editor = prefs(context).edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> throw IllegalArgumentException("Unsupported type: ${value.javaClass}")
        }
        editor.apply()
    }
}
