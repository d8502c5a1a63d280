/*
 * Builds ESC-style byte chunks for a receipt printer and returns them as a list, one chunk per
 * getDataAndReset or getDataAndClose call. Each public builder picks a 58 mm or 80 mm
 * PrinterWriter from printerDpi, writes an initial chunk, then issues alignment, font, emphasis,
 * text and line-feed calls in receipt order and ends with a partial cut. getConnectedData emits a
 * near-empty slip, getPrintData a fixed sample order, and getData the same layout filled from an
 * order bean. The width and height given to the constructor are shared by every builder, and mul
 * computes line totals for getData.
 */
package com.meldetec.www.module.printer.printutil;

import android.content.Context;
import android.text.TextUtils;

import com.meldetec.www.data.OrderInfoData;
import com.meldetec.www.util.TimeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PrintOrderDataMaker implements PrintDataMaker {
    private String qr;
    /**
     * width and height are passed to every PrinterWriter constructor in the order (height, width).
     */
    private int width;
    private int height;
    Context btService;

    /**
     * Only stores its arguments; nothing is validated, so a null context or qr is accepted.
     */
    public PrintOrderDataMaker(Context context, String qr, int width, int height) {
        this.qr = qr;
        this.width = width;
        this.height = height;
        this.btService = context;
    }

    /**
     * Produces two chunks: the bytes returned right after setting centre alignment, then a blank
     * line followed by a partial cut.
     */
    public List<byte[]> getConnectedData(int printerDpi) {
        List<byte[]> list = new ArrayList<>();
        try {
            PrinterWriter printer;
            // Exactly 58 selects the 58 mm writer; any other value, including 0 or 76, falls
            // through to the 80 mm writer.
            if (printerDpi == 58) {
                printer = new PrinterWriter58mm(height, width);
            } else {
                printer = new PrinterWriter80mm(height, width);
            }
            // 初始化printer
            printer.setAlignCenter();

            // This first chunk is taken before any text is written, so it carries only the set-up
            // bytes and alignment state, and it is sent separately from the body.
            list.add(printer.getDataAndReset());

            printer.print("    ");
            printer.printLineFeed();

            printer.feedPaperCutPartial();

            // getDataAndClose is the last call on the writer; each builder creates a new writer,
            // so no writer is reused after it is closed.
            list.add(printer.getDataAndClose());

        } catch (Exception e) {
            // Any exception discards everything collected so far, including the first chunk, so
            // callers get either the full list or an empty one and never a partial receipt.
            return new ArrayList<>();
        }
        return list;
    }

    @Override
    public List<byte[]> getPrintData(int printerDpi) {
        List<byte[]> list = new ArrayList<>();
        try {
            PrinterWriter printer;
            if (printerDpi == 58) {
                printer = new PrinterWriter58mm(height, width);
            } else {
                printer = new PrinterWriter80mm(height, width);
            }
            // 初始化printer
            printer.setAlignCenter();

            // The header chunk is separated from the body the same way as in getConnectedData, so
            // the list always has two entries on success.
            list.add(printer.getDataAndReset());

            printer.printLineFeed();
            printer.printLineFeed();

            printer.setAlignCenter();
            printer.setFontSize(0);
            printer.print("**********");
            printer.setFontSize(0);
            printer.setEmphasizedOn();
            printer.print("门口好店订单");
            printer.print("**********");
            printer.printLineFeed();

            printer.printLineFeed();

            // 打印订单头
            printer.setAlignCenter();
            printer.setFontSize(1);
            printer.print("门口好店");
            printer.setEmphasizedOff();

            printer.printLineFeed();
            printer.printLineFeed();


            // 标题模块

            printer.setFontSize(7);
            printer.setEmphasizedOn();
            printer.setAlignCenter();
            printer.print("--已在线支付--");

            printer.printLineFeed();
            printer.printLineFeed();


            printer.setFontSize(0);
            printer.printLine();
            printer.printLineFeed();


            printer.setAlignLeft();
            printer.setFontSize(0);
            printer.print("下单时间: 07-14 14:20");

            printer.printLineFeed();

            printer.setFontSize(0);
            printer.printLineFeed();
            // 时间模块

            printer.setFontSize(7);
            printer.setAlignLeft();
            printer.print("备注：1号楼10楼2号请尽快送达");

            printer.printLineFeed();

            printer.setFontSize(0);
            printer.printLineFeed();


            printer.setFontSize(0);
            printer.printLine();
            printer.printLineFeed();

            // 备注模块

            printer.setFontSize(1);
            printer.setAlignLeft();
            printer.print("代取快递：这里是名字");

            printer.printLineFeed();

            printer.setFontSize(1);
            printer.setAlignLeft();
            printer.print("电话：130****0000");

            printer.printLineFeed();


            printer.setFontSize(0);
            printer.printLine();
            printer.printLineFeed();
            //代取快递模块

            printer.setFontSize(1);
            printer.setAlignLeft();
            // printThreeData lays out name, quantity and price as one row; the hard-coded prices
            // 3, 6, 3, 1.5, 3.5, 5.5 and 8 add up to 30.5.
            printer.print(PrinterWriter.printThreeData("冰红茶", "x1", "3"));

            printer.printLineFeed();

            printer.print(PrinterWriter.printThreeData("薯片", "x1", "6"));

            printer.printLineFeed();

            printer.print(PrinterWriter.printThreeData("花生米", "x1", "3"));

            printer.printLineFeed();

            printer.print(PrinterWriter.printThreeData("卤蛋", "x1", "1.5"));

            printer.printLineFeed();

            printer.print(PrinterWriter.printThreeData("鸡爪", "x1", "3.5"));

            printer.printLineFeed();

            printer.print(PrinterWriter.printThreeData("香肠", "x1", "5.5"));

            printer.printLineFeed();

            printer.print(PrinterWriter.printThreeData("啤酒", "x2", "8"));

            printer.printLineFeed();
            // 商品列表模块

            printer.setFontSize(0);
            printer.printLine();
            printer.printLineFeed();

            printer.setFontSize(1);
            printer.setAlignLeft();
            // printInOneLine places the label and the amount on the same line; the 0 third
            // argument is used for every summary row here and in getData.
            printer.printInOneLine("立减：", "-5", 0);

            printer.printLineFeed();

            printer.setFontSize(1);
            printer.setAlignLeft();
            printer.printInOneLine("红包：", "-3", 0);

            printer.printLineFeed();

            printer.setFontSize(1);
            printer.setAlignLeft();
            printer.printInOneLine("配送费：", "2", 0);

            printer.printLineFeed();

            printer.setFontSize(1);
            printer.setAlignLeft();
            printer.printInOneLine("补差价：", "8", 0);

            printer.printLineFeed();
            //减免模块

            printer.setFontSize(0);
            printer.printLine();
            printer.printLineFeed();

            printer.setFontSize(1);
            printer.setAlignLeft();
            // The paid figure agrees with the rows above: 30.5 for goods, minus 5 and 3, plus 2
            // and 8, gives 32.5.
            printer.printInOneLine("已付：", "32.5", 0);

            printer.printLineFeed();

            printer.setFontSize(0);
            printer.printLine();
            printer.printLineFeed();
            //实付模块

            printer.setFontSize(7);
            printer.setAlignLeft();
            printer.print("示例区示例路示例大厦1A");

            printer.printLineFeed();

            printer.setFontSize(1);
            printer.printLineFeed();

            printer.setFontSize(7);
            printer.setAlignLeft();
            printer.print("好店先生收");

            printer.setFontSize(1);
            printer.printLineFeed();

            printer.setFontSize(7);
            printer.printLineFeed();

            printer.setAlignLeft();
            printer.print("130****0000");

            //地址模块


            printer.printLineFeed();

            printer.setFontSize(0);
            printer.printLine();
            printer.printLineFeed();


            printer.setAlignLeft();


            printer.print("订单号：2018031521192S7AV29");

            printer.printLineFeed();

            printer.printLineFeed();

            printer.setAlignCenter();
            printer.setFontSize(0);
            printer.print("**************");
            printer.setFontSize(7);
            printer.setEmphasizedOn();
            printer.print("完");
            printer.setEmphasizedOff();
            printer.setFontSize(0);
            printer.print("**************");

            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();

            // The four line feeds before the cut push the last printed line past the cutter so it
            // is not sliced off.
            printer.feedPaperCutPartial();
            list.add(printer.getDataAndClose());
        } catch (Exception e) {
            return new ArrayList<>();
        }
        return list;
    }


    /**
     * Fills the sample layout from orderBean; a null bean, a null goods list or a null goods name
     * raises inside the try and yields an empty list instead of a receipt.
     */
    public List<byte[]> getData(int printerDpi, OrderInfoData.DataBean orderBean) {
        List<byte[]> list = new ArrayList<>();
        try {
            PrinterWriter printer;
            if (printerDpi == 58) {
                printer = new PrinterWriter58mm(height, width);
            } else {
                printer = new PrinterWriter80mm(height, width);
            }
            // 初始化printer
            printer.setAlignCenter();

            // Same two-chunk split as the other builders: set-up bytes first, the whole receipt
            // body second.
            list.add(printer.getDataAndReset());

            printer.printLineFeed();
            printer.printLineFeed();

            printer.setAlignCenter();
            printer.setFontSize(0);
            printer.print("**********");
            printer.setFontSize(0);
            printer.setEmphasizedOn();
            printer.print("门口好店订单");
            printer.print("**********");
            printer.printLineFeed();

            printer.printLineFeed();

            // 打印订单头
            printer.setAlignCenter();
            printer.setFontSize(1);
            // Prefixing with an empty string turns any return type of getNickname into text before
            // printing.
            printer.print("" + orderBean.getNickname());
            printer.setEmphasizedOff();

            printer.printLineFeed();
            printer.printLineFeed();


            // 标题模块

            printer.setFontSize(7);
            printer.setEmphasizedOn();
            printer.setAlignCenter();
            printer.print("--已在线支付--");

            printer.printLineFeed();
            printer.printLineFeed();


            printer.setFontSize(0);
            printer.printLine();
            printer.printLineFeed();


            printer.setAlignLeft();
            printer.setFontSize(0);
            // The order time from getAdd_time is rendered with the pattern yyyy-MM-dd HH:mm via
            // TimeUtils, so the minute is the finest unit printed.
            printer.print("下单时间: " + TimeUtils.formatData("yyyy-MM-dd HH:mm", orderBean.getAdd_time()));

            printer.printLineFeed();

            printer.setFontSize(0);
            printer.printLineFeed();
            // 时间模块

            if (!TextUtils.isEmpty(orderBean.getU_remark())) {
                // The remark section and its trailing blank line are printed only when the remark
                // is non-empty, so an order without a remark loses those two lines entirely.
                printer.setFontSize(7);
                printer.setAlignLeft();
                printer.print("备注：" + orderBean.getU_remark());

                printer.printLineFeed();

                printer.setFontSize(0);
                printer.printLineFeed();
            }


            printer.setFontSize(0);
            printer.printLine();
            printer.printLineFeed();

            // The pickup section needs a non-null replace_send with both a non-empty name and a
            // non-empty phone; if either field is empty the whole block, including its separator
            // line, is skipped.
            if (orderBean.getReplace_send() != null && !TextUtils.isEmpty(orderBean.getReplace_send().getName()) && !TextUtils.isEmpty(orderBean.getReplace_send().getTel())) {
                // 备注模块
                printer.setFontSize(1);
                printer.setAlignLeft();
                printer.print("代取快递：" + orderBean.getReplace_send().getName());

                printer.printLineFeed();

                printer.setFontSize(1);
                printer.setAlignLeft();
                printer.print("电话：" + orderBean.getReplace_send().getTel());

                printer.printLineFeed();


                printer.setFontSize(0);
                printer.printLine();
                printer.printLineFeed();
            }

            //代取快递模块

            printer.setFontSize(1);
            printer.setAlignLeft();
            // The goods section always starts at font size 1 and left alignment, which every row
            // below inherits.
            List<OrderInfoData.DataBean.OrderGoodsBean> orderGoods = orderBean.getOrderGoods();

            // An empty goods list prints no rows, and the separator below follows the previous
            // section directly.
            for (int i = 0; i < orderGoods.size(); i++) {
                String goods_name = orderGoods.get(i).getGoods_name();
                // Names longer than eight characters are printed on their own line, and the
                // three-column row below uses a two-space placeholder in the name column; a
                // nine-character name therefore takes two lines while an eight-character one takes
                // one.
                if (goods_name.length() > 8) {
                    printer.print(goods_name);
                    printer.printLineFeed();
                    // The price column is the line total, not the unit price: a unit price of 3.5
                    // with quantity 2 gives mul(3.5, 2) = 7.0, and concatenating with an empty
                    // string prints it as "7.0".
                    printer.print(PrinterWriter.printThreeData("  ", "x" + orderGoods.get(i).getGoods_num(), "" + mul(orderGoods.get(i).getMarket_pric(), orderGoods.get(i).getGoods_num())));
                    printer.printLineFeed();
                } else {
                    // Short names share one row with quantity and line total, computed the same
                    // way as in the long-name branch.
                    printer.print(PrinterWriter.printThreeData(goods_name, "x" + orderGoods.get(i).getGoods_num(), "" + mul(orderGoods.get(i).getMarket_pric(), orderGoods.get(i).getGoods_num())));
                    printer.printLineFeed();
                }
            }

            // 商品列表模块

            printer.setFontSize(0);
            printer.printLine();
            printer.printLineFeed();

            printer.setFontSize(1);
            printer.setAlignLeft();
            // The discount amount is printed with a leading minus sign, so the bean value is
            // expected to be non-negative; a negative value would print as two minus signs.
            printer.printInOneLine("立减：", "-" + orderBean.getErect_money(), 0);

            printer.printLineFeed();

            printer.setFontSize(1);
            printer.setAlignLeft();
            // The red packet row always prints "-0"; it reads no field of the bean.
            printer.printInOneLine("红包：", "-" + 0, 0);

            printer.printLineFeed();

            printer.setFontSize(1);
            printer.setAlignLeft();
            printer.printInOneLine("配送费：", "" + orderBean.getFee(), 0);

            printer.printLineFeed();

            printer.setFontSize(1);
            printer.setAlignLeft();
            printer.printInOneLine("补差价：", "" + orderBean.getComplement_money(), 0);

            printer.printLineFeed();
            //减免模块

            printer.setFontSize(0);
            printer.printLine();
            printer.printLineFeed();

            printer.setFontSize(1);
            printer.setAlignLeft();
            // The paid amount is printed from getTotal_money as it stands; it is not recomputed
            // from the goods and adjustment rows, so those rows may not add up to it.
            printer.printInOneLine("已付：", "" + orderBean.getTotal_money(), 0);

            printer.printLineFeed();

            printer.setFontSize(0);
            printer.printLine();
            printer.printLineFeed();
            //实付模块

            printer.setFontSize(7);
            printer.setAlignLeft();
            // Village and building number are joined with no separator between them.
            printer.print(orderBean.getVillage() + orderBean.getBuilding_number());

            printer.printLineFeed();

            printer.setFontSize(1);
            printer.printLineFeed();

            printer.setFontSize(7);
            printer.setAlignLeft();
            printer.print(orderBean.getUsername() + "收");

            printer.setFontSize(1);
            printer.printLineFeed();

            printer.setFontSize(7);
            printer.printLineFeed();

            printer.setAlignLeft();
            printer.print("" + orderBean.getUser_tel());

            //地址模块


            printer.printLineFeed();

            printer.setFontSize(0);
            printer.printLine();
            printer.printLineFeed();


            printer.setAlignLeft();


            // The order id is printed as received, with no formatting or padding.
            printer.print("订单号：" + orderBean.getId());

            printer.printLineFeed();

            printer.printLineFeed();

            printer.setAlignCenter();
            printer.setFontSize(0);
            printer.print("**************");
            printer.setFontSize(7);
            printer.setEmphasizedOn();
            printer.print("完");
            printer.setEmphasizedOff();
            printer.setFontSize(0);
            printer.print("**************");

            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();
            printer.printLineFeed();

            printer.feedPaperCutPartial();
            // The body chunk is added only after the cut command, so every successful call returns
            // exactly two chunks.
            list.add(printer.getDataAndClose());

        } catch (Exception e) {
            // As in the other builders, failure anywhere in the body drops the header chunk too.
            return new ArrayList<>();
        }
        return list;
    }

    //乘法
    public double mul(double y, double g) {
        // Going through Double.toString gives the BigDecimal the shortest decimal form of each
        // double, so 1.1 × 3 is worked out as 1.1 × 3.0 = 3.30 and returned as 3.3, not as the
        // 3.3000000000000003 that plain double multiplication gives.
        BigDecimal b1 = new BigDecimal(Double.toString(y));
        BigDecimal b2 = new BigDecimal(Double.toString(g));
        // Converting back to double keeps the decimal product only as far as a double can hold it;
        // BigDecimal multiplication itself is exact, so no scale or rounding mode is needed.
        return b1.multiply(b2).doubleValue();
    }
}
