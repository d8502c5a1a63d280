package com.meldetec.www.module.printer.bt;

import android.bluetooth.BluetoothAdapter;

/**
 * Bluetooth helpers of the receipt printer.
 */
public class BtUtil {

    /** True when the device has Bluetooth and it is switched on. */
    public static boolean isOpen(BluetoothAdapter adapter) {
        return adapter != null && adapter.isEnabled();
    }
}
