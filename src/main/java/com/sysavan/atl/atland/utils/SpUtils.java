package com.sysavan.atl.atland.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept across screens in the app's settings file (Constants.AppSetting).
 */
public class SpUtils {

    public static void setString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(Constants.AppSetting, Context.MODE_PRIVATE);
        sp.edit().putString(key, value).apply();
    }
}
