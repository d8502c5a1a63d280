package com.meldetec.www.module.printer.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.text.TextUtils;

import com.meldetec.www.app.AppInfo;
import com.meldetec.www.module.printer.bt.BtUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import de.greenrobot.event.EventBus;

/**
 * The one connection to the default printer (PrintUtil) and the print data waiting for it. The
 * connection is a Bluetooth serial-port socket; connecting and writing happen one after another
 * on a worker thread, and each change of the connection is posted as a BreakupEvent, a failed
 * connect as a LinkErrorEvent. With no default printer yet (one being paired) there is nothing to
 * connect to and nothing is posted.
 */
public class PrintQueue {
    public static final int STATE_NONE = 0;
    public static final int STATE_LOST = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;
    /** The serial port profile, the service a Bluetooth receipt printer offers. */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static PrintQueue queue;

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final List<byte[]> waiting = new ArrayList<>();
    private Context context;
    private BluetoothSocket socket;
    private OutputStream out;
    private int state = STATE_NONE;

    private PrintQueue() {
    }

    public static synchronized PrintQueue getQueue(Context context) {
        if (queue == null) {
            queue = new PrintQueue();
        }
        queue.context = context.getApplicationContext();
        return queue;
    }

    /** Queues the data and sends it, connecting first when no connection stands. */
    public void add(List<byte[]> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        synchronized (waiting) {
            waiting.addAll(data);
        }
        connect();
    }

    /** Connects to the default printer unless a connection stands. */
    public void tryConnect() {
        worker.execute(this::open);
    }

    /** Connects when needed and sends what waits; without a connection it is dropped. */
    public void connect() {
        worker.execute(() -> {
            open();
            send();
        });
    }

    /** Closes the connection. */
    public void disconnect() {
        worker.execute(() -> {
            close();
            setState(STATE_NONE);
        });
    }

    private void open() {
        if (state == STATE_CONNECTED) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String address = PrintUtil.getDefaultBluetoothDeviceAddress(context);
        if (TextUtils.isEmpty(address)) {
            return;
        }
        if (!BtUtil.isOpen(adapter)) {
            EventBus.getDefault().post(new LinkErrorEvent());
            return;
        }
        setState(STATE_CONNECTING);
        try {
            BluetoothDevice device = adapter.getRemoteDevice(address);
            BtUtil.cancelDiscovery(adapter);
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            out = socket.getOutputStream();
            AppInfo.save(context, address);
            setState(STATE_CONNECTED);
        } catch (IOException | RuntimeException e) {
            close();
            setState(STATE_NONE);
            EventBus.getDefault().post(new LinkErrorEvent());
        }
    }

    private void send() {
        List<byte[]> data;
        synchronized (waiting) {
            data = new ArrayList<>(waiting);
            waiting.clear();
        }
        if (data.isEmpty() || state != STATE_CONNECTED) {
            return;
        }
        try {
            for (byte[] chunk : data) {
                out.write(chunk);
            }
            out.flush();
        } catch (IOException e) {
            close();
            setState(STATE_LOST);
        }
    }

    private void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }
        socket = null;
        out = null;
    }

    private void setState(int state) {
        this.state = state;
        EventBus.getDefault().post(new BreakupEvent(state));
    }
}
