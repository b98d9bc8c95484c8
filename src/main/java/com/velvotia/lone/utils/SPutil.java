/*
 * Stores the values as strings and booleans in one private SharedPreferences file named config,
 * looked up again from the given context on every call. A missing string reads as null and a
 * missing boolean as false.
 */
package com.velvotia.lone.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in user's values (userid, token, phone, flags) in one SharedPreferences file.
 */
public class SPutil {

    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes the change to disk before it returns, unlike apply.
        sp(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }
}
