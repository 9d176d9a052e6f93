package com.solrorix.poultryfarmcollection.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Locale;

/** Unit conversion on a phone set to a comma-decimal language, and a database copy that fails. */
public class UtilsTest {

    private final Locale locale = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void convertsUnitsWithAFractionInACommaDecimalLocale() {
        Locale.setDefault(Locale.GERMANY);
        assertEquals(1.25, Utils.convertValueAccordingUnit(Constant.Gm, Constant.Kg, 1250), 0);
        assertEquals(2.5, Utils.convertValueAccordingUnit(Constant.Pcs, Constant.Dozen, 30), 0);
        // the scale weight is rounded to three places the same way
        assertEquals(2.346, Utils.formatDecimal(2.3456, 3), 0);
    }

    @Test
    public void aDatabaseCopyThatCannotWriteItsFileTellsTheCaller() {
        // Constant.DBPath is a path on the phone, which this machine has not got
        ImportDatabase copy = new ImportDatabase(new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
        assertThrows(IOException.class, copy::copyDataBase);
    }
}
