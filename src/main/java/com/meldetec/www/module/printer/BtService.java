package com.meldetec.www.module.printer;

import android.app.IntentService;
import android.content.Intent;

import com.meldetec.www.data.OrderInfoData;
import com.meldetec.www.module.printer.print.PrintQueue;
import com.meldetec.www.module.printer.printutil.PrintOrderDataMaker;

import java.util.List;

/**
 * Prints on the default Bluetooth printer in the background, on 58 mm paper: "action_print_data"
 * the order in the "data" extra (OrderInfoActivity), "action_print_test" the sample receipt and
 * "action_print_test_1" the short feed that shows a new connection works (SearchBluetoothActivity).
 */
public class BtService extends IntentService {
    private static final int PAPER = 58;

    public BtService() {
        super("BtService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        PrintOrderDataMaker maker = new PrintOrderDataMaker(this, "", 0, 0);
        List<byte[]> data;
        switch (intent.getAction()) {
            case "action_print_data":
                OrderInfoData.DataBean order = (OrderInfoData.DataBean) intent.getSerializableExtra("data");
                if (order == null) {
                    return;
                }
                data = maker.getData(PAPER, order);
                break;
            case "action_print_test":
                data = maker.getPrintData(PAPER);
                break;
            case "action_print_test_1":
                data = maker.getConnectedData(PAPER);
                break;
            default:
                return;
        }
        PrintQueue.getQueue(this).add(data);
    }
}
