package com.solrorix.poultryfarmcollection.printerHelper;

/**
 * String.format patterns for the bill slip on a 2-inch printer (32 columns in the normal font,
 * 42 in the small one).
 */
public class PrintFormatter {

    // Label in 18 columns, ": ", value in 12: 32 columns in all. Longer values run on.
    private static final String S_18COL__12 = "%-18s: %-12s";

    // Sl no (5, left), birds (5), weight (8) and average weight (8), right-aligned and single
    // spaced: 29 columns, leaving 3 for the "**#" marks printed after the row.
    private static final String S_5__5_8_8 = "%-5s %5s %8s %8s";

    public String getS_18col__12() {
        return S_18COL__12;
    }

    public String getS_5__5_8_8() {
        return S_5__5_8_8;
    }
}
