package com.meldetec.www.module.printer.printutil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Writes a receipt as ESC/POS commands for a Bluetooth receipt printer, text in GBK (the
 * printers' Chinese code page). The subclasses give the paper's width in characters of the normal
 * font. Font sizes: 0 normal, 1 double height, any other double height and width.
 */
public abstract class PrinterWriter {
    private static final Charset CHARSET = Charset.forName("GBK");
    /** The columns of printThreeData: 16 + 8 + 8 characters, a row of 58 mm paper. */
    private static final int LEFT = 16;
    private static final int MIDDLE = 8;
    private static final int RIGHT = 8;

    private ByteArrayOutputStream bos = new ByteArrayOutputStream();

    /**
     * Starts with the printer's reset (ESC @). height and width are the size in dots of a picture
     * on the receipt; the receipts written here have none.
     */
    public PrinterWriter(int height, int width) {
        write(0x1B, 0x40);
    }

    /** Characters of the normal font in one row. */
    protected abstract int getLineWidth();

    private void write(int... bytes) {
        for (int b : bytes) {
            bos.write(b);
        }
    }

    public void setAlignLeft() {
        write(0x1B, 0x61, 0);
    }

    public void setAlignCenter() {
        write(0x1B, 0x61, 1);
    }

    public void setEmphasizedOn() {
        write(0x1B, 0x45, 1);
    }

    public void setEmphasizedOff() {
        write(0x1B, 0x45, 0);
    }

    public void setFontSize(int size) {
        write(0x1D, 0x21, size == 0 ? 0x00 : size == 1 ? 0x01 : 0x11);
    }

    public void print(String text) throws IOException {
        bos.write(text.getBytes(CHARSET));
    }

    public void printLineFeed() {
        write(0x0A);
    }

    /** A rule of dashes across the paper. */
    public void printLine() throws IOException {
        print(repeat('-', getLineWidth()));
    }

    /**
     * left at the start of the row and right at its end; textSize is the font's width factor less
     * one (0 for the normal width).
     */
    public void printInOneLine(String left, String right, int textSize) throws IOException {
        int width = getLineWidth() / (textSize + 1);
        print(left + repeat(' ', Math.max(1, width - columns(left) - columns(right))) + right);
    }

    /** Feeds the paper past the cutter and cuts it, leaving a hinge (GS V 66 0). */
    public void feedPaperCutPartial() {
        write(0x1D, 0x56, 66, 0);
    }

    /** The commands written so far; the writer goes on empty. */
    public byte[] getDataAndReset() {
        byte[] data = bos.toByteArray();
        bos.reset();
        return data;
    }

    /** The commands written so far; the writer takes no more. */
    public byte[] getDataAndClose() throws IOException {
        byte[] data = bos.toByteArray();
        bos.close();
        bos = null;
        return data;
    }

    /**
     * One row of three columns: left from the start (padded to 16 characters, or followed by one
     * space when longer), middle padded to 8, right flush with the end of the 8 after it.
     */
    public static String printThreeData(String left, String middle, String right) {
        StringBuilder row = new StringBuilder(left);
        row.append(repeat(' ', Math.max(1, LEFT - columns(left))));
        row.append(middle);
        row.append(repeat(' ', Math.max(1, MIDDLE - columns(middle) + RIGHT - columns(right))));
        row.append(right);
        return row.toString();
    }

    /** Printed width in characters of the normal font: a Chinese character takes two. */
    private static int columns(String text) {
        return text.getBytes(CHARSET).length;
    }

    private static String repeat(char c, int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(c);
        }
        return s.toString();
    }
}
