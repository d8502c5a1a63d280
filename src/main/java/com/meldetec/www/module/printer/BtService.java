package com.meldetec.www.module.printer;

import android.app.IntentService;
import android.content.Intent;

/**
 * Prints on the chosen Bluetooth printer in the background: OrderInfoActivity sends the order in
 * the "data" extra with the action "action_print_data". There is no Bluetooth printer here, so
 * the print job is dropped (the printing job builds the receipt).
 */
public class BtService extends IntentService {

    public BtService() {
        super("BtService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
