package com.meldetec.www.module.printer;

import android.bluetooth.BluetoothAdapter;

import com.meldetec.www.app.AppInfo;
import com.meldetec.www.module.printer.bt.BtUtil;
import com.meldetec.www.module.printer.print.PrintUtil;

/**
 * Whether the printer screen can go straight to its printer.
 */
public class BluetoothController {

    /**
     * True when Bluetooth is on and the default printer is still paired; its address then becomes
     * AppInfo's printer, otherwise AppInfo forgets the printer.
     */
    public static boolean init(SearchBluetoothActivity activity) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (BtUtil.isOpen(adapter) && PrintUtil.isBondPrinter(activity, adapter)) {
            AppInfo.save(activity, PrintUtil.getDefaultBluetoothDeviceAddress(activity));
            return true;
        }
        AppInfo.save(activity, "");
        return false;
    }
}
