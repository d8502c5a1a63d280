/*
 * Backs the list of the Bluetooth search screen. Devices start from the list given and grow
 * through addDevices, with one row per distinct address. setConnectedDeviceAddress marks which row
 * shows as connected instead of showing its address.
 */
package com.meldetec.www.module.printer;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The printers found by a search, each once: its name (or "未知设备") and whether it is the
 * connected one.
 */
public class SearchBleAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The adapter owns this copy, so the caller's list can change without touching the rows.
     */
    private final List<BluetoothDevice> devices = new ArrayList<>();
    private String connectedDeviceAddress;

    public SearchBleAdapter(Context context, List<BluetoothDevice> devices) {
        this.context = context;
        if (devices != null) {
            this.devices.addAll(devices);
        }
    }

    /**
     * Duplicates are matched by address, and a repeat returns before notifyDataSetChanged, so a
     * device found twice redraws nothing.
     */
    public void addDevices(BluetoothDevice device) {
        for (BluetoothDevice known : devices) {
            if (known.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        devices.add(device);
        notifyDataSetChanged();
    }

    /**
     * Only stores the address; the list shows the change after the next notifyDataSetChanged.
     */
    public void setConnectedDeviceAddress(String address) {
        connectedDeviceAddress = address;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public BluetoothDevice getItem(int position) {
        // A position out of range gives null instead of throwing.
        return position >= 0 && position < devices.size() ? devices.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        BluetoothDevice device = devices.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(TextUtils.isEmpty(device.getName()) ? "未知设备" : device.getName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(device.getAddress().equals(connectedDeviceAddress) ? "已连接" : device.getAddress());
        return convertView;
    }
}
