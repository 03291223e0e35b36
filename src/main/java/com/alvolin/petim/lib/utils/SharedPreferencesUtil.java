/*
 * Reads and writes string, int and boolean values in private SharedPreferences files. Each call
 * opens the file by name, so the same key in two files holds two separate values. Reads return
 * defValue when the key is absent. Writes use commit, which saves to disk before returning; its
 * success result is not used.
 */
package com.alvolin.petim.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写：每个值存放在fileName文件的key下
 */
public class SharedPreferencesUtil {

    private static SharedPreferences get(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferencesString(Context context, String fileName, String key, String defValue) {
        return get(context, fileName).getString(key, defValue);
    }

    /**
     * Because commit is synchronous, a read right after this call sees the new value.
     */
    public static void writeSharedPreferencesString(Context context, String fileName, String key, String value) {
        get(context, fileName).edit().putString(key, value).commit();
    }

    /**
     * getInt throws ClassCastException if the key holds a value of another type.
     */
    public static int getSharedPreferencesInt(Context context, String fileName, String key, int defValue) {
        return get(context, fileName).getInt(key, defValue);
    }

    public static void writeSharedPreferencesInt(Context context, String fileName, String key, int value) {
        get(context, fileName).edit().putInt(key, value).commit();
    }

    public static boolean getSharedPreferencesBoolean(Context context, String fileName, String key, boolean defValue) {
        return get(context, fileName).getBoolean(key, defValue);
    }

    public static void writeSharedPreferencesBoolean(Context context, String fileName, String key, boolean value) {
        get(context, fileName).edit().putBoolean(key, value).commit();
    }
}
