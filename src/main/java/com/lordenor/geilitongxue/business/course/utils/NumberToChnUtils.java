/*
 * Converts an int to a Chinese numeral by cutting it into four-digit groups from the lowest up.
 * Each non-zero group is written by sectionToChn, given its group unit and prepended to the
 * result, with 零 placed between groups where digits are skipped. For example, 10010 has groups 10
 * and 1 and gives 一万零一十.
 */
package com.lordenor.geilitongxue.business.course.utils;

/**
 * 阿拉伯数字转中文数字（章节序号：1→一，10→十，12→十二，101→一百零一）
 */
public class NumberToChnUtils {
    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static final String[] SECTIONS = {"", "万", "亿"};

    public static String NumberToChn(int num) {
        if (num == 0) {
            return DIGITS[0];
        }
        if (num < 0) {
            return "负" + NumberToChn(-num);
        }
        StringBuilder result = new StringBuilder();
        boolean needZero = false;
        int lower = 0;
        for (int i = 0; num > 0; i++, num /= 10000) {
            int section = num % 10000;
            if (section == 0) {
                needZero = result.length() > 0;
                continue;
            }
            String chn = sectionToChn(section) + SECTIONS[i];
            // A 零 is needed when an all-zero group was skipped, or when the group already written
            // is below 1000. In 10010 the lower group is 10, so 一万 gets a trailing 零.
            if (result.length() > 0 && (needZero || lower < 1000)) {
                chn += DIGITS[0];
            }
            result.insert(0, chn);
            needZero = false;
            lower = section;
        }
        String s = result.toString();
        // 10~19 读作“十X”而不是“一十X”
        return s.startsWith("一十") ? s.substring(1) : s;
    }

    /**
     * Walks the digits of a 1..9999 group from lowest to highest, prepending digit plus unit. A
     * zero adds one 零 only if something non-zero is already written to its right and no 零 was just
     * added, so trailing zeros drop and runs collapse: 1010 gives 一千零一十, and 1001 gives 一千零一.
     */
    private static String sectionToChn(int section) {
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int pos = 0; section > 0; pos++, section /= 10) {
            int d = section % 10;
            if (d == 0) {
                if (sb.length() > 0 && !zero) {
                    sb.insert(0, DIGITS[0]);
                    zero = true;
                }
            } else {
                sb.insert(0, DIGITS[d] + UNITS[pos]);
                zero = false;
            }
        }
        return sb.toString();
    }
}
