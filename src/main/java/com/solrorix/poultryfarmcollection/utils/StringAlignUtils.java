package com.solrorix.poultryfarmcollection.utils;

/**
 * Aligns text in a fixed number of columns for the printed slip. Text longer than the width is
 * cut into lines of the width, each aligned, joined by "\n".
 */
public class StringAlignUtils {

    public enum Alignment {
        LEFT, CENTER, RIGHT
    }

    private final int width;
    private final Alignment alignment;

    public StringAlignUtils(int width, Alignment alignment) {
        if (width <= 0) {
            throw new IllegalArgumentException("width must be positive");
        }
        this.width = width;
        this.alignment = alignment == null ? Alignment.LEFT : alignment;
    }

    /**
     * The text padded to the width as the alignment says. Surrounding blanks are dropped first;
     * a null, empty or blank text gives "".
     */
    public String format(String text) {
        if (text == null) {
            return "";
        }
        String trimmed = text.trim();
        if (trimmed.length() == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (String line : trimmed.split("\r?\n")) {
            if (line.length() == 0) {
                appendLine(result, line);
            }
            for (int start = 0; start < line.length(); start += width) {
                appendLine(result, line.substring(start, Math.min(line.length(), start + width)));
            }
        }
        return result.toString();
    }

    private void appendLine(StringBuilder result, String line) {
        if (result.length() > 0) {
            result.append("\n");
        }
        int padding = width - line.length();
        switch (alignment) {
            case RIGHT:
                pad(result, padding);
                result.append(line);
                break;
            case CENTER:
                pad(result, padding / 2);
                result.append(line);
                pad(result, padding - padding / 2);
                break;
            case LEFT:
            default:
                result.append(line);
                pad(result, padding);
                break;
        }
    }

    private static void pad(StringBuilder result, int count) {
        for (int i = 0; i < count; i++) {
            result.append(' ');
        }
    }
}
