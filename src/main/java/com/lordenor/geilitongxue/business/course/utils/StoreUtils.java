/*
 * Formats and parses the numbers used for course prices and amounts. Rounding methods convert the
 * double through Double.toString into a BigDecimal before rounding, and the string formatters
 * finish with subZeroAndDot to drop trailing zeros and a bare trailing dot. The PT_ constants are
 * string codes for the three payment types.
 */
package com.lordenor.geilitongxue.business.course.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class StoreUtils {
    public static String PT_ALIPAY = "0";//支付宝
    public static String PT_WX = "1";//微信
    public static String PT_YE = "2";//余额

    /**
     * 将double格式化为保留1位小数的字符串，并去掉末尾多余的0
     *
     * @param count
     * @return
     */
    public static String formatDoubleSingleBit(double count) {
        // DecimalFormat rounds with its default HALF_EVEN mode, so 3.0 becomes "3.0" and then "3"
        // after stripping.
        DecimalFormat df = new DecimalFormat("#0.0");
        return subZeroAndDot(df.format(count));
    }


    /****
     * 功能：将String转换成int，空字符串返回0
     *
     * @param str
     * @return int
     */
    public static int toInt(String str) {
        // Null or "" gives 0; any other non-numeric text throws NumberFormatException.
        return TextUtils.isEmpty(str) ? 0 : Integer.valueOf(str);
    }

    /****
     * 功能：将String转换成double，空字符串返回0
     *
     * @param str
     * @return double
     */
    public static double parseDouble(String str) {
        return TextUtils.isEmpty(str) ? 0 : Double.parseDouble(str);
    }

    //提供精确的小数位四舍五入处理。
    public static double round(double v, int scale) {
        if (scale < 0) {
            return 0;
        }
        // Building from Double.toString keeps the decimal text, so 2.345 rounds to 2.35 instead of
        // following its binary value. A negative scale returns 0 instead.
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String formatDouble(double count) {
        DecimalFormat df = new DecimalFormat("#0.00");
        return subZeroAndDot(df.format(count));
    }

    public static String formatFourDouble(double count) {
        // Keeps five decimal places before stripping, e.g. 0.123456 gives "0.12346".
        DecimalFormat df = new DecimalFormat("#0.00000");
        return subZeroAndDot(df.format(count));
    }


    public static String subZeroAndDot(double content) {
        // String.valueOf(double) always contains a dot, so 3.0 becomes "3".
        return subZeroAndDot(String.valueOf(content));
    }

    public static String retailFormatPrice(double v) {
        return subZeroAndDot(StoreUtils.round(v, 2));
    }

    public static String retailFormatPrice(double v, int scale) {
        return subZeroAndDot(StoreUtils.round(v, scale));
    }

    public static String retailFormatPrice(double v, boolean isHaveZero) {
        if (isHaveZero) {
            // The rounded double is printed as is, so 3 gives "3.0" and 3.10 gives "3.1".
            return String.valueOf(StoreUtils.round(v, 2));
        } else {
            return subZeroAndDot(StoreUtils.round(v, 2));
        }
    }

    public static String retailFormatPrice(double v, int scale, boolean isHaveZero) {
        if (isHaveZero) {
            return String.valueOf(StoreUtils.round(v, scale));
        } else {
            return subZeroAndDot(StoreUtils.round(v, scale));
        }
    }

    public static String retailFormatOrderPrice(double v) {
        // Pads whole results only: 5.0 gives "5" and then "5.00", while 5.1 stays "5.1".
        return StoreUtils.isInteger(StoreUtils.retailFormatPrice(v)) ? StoreUtils.retailFormatPrice(v) + ".00" : StoreUtils.retailFormatPrice(v);
    }

    public static boolean isInteger(String str) {
        // Sign and digit count are both optional, so "", "-" and "+" also match.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    public static String subZeroAndDot(int content) {
        // An int string has no dot, so it is returned unchanged.
        return subZeroAndDot(String.valueOf(content));
    }

    public static String subZeroAndDot(String s) {
        try {
            // Stripping happens only when a dot follows the first character, so "100" keeps its
            // zeros.
            if (s.indexOf(".") > 0) {
                // The anchor makes the lazy match remove every trailing zero: "12.500" becomes
                // "12.5" and "12.000" becomes "12.".
                s = s.replaceAll("0+?$", "");//去掉多余的0
                s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null input throws inside the try and comes back as "".
            s = "";
        }
        return s;
    }

    /**
     * 保留两位小数，多余的小数位向远离零的方向进位
     *
     * @param originalData
     * @return
     */
    public static String newFormatDoubleData(double originalData) {
        double formatData = 0;
        try {
            // ROUND_UP moves away from zero: 1.231 gives 1.24 and -1.231 gives -1.24. NaN or
            // infinity makes the BigDecimal constructor throw, leaving 0 and the result "0".
            formatData = new BigDecimal(Double.toString(originalData)).setScale(2, BigDecimal.ROUND_UP).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subZeroAndDot(formatData);
    }

    /**
     * 默认四舍五入保留两位小数
     *
     * @param originalData
     * @return
     */
    public static String formatDoubleData(double originalData) {
        double formatData = 0;
        try {
            // HALF_UP on the decimal text turns 1.005 into 1.01.
            formatData = new BigDecimal(Double.toString(originalData)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subZeroAndDot(formatData);
    }


    /**
     * 直接将后面的小数位删除
     *
     * @param originalData
     * @return
     */
    public static double formatDeleteDoubleData(double originalData) {
        double formatData = 0;
        try {
            // Truncates toward zero: 1.239 gives 1.23 and -1.239 gives -1.23. Returns a double,
            // not a string.
            formatData = new BigDecimal(Double.toString(originalData)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatData;
    }
}
