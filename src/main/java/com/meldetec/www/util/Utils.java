package com.meldetec.www.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Small helpers: app version, device, WeChat presence and money sums.
 */
public class Utils {

    /**
     * The installed app's versionName, or null if it can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Compares dotted versions number by number, a missing part counting as 0: 1 when version1 is
     * newer, -1 when it is older, 0 when equal. "1.10" is newer than "1.9"; "1.0" equals "1".
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.trim().split("\\.");
        String[] parts2 = version2.trim().split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int n1 = i < parts1.length ? Integer.parseInt(parts1[i].trim()) : 0;
            int n2 = i < parts2.length ? Integer.parseInt(parts2[i].trim()) : 0;
            if (n1 != n2) {
                return n1 > n2 ? 1 : -1;
            }
        }
        return 0;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * True when the WeChat app is installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The exact product, rounded half up to 2 decimals.
     */
    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2)))
                .setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The amount with two decimals, e.g. 3.5 gives "3.50".
     */
    public static String formatTwoDecimals(double amount) {
        return new DecimalFormat("0.00").format(amount);
    }
}
