package com.meldetec.www.module.printer.printutil;

/**
 * Receipts on 58 mm paper: 32 characters of the normal font a row.
 */
public class PrinterWriter58mm extends PrinterWriter {

    public PrinterWriter58mm(int height, int width) {
        super(height, width);
    }

    @Override
    protected int getLineWidth() {
        return 32;
    }
}
