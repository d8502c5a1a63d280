package com.meldetec.www.module.printer.printutil;

import java.util.List;

/**
 * 用于生产打印机数据的接口。
 */
public interface PrintDataMaker {
    /**
     * 获取打印机要打印的数据
     * @param printerDpi 打印纸宽度，58 表示 58mm，其余按 80mm 处理
     * @return 硬件打印机数据
     */
    List<byte[]> getPrintData(int printerDpi);
}
