package com.meldetec.www.app;

import android.content.Context;

/**
 * App-wide settings read once at start.
 */
public class AppInfo {
    /**
     * Address of the bound Bluetooth printer; empty when none is saved.
     */
    public static String btAddress = "";

    /**
     * Reads the saved printer address (preferences "AppInfo", key "btAddress").
     */
    public static void init(Context context) {
        btAddress = context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).getString("btAddress", "");
    }

    /**
     * Keeps address as the printer's (empty forgets it), for this run and the next start.
     */
    public static void save(Context context, String address) {
        btAddress = address;
        context.getSharedPreferences("AppInfo", Context.MODE_PRIVATE).edit().putString("btAddress", address).apply();
    }
}
