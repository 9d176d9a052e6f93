package com.solrorix.poultryfarmcollection.printerHelper;

import java.io.ByteArrayOutputStream;

/**
 * Builds ESC/POS command bytes for the Bluetooth receipt printer.
 */
public class PrinterHelper {

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte LF = 0x0A;

    /** nFontStyle bit: emphasized (bold) text, ESC E. */
    public static final int FONT_STYLE_BOLD = 0x08;
    /** nFontStyle bit: 1-dot underline, ESC -. */
    public static final int FONT_STYLE_UNDERLINE = 0x80;
    /** nFontStyle bit: 2-dot underline, ESC -. */
    public static final int FONT_STYLE_UNDERLINE_DOUBLE = 0x100;

    private static final int FONT_STYLE_MASK = FONT_STYLE_BOLD | FONT_STYLE_UNDERLINE | FONT_STYLE_UNDERLINE_DOUBLE;

    /**
     * The bytes that print the text: absolute position nOrgx (ESC $, in motion units from the
     * line start), character size (GS !, width and height multipliers 0 = normal up to 7 = 8
     * times), font (ESC M, 0 = font A normal, 1 = font B small) and style (ESC E bold, ESC -
     * underline, from the FONT_STYLE_* bits), then the text in the platform charset. Every mode
     * is set on each call, so one call's style does not leak into the next. Returns null for a
     * null text or a value out of range.
     */
    public static byte[] POS_S_TextOut(String text, int nOrgx, int nWidthTimes, int nHeightTimes, int nFontType, int nFontStyle) {
        if (text == null) {
            return null;
        }
        if (nOrgx < 0 || nOrgx > 65535) {
            return null;
        }
        if (nWidthTimes < 0 || nWidthTimes > 7 || nHeightTimes < 0 || nHeightTimes > 7) {
            return null;
        }
        if (nFontType < 0 || nFontType > 4) {
            return null;
        }
        if (nFontStyle < 0 || (nFontStyle & ~FONT_STYLE_MASK) != 0) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // ESC $ nL nH: absolute print position
            out.write(new byte[]{ESC, '$', (byte) (nOrgx & 0xFF), (byte) ((nOrgx >> 8) & 0xFF)});
            // GS ! n: width multiplier in the high nibble, height in the low nibble
            out.write(new byte[]{GS, '!', (byte) ((nWidthTimes << 4) | nHeightTimes)});
            // ESC M n: character font
            out.write(new byte[]{ESC, 'M', (byte) nFontType});
            // ESC E n: emphasized on/off
            out.write(new byte[]{ESC, 'E', (byte) ((nFontStyle & FONT_STYLE_BOLD) != 0 ? 1 : 0)});
            // ESC - n: underline off, 1 dot or 2 dots
            int underline = 0;
            if ((nFontStyle & FONT_STYLE_UNDERLINE_DOUBLE) != 0) {
                underline = 2;
            } else if ((nFontStyle & FONT_STYLE_UNDERLINE) != 0) {
                underline = 1;
            }
            out.write(new byte[]{ESC, '-', (byte) underline});
            out.write(text.getBytes());
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * LF: prints the buffer and feeds one line.
     */
    public static byte[] POS_FeedLine() {
        return new byte[]{LF};
    }
}
