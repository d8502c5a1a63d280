package com.meldetec.www.module.printer.printutil;

/**
 * Receipts on 80 mm paper: 48 characters of the normal font a row.
 */
public class PrinterWriter80mm extends PrinterWriter {

    public PrinterWriter80mm(int height, int width) {
        super(height, width);
    }

    @Override
    protected int getLineWidth() {
        return 48;
    }
}
