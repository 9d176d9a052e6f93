package com.solrorix.poultryfarmcollection.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The slip's header and footer lines are centred with StringAlignUtils; an empty one is skipped. */
public class StringAlignUtilsTest {

    @Test
    public void centresInTheWidthAndGivesEmptyForNothingToPrint() {
        StringAlignUtils centre = new StringAlignUtils(10, StringAlignUtils.Alignment.CENTER);
        assertEquals("   ABCD   ", centre.format("ABCD"));
        // odd padding: the extra blank goes after the text; surrounding blanks are dropped first
        assertEquals("   ABC    ", centre.format("  ABC "));
        // longer than the width: cut into lines of the width, each centred
        assertEquals("0123456789\n   ABC    ", centre.format("0123456789ABC"));

        // the slip skips a header or footer that formats to ""
        assertEquals("", centre.format(""));
        assertEquals("", centre.format("   "));
        assertEquals("", centre.format(null));
    }
}
