/*
 * Stores and reads single values in the private lxdr_data preferences file. The typed put or get
 * is chosen from the runtime type of the value or of the default.
 */
package com.ly.lxdr.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file; the stored type follows the value, and the read type follows the default.
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "lxdr_data";

    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // Types not listed here, such as Double, are saved as their toString text: 1.5 becomes the
        // string "1.5".
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else {
            // A null value removes the key.
            editor.putString(key, data == null ? null : data.toString());
        }
        // apply writes to disk in the background, but getData in this process sees the new value
        // at once.
        editor.apply();
    }

    public static Object getData(Context context, String key, Object defValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        // A String or null default reads a string. Reading with a default of a different type from
        // the stored one throws ClassCastException.
        return sp.getString(key, (String) defValue);
    }
}
