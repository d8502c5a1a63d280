/*
 * Runs the screen for finding, pairing, connecting and disconnecting a Bluetooth printer, whose
 * layout holds seven panels of which one or two are visible at a time. Adapter and device
 * broadcasts reach the BtInterface callbacks through mBtReceiver, which is registered in onStart
 * and unregistered in onStop. Print-link state comes back from the PrintQueue singleton as
 * EventBus events handled on the main thread, and those handlers pick the panel to show. The
 * device the user chooses is saved as the default address and name through PrintUtil. The name
 * read back from PrintUtil fills the title and labels.
 */
package com.meldetec.www.module.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.base.gaom.baselib.baseutil.DialogUtil;
import com.gyf.barlibrary.ImmersionBar;
import com.meldetec.www.R;
import com.meldetec.www.app.AppInfo;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.module.printer.bt.BtInterface;
import com.meldetec.www.module.printer.bt.BtUtil;
import com.meldetec.www.module.printer.print.BreakupEvent;
import com.meldetec.www.module.printer.print.LinkErrorEvent;
import com.meldetec.www.module.printer.print.PrintQueue;
import com.meldetec.www.module.printer.print.PrintUtil;
import com.meldetec.www.module.printer.util.ToastUtil;
import com.meldetec.www.view.BottomShareMenu;

import java.lang.reflect.Method;

import de.greenrobot.event.EventBus;

/**
 * Acts as both the click target for the screen's buttons and list rows and the BtInterface sink
 * for Bluetooth broadcasts, so every handler below runs on the main thread.
 */
