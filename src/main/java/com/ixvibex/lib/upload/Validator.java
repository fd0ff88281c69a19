package com.ixvibex.lib.upload;

import com.ixvibex.lib.util.DateUtils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Input checks and the number, size and date texts the screens show. Times are epoch milliseconds.
 */
public class Validator {

    public static final String DATE_PATTERN = "yyyy-MM-dd";
    public static final String DATE_TIME_FORMAT = DateUtils.DATE_TIME_FORMAT;
    private static final String DATE_SUPER_SHORT_HM_PATTERN = "MM-dd HH:mm";

    /**
     * Mainland China mobile numbers: 11 digits, "1" then 3-9.
     */
    private static final Pattern MOBILE_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private static final String[] BYTE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static boolean isMobilePhone(String phone) {
        return phone != null && MOBILE_PHONE.matcher(phone.trim()).matches();
    }

    public static String dateFormat(long time, String pattern) {
        return DateUtils.dateFormat(time, pattern);
    }

    /**
     * The date only, e.g. "2016-03-08".
     */
    public static String dateFormatShort(long time) {
        return dateFormat(time, DATE_PATTERN);
    }

    /**
     * Month, day and time without the year, e.g. "03-08 14:05".
     */
    public static String dateFormatSuperShortHM(long time) {
        return dateFormat(time, DATE_SUPER_SHORT_HM_PATTERN);
    }

    /**
     * Two decimals followed by unit, e.g. (12.5f, "") gives "12.50".
     */
    public static String twoPointFormat(float value, String unit) {
        return String.format(Locale.US, "%.2f", value) + unit;
    }

    /**
     * One decimal followed by unit, e.g. (4.5f, "分") gives "4.5分".
     */
    public static String onePointFormat(float value, String unit) {
        return String.format(Locale.US, "%.1f", value) + unit;
    }

    /**
     * A byte count in the largest unit that keeps it at 1 or more, with two decimals, e.g.
     * "1.50MB"; under 1 KB the whole bytes, e.g. "512B".
     */
    public static String formatByteDes(long bytes) {
        return formatBytes(bytes, "%.2f");
    }

    /**
     * As formatByteDes, rounded to a whole number, e.g. "2MB".
     */
    public static String formatByteDesNoPoint(long bytes) {
        return formatBytes(bytes, "%.0f");
    }

    private static String formatBytes(long bytes, String numberFormat) {
        // Plain bytes have no fraction.
        if (bytes < 1024) {
            return bytes + BYTE_UNITS[0];
        }
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < BYTE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, numberFormat, value) + BYTE_UNITS[unit];
    }
}
