package com.meldetec.www.module.printer.bt;

import android.content.Intent;

/**
 * What a screen that looks for the printer hears from Bluetooth: each method gets the broadcast
 * of BluetoothAdapter or BluetoothDevice it is named after (see BtUtil.registerBluetoothReceiver).
 */
public interface BtInterface {

    /** BluetoothAdapter.ACTION_DISCOVERY_STARTED */
    void btStartDiscovery(Intent intent);

    /** BluetoothAdapter.ACTION_DISCOVERY_FINISHED */
    void btFinishDiscovery(Intent intent);

    /** BluetoothAdapter.ACTION_STATE_CHANGED */
    void btStatusChanged(Intent intent);

    /** BluetoothDevice.ACTION_FOUND */
    void btFoundDevice(Intent intent);

    /** BluetoothDevice.ACTION_BOND_STATE_CHANGED */
    void btBondStatusChange(Intent intent);

    /** BluetoothDevice.ACTION_PAIRING_REQUEST */
    void btPairingRequest(Intent intent);
}
