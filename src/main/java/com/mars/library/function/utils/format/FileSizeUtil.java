/*
 * Formats a byte count for display by dividing by 1024 until the value fits a unit.
 */
package com.mars.library.function.utils.format;

import java.util.Locale;

public class FileSizeUtil {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** A byte count in the largest unit that keeps it at 1 or more, e.g. "1.50MB". */
    public static String format(long size) {
        // Negative sizes count as 0.
        double value = Math.max(size, 0);
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Bytes print as a whole number, so 512 gives "512B". Larger units get two decimals with a
        // US dot, so 1572864 → 1536 → 1.5 gives "1.50MB". TB is the cap, so 2048 TB stays
        // "2048.00TB".
        return unit == 0 ? (long) value + UNITS[0] : String.format(Locale.US, "%.2f%s", value, UNITS[unit]);
    }
}
