package com.meldetec.www.module.printer.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

/**
 * The chosen receipt printer, kept in the app's preferences by its Bluetooth address.
 */
public class PrintUtil {

    private static final String FILENAME = "bt";
    private static final String DEFAULT_BLUETOOTH_DEVICE_ADDRESS = "default_bluetooth_device_address";

    public static String getDefaultBluetoothDeviceAddress(Context context) {
        return context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE).getString(DEFAULT_BLUETOOTH_DEVICE_ADDRESS, "");
    }

    /** True when a printer was chosen and the device is still paired with it. */
    public static boolean isBondPrinter(Context context, BluetoothAdapter adapter) {
        String address = getDefaultBluetoothDeviceAddress(context);
        if (adapter == null || TextUtils.isEmpty(address)) {
            return false;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (address.equals(device.getAddress())) {
                return true;
            }
        }
        return false;
    }
}
