/*
 * Keeps the default printer's address and name as two strings in the private preferences file
 * "bt". An empty address means no printer; the getters then give "" and isBondPrinter gives false.
 */
package com.meldetec.www.module.printer.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

/**
 * The chosen receipt printer, kept in the app's preferences by its Bluetooth address and name.
 */
public class PrintUtil {

    private static final String FILENAME = "bt";
    private static final String DEFAULT_BLUETOOTH_DEVICE_ADDRESS = "default_bluetooth_device_address";
    private static final String DEFAULT_BLUETOOTH_DEVICE_NAME = "default_bluetooth_device_name";

    public static String getDefaultBluetoothDeviceAddress(Context context) {
        return context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getString(DEFAULT_BLUETOOTH_DEVICE_ADDRESS, "");
    }

    /** An empty address forgets the printer. */
    public static void setDefaultBluetoothDeviceAddress(Context context, String address) {
        // apply changes the value in memory at once and writes the file in the background, so a
        // get right after already sees it.
        context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit().putString(DEFAULT_BLUETOOTH_DEVICE_ADDRESS, address).apply();
    }

    public static String getDefaultBluetoothDeviceName(Context context) {
        return context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getString(DEFAULT_BLUETOOTH_DEVICE_NAME, "");
    }

    public static void setDefaultBluetoothDeviceName(Context context, String name) {
        context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).edit().putString(DEFAULT_BLUETOOTH_DEVICE_NAME, name).apply();
    }

    /** True when a printer was chosen and the device is still paired with it. */
    public static boolean isBondPrinter(Context context, BluetoothAdapter adapter) {
        String address = getDefaultBluetoothDeviceAddress(context);
        // With no adapter (no Bluetooth) or no saved address, the answer is false without asking
        // the adapter.
        if (adapter == null || TextUtils.isEmpty(address)) {
            return false;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            // The match is an exact, case-sensitive string comparison with each paired device's
            // address.
            if (address.equals(device.getAddress())) {
                return true;
            }
        }
        return false;
    }
}
