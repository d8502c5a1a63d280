/*
 * Static helpers for formatting times and money and for decimal arithmetic on doubles. Every time
 * method ends in getTime(String, String), which reads its input as whole seconds since the epoch.
 * The money formatters keep at most two fraction digits and use no grouping, and the string-taking
 * formatters return their input unchanged when parsing fails.
 */
package com.meldetec.www;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MoneyUtils {

    public static String getTimeHHmmss(String timesTemp) {
        return getTime(timesTemp, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getTime(String timeMillis) {
        return getTime(timeMillis, "yyyy-MM-dd HH:mm");
    }


    public static String getTimeDay(String timeMillis) {
        return getTime(timeMillis, "yyyy-MM-dd");
    }

    public static String getTime(String timeMillis, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            // Appending 000 turns seconds into milliseconds: 1 becomes 1000 ms, one second after
            // the epoch, shown in the device's default time zone. Text that is not a plain integer
            // fails to parse and is returned as it is.
            return sdf.format(new Date(Long.parseLong(timeMillis + "000")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timeMillis;
    }

    public static String formatMoney(String money) {
        try {
            return formatMoney(Double.valueOf(money));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return money;
    }

    public static String formatMoney(double money) {
        // Uses the default locale, so the decimal separator follows the device; with half-even
        // rounding, 1234.567 gives 1234.57.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setGroupingUsed(false);
        return numberFormat.format(money);
    }

    public static double mul(double v1, double v2) {
        // Building from Double.toString avoids binary-fraction artifacts; the product is rounded
        // half-up to two places, so 1.005 times 3 gives 3.015 and then 3.02.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).setScale(2,
                BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double addDouble(double d1, double d2) {  //进行加法运算
        // With string-built values, 0.1 plus 0.2 gives 0.3 rather than 0.30000000000000004; the
        // sum is not rounded.
        BigDecimal bd1 = new BigDecimal(Double.toString(d1));
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));
        return bd1.add(bd2).doubleValue();
    }

    public static double subDouble(double d1, double d2) {  //进行减法运算
        BigDecimal bd1 = new BigDecimal(Double.toString(d1));
        BigDecimal bd2 = new BigDecimal(Double.toString(d2));
        return bd1.subtract(bd2).doubleValue();
    }

    public static String formatMoneyShow(double money) {
        try {
            if (money == 0) {
                return "0";
            }
            NumberFormat formater = NumberFormat.getInstance();
            formater.setMaximumFractionDigits(2);
            formater.setGroupingUsed(false);
            return formater.format(money);
        } catch (Exception e) {
            return money + "";
        }

    }

    public static String formatMoneyShow(String money) {
        try {
            // Empty text and the literal zeros 0, 0.0 and 0.00 return 0; any other text is parsed
            // and formatted, so 3.10 shows as 3.1.
            if (TextUtils.isEmpty(money)) {
                return "0";
            } else if (money.equals("0")
                    || money.equals("0.0")
                    || money.equals("0.00")) {
                return "0";
            } else {
                NumberFormat formater = NumberFormat.getInstance();
                formater.setMaximumFractionDigits(2);
                formater.setGroupingUsed(false);
                return formater.format(Double.parseDouble(money));
            }
        } catch (Exception e) {
            return money + "";
        }

    }

}
