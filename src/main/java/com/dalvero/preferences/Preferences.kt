/*
 * Wraps one private SharedPreferences file with typed getters and setters. Each type has a getter
 * that takes a default and one that returns null when the key is absent. The null-returning
 * getters check hasKey first, so their fallback value is never returned for a missing key.
 * Setters, clear and remove write through apply, so the in-memory values change at once while the
 * disk write happens in the background.
 */
package com.dalvero.preferences

import android.content.Context
import android.content.SharedPreferences

class Preferences (name: String? = null)  {

    /**
     * The file is chosen by name, which is passed through unchanged; MODE_PRIVATE restricts it to
     * the calling app.
     */
    private val sharedPreferences: SharedPreferences =
            getApplication().getSharedPreferences(name, Context.MODE_PRIVATE)

    fun setInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    fun getInt(key: String, defaultValue: Int): Int = sharedPreferences.getInt(key, defaultValue)

    /**
     * The 0 here is never returned because the key is known to exist; reading a key stored as
     * another type throws ClassCastException.
     */
    fun getInt(key: String): Int? = if (hasKey(key)) {
        sharedPreferences.getInt(key, 0)
    } else {
        null
    }

    fun setFloat(key: String, value: Float) {
        sharedPreferences.edit().putFloat(key, value).apply()
    }

    fun getFloat(key: String, defaultValue: Float): Float = sharedPreferences.getFloat(key, defaultValue)

    fun getFloat(key: String): Float? = if (hasKey(key)) {
        sharedPreferences.getFloat(key, 0f)
    } else {
        null
    }

    fun setLong(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defaultValue: Long): Long = sharedPreferences.getLong(key, defaultValue)

    fun getLong(key: String): Long? = if (hasKey(key)) {
        sharedPreferences.getLong(key, 0)
    } else {
        null
    }

    fun setString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    /**
     * The elvis covers a null coming back from getString, so callers always get a non-null value.
     */
    fun getString(key: String, defaultValue: String): String = sharedPreferences.getString(key, defaultValue) ?: defaultValue

    fun getString(key: String): String? = if (hasKey(key)) {
        sharedPreferences.getString(key, "")
    } else {
        null
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = sharedPreferences.getBoolean(key, defaultValue)

    fun getBoolean(key: String): Boolean? = if (hasKey(key)) {
        sharedPreferences.getBoolean(key, false)
    } else {
        null
    }

    fun setBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun hasKey(key: String): Boolean = sharedPreferences.contains(key)

    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    fun remove(key: String) {
        // Skipping absent keys avoids applying an empty edit.
        if (hasKey(key)) {
            sharedPreferences.edit().remove(key).apply()
        }
    }
}
