package com.syralia.cca.module.base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Counts shown under posts and topics (likes, comments, shares, visits, uses): below 1000 as they
 * are, then in thousands ("1.2k") and from 10000 in ten-thousands ("1.2w"), one decimal, rounded
 * down, without a trailing ".0".
 */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    public static String format(Number count) {
        long n = count == null ? 0 : Math.max(0, count.longValue());
        if (n < 1000) {
            return String.valueOf(n);
        }
        if (n < 10000) {
            return shorten(n, 1000) + "k";
        }
        return shorten(n, 10000) + "w";
    }

    public static String formatCount(Number count) {
        return format(count);
    }

    private static String shorten(long n, long unit) {
        return BigDecimal.valueOf(n).divide(BigDecimal.valueOf(unit), 1, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString();
    }
}
