package com.meldetec.www.module.mine;

import android.text.TextUtils;
import android.widget.TextView;

import com.meldetec.www.R;
import com.meldetec.www.base.BaseActivity;
import com.meldetec.www.module.printer.SearchBluetoothActivity;
import com.meldetec.www.module.printer.print.PrintUtil;

/**
 * The receipt printer's settings, opened from the me page and from an order: the printer in use
 * (PrintUtil's default), and the way to SearchBluetoothActivity to find, bind and test one.
 */
public class PrinterSettingActivity extends BaseActivity {

    private TextView printerName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_printer_setting;
    }

    @Override
    protected void initViews() {
        setTitle("打印机设置");
        printerName = findViewById(R.id.printer_name);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.add_printer).setOnClickListener(v -> readyGo(SearchBluetoothActivity.class));
    }

    /** Shown again on return, as the search screen may have bound or dropped a printer. */
    @Override
    public void onResume() {
        super.onResume();
        String name = PrintUtil.getDefaultBluetoothDeviceName(this);
        printerName.setText(TextUtils.isEmpty(PrintUtil.getDefaultBluetoothDeviceAddress(this)) ? "未连接打印机" : TextUtils.isEmpty(name) ? "未知设备" : name);
    }
}
