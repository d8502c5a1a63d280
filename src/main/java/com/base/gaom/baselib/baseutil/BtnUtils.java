package com.base.gaom.baselib.baseutil;

/**
 * Guards buttons against a second tap that follows the first too soon.
 */
public class BtnUtils {

    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    /** True when the last tap was less than a second ago; the tap is then to be ignored. */
    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        boolean fast = currentClickTime - lastClickTime < MIN_DELAY_TIME;
        if (!fast) {
            lastClickTime = currentClickTime;
        }
        return fast;
    }
}