public class SearchBluetoothActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener
        , BtInterface {
    /**
     * Shared tag for most log lines in this class. Its text does not match the class name.
     */
    private static final String TAG = "BtService";
    /**
     * Both fields hold the default adapter, but only mAdapter is set here; bluetoothAdapter is
     * assigned in initViews. mAdapter is the one read in the event handlers, the test-print check
     * and btStatusChanged's fallback.
     */
    private BluetoothAdapter bluetoothAdapter, mAdapter = BluetoothAdapter.getDefaultAdapter();
    private ListView lv_searchblt;
    private TextView tv_title, tv_summary;
    /**
     * Created as a field, so it binds to the looper of the thread that constructs the activity. It
     * is used only to post and cancel the discovery timeout.
     */
    Handler mHandler = new Handler();
    /**
     * Passes a null intent, which btFinishDiscovery never reads, so the timeout ends the search
     * exactly like a real discovery-finished broadcast.
     */
    Runnable discoveryTimeout = new Runnable() {
        @Override
        public void run() {
            btFinishDiscovery(null);
        }
    };
    private SearchBleAdapter searchBleAdapter;
    /**
     * Set only after createBond has been invoked for a device. It is cleared, and that device
     * connected, when a BOND_BONDED broadcast arrives with the same address. A newer bond request
     * replaces an older one.
     */
    private BluetoothDevice pendingBondDevice;
    @BindView(R.id.breakupLL)
    View breakupLL;
    @BindView(R.id.closeBlueLL)
    View closeBlueLL;
    @BindView(R.id.successLL)
    View successLL;
    @BindView(R.id.searchLL)
    View searchLL;
    @BindView(R.id.searchingLL)
    View searchingLL;
    @BindView(R.id.linkingDayinjiLL)
    View linkingDayinjiLL;
    @BindView(R.id.searchResultll)
    View searchResultll;
    @BindView(R.id.tv_searchingdayinji)
    TextView tv_searchingdayinji;
    @BindView(R.id.bluename)
    TextView bluename;
    /**
     * Static and global. It is true from initViews until onDestroy, so other code can tell whether
     * this screen exists.
     */
    public static boolean activityAlive = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_searchbooth;
    }

    @Override
    protected void initViews() {
        // Runs first in initViews, before any view lookup.
        activityAlive = true;
        setTitle("添加打印机");
        lv_searchblt = (ListView) findViewById(R.id.lv_searchblt);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_summary = (TextView) findViewById(R.id.tv_summary);
        // 初始化蓝牙适配器
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Starts with no device list; rows arrive one by one from btFoundDevice.
        searchBleAdapter = new SearchBleAdapter(this, null);
        lv_searchblt.setAdapter(searchBleAdapter);
        //是否有已经绑定的打印机
        init();
        lv_searchblt.setOnItemClickListener(this);
        tv_title.setOnClickListener(this);
        tv_summary.setOnClickListener(this);
        findViewById(R.id.head_back).setOnClickListener(this);
        findViewById(R.id.researchblue).setOnClickListener(this);
        //找不到设备
        findViewById(R.id.searchNot).setOnClickListener(this);
        findViewById(R.id.openblue).setOnClickListener(this);
        findViewById(R.id.breakup).setOnClickListener(this);
        findViewById(R.id.dayintest).setOnClickListener(this);

        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .init();
        // Paired with unregister in onDestroy. Registration is what lets the two onEventMainThread
        // methods receive BreakupEvent and LinkErrorEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        activityAlive = false;
        // Leaving the screen tears down the printer link that init or connectPrinter opened.
        PrintQueue.getQueue(getApplicationContext()).disconnect();
    }

    @Override
    protected void initData() {
        // Chooses the first panel from the adapter's current state; the null intent is never read
        // by btStatusChanged.
        btStatusChanged(null);
    }

    @Override
    protected void initListener() {

    }

    /**
     * Reconnects a printer that is already bonded, and does nothing when Bluetooth is off or no
     * printer is bonded. It is also called from connectBlt, so picking a device can start a
     * connect here too.
     */
    private void init() {
        //本机打开蓝牙
        Log.e(TAG, "init");
        if (BtUtil.isOpen(bluetoothAdapter)) {
            //处理已经绑定过的打印机
            if (PrintUtil.isBondPrinter(this, bluetoothAdapter)) {
                Log.e(TAG, "已绑定蓝牙设备" + getPrinterName());
                tv_searchingdayinji.setText(getPrinterName());
                PrintQueue.getQueue(getApplicationContext()).tryConnect();
                PrintQueue.getQueue(getApplicationContext()).connect();
            }
        }
    }

    @Override
    public void btStatusChanged(Intent intent) {
        //蓝牙状态变化，需要重新初始化！
        //蓝牙关闭，重新初始化
        if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            showOnlyPanel(closeBlueLL);
        } else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
            //蓝牙开启，如果已经连接上设备则重新打开连接
            if (BluetoothController.init(this)) {
                Log.e(TAG, "BluetoothController.init");
                showOnlyPanel(linkingDayinjiLL);
                //应该是已绑定的打印机
                String defaultBluetoothDeviceName = PrintUtil.getDefaultBluetoothDeviceName(getApplicationContext());
                bluename.setText(defaultBluetoothDeviceName);
                //连接成功后，直接进行一次打印测试
                Intent intentPint = new Intent(getApplicationContext(), BtService.class);
                intentPint.setAction("action_print_test_1");
                startService(intentPint);
            } else {
                Log.e(TAG, "BluetoothController.init(this)!!!!!!");
                // Reads the state again through mAdapter before deciding. Off shows the closed
                // panel; any other state starts a fresh search.
                if (mAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                    //蓝牙关闭
                    showOnlyPanel(closeBlueLL);
                } else {
                    //蓝牙开启
                    breakupLL.setVisibility(View.GONE);
                    closeBlueLL.setVisibility(View.GONE);
                    successLL.setVisibility(View.GONE);
                    searchLL.setVisibility(View.GONE);
                    linkingDayinjiLL.setVisibility(View.GONE);
                    searchResultll.setVisibility(View.VISIBLE);
                    searchingLL.setVisibility(View.VISIBLE);
                    searchDeviceOrOpenBluetooth();
                    Log.e(TAG, "BluetoothController.init(searchDeviceOrOpenBluetooth");
                }
            }
        }
    }

    //广播接收器
    protected BroadcastReceiver mBtReceiver = new BroadcastReceiver() {

        // Drops a null intent or an empty action. Each known action goes to exactly one callback;
        // any other action is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "onReceive");
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            Log.e(TAG, "onReceive action:" + action);
            //开始查找
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                btStartDiscovery(intent);
                //查找结束
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                btFinishDiscovery(intent);
                //蓝牙状态改变
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                btStatusChanged(intent);
                //获得查找到的蓝牙设备
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                btFoundDevice(intent);
                //绑定状态变化
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                btBondStatusChange(intent);
                //配对蓝牙设备
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                btPairingRequest(intent);
            }
        }
    };

    /**
     * The four branches are tested in order and only the first match runs. For example, CONNECTED
     * while linking is visible shows success and starts a test print. LOST while linking is hidden
     * and Bluetooth is on shows the linking panel. A further LOST, now with linking visible, calls
     * tryConnect again, so each later loss retries.
     */
    public void onEventMainThread(BreakupEvent event) {
        if (event.state == PrintQueue.STATE_CONNECTED && linkingDayinjiLL.getVisibility() == View.VISIBLE) {
            showOnlyPanel(successLL);
            showToastSuccess("打印机连接成功");
            Intent intentPint = new Intent(getApplicationContext(), BtService.class);
            intentPint.setAction("action_print_test_1");
            startService(intentPint);
            Log.e(TAG, "aaaaaaaaaaaaa");
        } else if (event.state == PrintQueue.STATE_LOST && linkingDayinjiLL.getVisibility() == View.GONE && mAdapter.getState() == BluetoothAdapter.STATE_ON) {
            //正在连接...
            showOnlyPanel(linkingDayinjiLL);
            Log.e(TAG, "bbbbbbbbbbbbb");
        } else if (event.state == PrintQueue.STATE_LOST && linkingDayinjiLL.getVisibility() == View.VISIBLE && mAdapter.getState() == BluetoothAdapter.STATE_ON) {
            //重新连接...
            PrintQueue.getQueue(getApplicationContext()).tryConnect();
            Log.e(TAG, "cccccccccccccc");
        } else if (event.state == PrintQueue.STATE_CONNECTED && successLL.getVisibility() == View.GONE && !TextUtils.isEmpty(AppInfo.btAddress)) {
            //成功连接打印机
            connectBlt(mAdapter.getRemoteDevice(AppInfo.btAddress));
            showOnlyPanel(successLL);
            String defaultBluetoothDeviceName = PrintUtil.getDefaultBluetoothDeviceName(getApplicationContext());
            tv_title.setText(defaultBluetoothDeviceName);
            bluename.setText(defaultBluetoothDeviceName);
            tv_searchingdayinji.setText(defaultBluetoothDeviceName);
            showToastSuccess("打印机连接成功");
        }
    }

    /**
     * Ignores the event's contents; any link error simply returns the screen to the linking panel.
     */
    public void onEventMainThread(LinkErrorEvent event) {
        showOnlyPanel(linkingDayinjiLL);
    }


    private String getPrinterName() {
        String defaultBluetoothDeviceName = PrintUtil.getDefaultBluetoothDeviceName(this);
        // Falls back to a fixed label when no name is stored, so the label is never left blank.
        return TextUtils.isEmpty(defaultBluetoothDeviceName) ? "未知设备" : defaultBluetoothDeviceName;
    }

    /**
     * Applies the same fallback to a device's own name, which can be null for devices that report
     * none.
     */
    private String getPrinterName(String name) {
        return TextUtils.isEmpty(name) ? "未知设备" : name;
    }

    //蓝牙已开启时查找蓝牙设备
    private void searchDeviceOrOpenBluetooth() {
        // Cancelling first makes a repeated tap restart discovery rather than overlap it. When
        // Bluetooth is off, no search starts and only the panels set by the caller change.
        BtUtil.cancelDiscovery(bluetoothAdapter);
        //判断蓝牙是否开启
        if (BtUtil.isOpen(bluetoothAdapter)) {
            //开启则开始查找蓝牙设备
            BtUtil.searchDevices(bluetoothAdapter);
        }
    }

    /**
     * Shows the given panel and hides the other six. Only these seven ids
     * are handled; any other view changes nothing. The view must be non-null.
     */
    protected void showOnlyPanel(View view) {
        switch (view.getId()) {
            case R.id.breakupLL:
                searchResultll.setVisibility(View.GONE);
                breakupLL.setVisibility(View.VISIBLE);
                closeBlueLL.setVisibility(View.GONE);
                successLL.setVisibility(View.GONE);
                searchLL.setVisibility(View.GONE);
                searchingLL.setVisibility(View.GONE);
                linkingDayinjiLL.setVisibility(View.GONE);
                break;
            case R.id.closeBlueLL:
                searchResultll.setVisibility(View.GONE);
                breakupLL.setVisibility(View.GONE);
                closeBlueLL.setVisibility(View.VISIBLE);
                successLL.setVisibility(View.GONE);
                searchLL.setVisibility(View.GONE);
                searchingLL.setVisibility(View.GONE);
                linkingDayinjiLL.setVisibility(View.GONE);
                break;
            case R.id.linkingDayinjiLL:
                searchResultll.setVisibility(View.GONE);
                breakupLL.setVisibility(View.GONE);
                closeBlueLL.setVisibility(View.GONE);
                successLL.setVisibility(View.GONE);
                searchLL.setVisibility(View.GONE);
                searchingLL.setVisibility(View.GONE);
                linkingDayinjiLL.setVisibility(View.VISIBLE);
                break;
            case R.id.searchLL:
                searchResultll.setVisibility(View.GONE);
                breakupLL.setVisibility(View.GONE);
                closeBlueLL.setVisibility(View.GONE);
                successLL.setVisibility(View.GONE);
                searchLL.setVisibility(View.VISIBLE);
                searchingLL.setVisibility(View.GONE);
                linkingDayinjiLL.setVisibility(View.GONE);
                break;
            case R.id.searchResultll:
                searchResultll.setVisibility(View.VISIBLE);
                breakupLL.setVisibility(View.GONE);
                closeBlueLL.setVisibility(View.GONE);
                successLL.setVisibility(View.GONE);
                searchLL.setVisibility(View.GONE);
                searchingLL.setVisibility(View.GONE);
                linkingDayinjiLL.setVisibility(View.GONE);
                break;
            case R.id.searchingLL:
                searchResultll.setVisibility(View.GONE);
                breakupLL.setVisibility(View.GONE);
                closeBlueLL.setVisibility(View.GONE);
                successLL.setVisibility(View.GONE);
                searchLL.setVisibility(View.GONE);
                searchingLL.setVisibility(View.VISIBLE);
                linkingDayinjiLL.setVisibility(View.GONE);
                break;
            case R.id.successLL:
                searchResultll.setVisibility(View.GONE);
                breakupLL.setVisibility(View.GONE);
                closeBlueLL.setVisibility(View.GONE);
                successLL.setVisibility(View.VISIBLE);
                searchLL.setVisibility(View.GONE);
                searchingLL.setVisibility(View.GONE);
                linkingDayinjiLL.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        //注销广播接收器
        BtUtil.unregisterBluetoothReceiver(mBtReceiver, this);
        //取消蓝牙查找
        BtUtil.cancelDiscovery(bluetoothAdapter);
    }

    @Override
    public void btStartDiscovery(Intent intent) {
        // The searching indicator is shown alongside the result list, so devices found earlier
        // stay visible during a new search.
        breakupLL.setVisibility(View.GONE);
        closeBlueLL.setVisibility(View.GONE);
        successLL.setVisibility(View.GONE);
        searchLL.setVisibility(View.GONE);
        linkingDayinjiLL.setVisibility(View.GONE);
        searchResultll.setVisibility(View.VISIBLE);
        searchingLL.setVisibility(View.VISIBLE);
        //半分钟后回调btFinishDiscovery，结束搜索界面
        mHandler.postDelayed(discoveryTimeout, 30 * 1000);
    }

    @Override
    public void btFinishDiscovery(Intent intent) {
        //先取消半分钟后的回调
        mHandler.removeCallbacks(discoveryTimeout);
        //已不在搜索界面则不处理
        if (searchingLL.getVisibility() == View.GONE) {
            return;
        }

        Log.e(TAG, "btFinishDiscovery");
        breakupLL.setVisibility(View.GONE);
        closeBlueLL.setVisibility(View.GONE);
        successLL.setVisibility(View.GONE);
        searchingLL.setVisibility(View.GONE);
        linkingDayinjiLL.setVisibility(View.GONE);
        searchResultll.setVisibility(View.VISIBLE);
        // The searching indicator is swapped for the search panel, which holds the search-again
        // button, while the results stay visible.
        searchLL.setVisibility(View.VISIBLE);

    }

    @Override
    public void btFoundDevice(Intent intent) {
        BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        Log.d("1", "!");
        Log.e(TAG, "!!!!!");
        // Only the major device class is compared. Devices with either of the two classes tested
        // below are listed, and all others are ignored.
        int deviceType = bluetoothDevice.getBluetoothClass().getMajorDeviceClass();//获得设备主类型
        Log.e(TAG, "deviceType=" + deviceType);
        if (bluetoothAdapter != null && bluetoothDevice != null) {
            //pos打印蓝牙
            if (deviceType == 0x600 || deviceType == 0x1f00) {
                // The first matching device already hides the searching indicator, so the search
                // panel and list show before discovery ends.
                breakupLL.setVisibility(View.GONE);
                closeBlueLL.setVisibility(View.GONE);
                successLL.setVisibility(View.GONE);
                searchingLL.setVisibility(View.GONE);
                linkingDayinjiLL.setVisibility(View.GONE);
                searchResultll.setVisibility(View.VISIBLE);
                searchLL.setVisibility(View.VISIBLE);
                searchBleAdapter.addDevices(bluetoothDevice);
                Log.d("未知设备", bluetoothDevice.getName() == null ? "未知设备" : bluetoothDevice.getName());
                Log.d("1", "!");
            }
        }
    }

    @Override
    public void btBondStatusChange(Intent intent) {
        // The BOND_NONE case has no break, so it also runs the default branch and both log lines
        // are written.
        BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Bond changes are logged here; a bond requested from this screen is then connected.
        switch (bluetoothDevice.getBondState()) {
            case BluetoothDevice.BOND_NONE:
                Log.d("BlueToothTestActivity", "取消配对");

            default:
                Log.d("BlueToothTestActivity", "配对123");
                break;
            case BluetoothDevice.BOND_BONDING:
                Log.d("BlueToothTestActivity", "正在配对......");
                break;
            case BluetoothDevice.BOND_BONDED:
                Log.d("BlueToothTestActivity", "完成配对");
                // The address check ensures only the device bonded from this screen is connected.
                // pendingBondDevice is cleared before connecting, so a repeated BONDED broadcast
                // for the same device does not connect twice.
                if (pendingBondDevice != null && pendingBondDevice.getAddress().equals(bluetoothDevice.getAddress())) {
                    pendingBondDevice = null;
                    connectPrinter(bluetoothDevice);
                }

                break;
        }
    }

    @Override
    public void btPairingRequest(Intent intent) {
    }


    @Override
    protected void onStart() {
        super.onStart();
        //注册广播接收器
        BtUtil.registerBluetoothReceiver(mBtReceiver, this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (searchBleAdapter == null) {
            return;
        }
        final BluetoothDevice bluetoothDevice = searchBleAdapter.getItem(position);
        if (bluetoothDevice == null) {
            return;
        }

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("绑定" + getPrinterName(bluetoothDevice.getName()) + "?");
        builder.setMessage("点击确认绑定蓝牙设备");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    //取消搜索
                    BtUtil.cancelDiscovery(bluetoothAdapter);
                    //如果该设备没与本机绑定过，则先绑定
                    if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                        connectPrinter(bluetoothDevice);
                    } else {
                        Method creMethod = BluetoothDevice.class.getMethod("createBond");
                        creMethod.invoke(bluetoothDevice);
                        // Assigned after the invoke, so a throwing call leaves any earlier pending
                        // device in place.
                        pendingBondDevice = bluetoothDevice;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception clears the stored default address and name and returns to the
                    // result list with the search panel, so no half-chosen printer remains saved.
                    PrintUtil.setDefaultBluetoothDeviceAddress(getApplicationContext(), "");
                    PrintUtil.setDefaultBluetoothDeviceName(getApplicationContext(), "");
                    ToastUtil.showToast(SearchBluetoothActivity.this, "蓝牙绑定失败,请重试");
                    breakupLL.setVisibility(View.GONE);
                    closeBlueLL.setVisibility(View.GONE);
                    successLL.setVisibility(View.GONE);
                    searchingLL.setVisibility(View.GONE);
                    linkingDayinjiLL.setVisibility(View.GONE);
                    searchResultll.setVisibility(View.VISIBLE);
                    searchLL.setVisibility(View.VISIBLE);
                }

            }
        }).create().show();

    }

    /** Saves device as the default printer, connects the print queue and shows the name. */
    private void connectPrinter(BluetoothDevice device) {
        // connectBlt marks the row, runs init() and stores the device as default. The two queue
        // calls follow, and the label then shows the stored name.
        connectBlt(device);
        //连接打印机
        PrintQueue.getQueue(getApplicationContext()).tryConnect();
        PrintQueue.getQueue(getApplicationContext()).connect();
        String defaultBluetoothDeviceName = PrintUtil.getDefaultBluetoothDeviceName(getApplicationContext());
        bluename.setText(defaultBluetoothDeviceName);
    }

    /**
     * Marks the device's row as connected, refreshes the list and saves the device's address and
     * name as the default. The name saved here is what getDefaultBluetoothDeviceName later
     * returns, and it can be null.
     */
    private void connectBlt(BluetoothDevice device) {
        if (searchBleAdapter != null) {
            searchBleAdapter.setConnectedDeviceAddress(device.getAddress());
        }
        init();
        searchBleAdapter.notifyDataSetChanged();
        //保存为默认蓝牙设备
        PrintUtil.setDefaultBluetoothDeviceAddress(getApplicationContext(), device.getAddress());
        PrintUtil.setDefaultBluetoothDeviceName(getApplicationContext(), device.getName());
    }

    /**
     * Kept as a field so the anonymous click listeners inside the menu can dismiss it.
     */
    BottomShareMenu bottomShareMenu;

    /**
     * Kept as a field so the close button built in getPhoneView can dismiss it. It is assigned
     * before show(), so the button always finds it set.
     */
    AlertDialog alertDialog;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //断开
            case R.id.breakup:
                // Confirming disconnects the queue, clears the stored default address and name,
                // and shows the disconnected panel. Cancel only closes the menu.
                bottomShareMenu = new BottomShareMenu(this) {
                    @Override
                    protected View onBindView() {
                        return getLayoutInflater().inflate(R.layout.activity_breakup_layout, null);
                    }

                    @Override
                    protected void setData(View bottomView) {
                        bottomView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                bottomShareMenu.dismiss();
                            }
                        });
                        bottomView.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //断开连接
                                PrintQueue.getQueue(getApplicationContext()).disconnect();
                                PrintUtil.setDefaultBluetoothDeviceAddress(getApplicationContext(), "");
                                PrintUtil.setDefaultBluetoothDeviceName(getApplicationContext(), "");
                                showOnlyPanel(breakupLL);
                                showToast("打印机已断开");
                                bottomShareMenu.dismiss();
                            }
                        });
                    }
                };
                bottomShareMenu.show();
                break;
            case R.id.head_back:
                // While a connect is in progress, leaving asks for confirmation first; otherwise
                // the screen closes at once.
                if (linkingDayinjiLL.getVisibility() == View.VISIBLE) {
                    DialogUtil.show2Btn(this, "正在连接打印机,确定要返回么?", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    finish();
                }
                break;
            case R.id.dayintest:
                //测试打印机
                //判空
                if (TextUtils.isEmpty(AppInfo.btAddress)) {
                    ToastUtil.showToast(this, "请连接蓝牙...");
                    startActivity(new Intent(this, SearchBluetoothActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    break;
                }
                //判断是否开启蓝牙
                if (mAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                    ToastUtil.showToast(this, "蓝牙被关闭请打开...");
                } else {
                    ToastUtil.showToast(this, "打印测试...");
                    Intent intent = new Intent(getApplicationContext(), BtService.class);
                    intent.setAction("action_print_test");
                    startService(intent);
                }
                break;
            case R.id.tv_summary:
            case R.id.researchblue:
                // Does the same as btStatusChanged's search path: results and the searching
                // indicator are shown, then discovery restarts.
                breakupLL.setVisibility(View.GONE);
                closeBlueLL.setVisibility(View.GONE);
                successLL.setVisibility(View.GONE);
                searchLL.setVisibility(View.GONE);
                linkingDayinjiLL.setVisibility(View.GONE);
                searchResultll.setVisibility(View.VISIBLE);
                searchingLL.setVisibility(View.VISIBLE);
                searchDeviceOrOpenBluetooth();
                break;
            case R.id.searchNot:
                // Shows a help dialog whose layout comes from getPhoneView; the dismiss listener
                // takes no action.
                alertDialog = new AlertDialog.Builder(this).setView(getPhoneView()).create();
                alertDialog.show();
                alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
                break;
            case R.id.openblue:
                // Only asks the adapter to turn on. The panels change later, when btStatusChanged
                // handles the resulting state.
                bluetoothAdapter.enable();
                break;
        }
    }

    /**
     * 找不到设备
     */
    private View getPhoneView() {
        // Inflated without a parent because the view becomes the dialog's content. Its close
        // button dismisses the alertDialog field.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_help, null);
        inflate.findViewById(R.id.dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        return inflate;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back pressed while the linking panel is visible opens the same confirmation as the
        // header's back button. Returning true consumes the key-down event, so the default
        // handling does not close the screen. Every other key and action goes to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (linkingDayinjiLL.getVisibility() == View.VISIBLE) {
                    DialogUtil.show2Btn(this, "正在连接打印机,确定要返回么?", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    return true;
                } else {
                    return super.dispatchKeyEvent(event);
                }
            } else {
                return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }
}
