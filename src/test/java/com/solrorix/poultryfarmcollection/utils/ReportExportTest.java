/*
 * Tests that submitting a bill, with save/share turned on, writes the report file type chosen in
 * Settings and then offers that file through a share chooser. The setup logs in, turns on
 * save/share, starts the main activity and opens a draft bill in the transaction fragment. Each
 * test picks PDF or CSV, then calls submitAndSaveShare, which confirms the bill, accepts the
 * proposed file name and checks the file and the chooser. The test then parses the returned file
 * and looks for the bill number, the item rows and the totals.
 */
package com.solrorix.poultryfarmcollection.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.opencsv.CSVReader;
import com.solrorix.poultryfarmcollection.BillTestBase;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.fragments.TransactionFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Submitting a bill with save/share on writes the report chosen in Settings and offers to share it. */
public class ReportExportTest extends BillTestBase {

    private MainActivity activity;
    private TransactionFragment transaction;

    @Before
    public void openBillWithSaveShareOn() {
        // as on a phone: files go under external storage, inside the FileProvider's root
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // FileProvider keeps the roots it resolved in a static cache, while Robolectric gives each
        // test a new external storage directory: start each test without the previous test's roots
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        storeLogin(41);
        // Without this flag, submitting would not show the file name dialog that
        // submitAndSaveShare clicks through.
        PreferenceUtils.getInstance().setSaveShareTransaction(true);
        activity = startMain().get();
        transaction = openTransaction(activity, draftBill());
    }

    @Test
    public void pdfChosenWritesThePdfWithBillNoAndTotalsAndSharesIt() throws Exception {
        // The report type is set before submitting because it decides the extension of the name
        // the dialog proposes.
        PreferenceUtils.getInstance().setReportFileType(Constant.PDF);
        File pdf = submitAndSaveShare("PDF", ".pdf");

        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1, so the loop runs up to and including getNumberOfPages().
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        reader.close();
        assertTrue(text.toString(), text.toString().contains("AG1_42"));
        // The total is the sum of the two item weights in the CSV test: 24.600 + 20.500 = 45.100.
        assertTrue(text.toString(), text.toString().contains("45.100 kg"));
        assertTrue(text.toString(), text.toString().contains("2.050 kg"));
        assertTrue(text.toString(), text.toString().contains("Ramesh"));
    }

    @Test
    public void csvChosenWritesTheItemRowsAndSharesIt() throws Exception {
        PreferenceUtils.getInstance().setReportFileType(Constant.CSV);
        File csv = submitAndSaveShare("CSV", ".csv");

        List<List<String>> rows = new ArrayList<>();
        try (CSVReader reader = new CSVReader(new FileReader(csv))) {
            for (String[] row : reader.readAll()) {
                rows.add(Arrays.asList(row));
            }
        }
        // Each row is compared as a whole list, so the cell count must match exactly, including
        // the trailing empty cell in the item rows.
        assertTrue(rows.toString(), rows.contains(Arrays.asList(activity.getString(R.string.bill_no), "AG1_42")));
        assertTrue(rows.toString(), rows.contains(Arrays.asList("1", "12", "24.600", "2.050", "")));
        assertTrue(rows.toString(), rows.contains(Arrays.asList("2", "10", "20.500", "2.050", "")));
        assertTrue(rows.toString(), rows.contains(Arrays.asList(activity.getString(R.string.total_weight), "45.100 kg")));
    }

    /** Submits, presses Save & share in the file name dialog and checks the chooser offers the file. */
    private File submitAndSaveShare(String folder, String extension) {
        submitAndConfirm(transaction);
        AlertDialog nameDialog = latestAlert();
        String name = ((EditText) nameDialog.findViewById(R.id.edt_item)).getText().toString();
        // The proposed name is read from the dialog rather than built here, and the same name is
        // then used to find the file and the shared URI.
        assertTrue(name, name.startsWith("Transaction_") && name.endsWith(extension));
        nameDialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // This advances the main looper by 300 ms, so work posted after the click (even if
        // delayed) runs before the file and the chooser are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        File file = new File(Utils.getStorageDirectory(folder), name);
        assertTrue(file + " not written", file.isFile() && file.length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no share chooser", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The name is encoded with Uri.encode because a URI holds the file name in percent-encoded
        // form.
        assertTrue(uri.toString(), uri.toString().endsWith(Uri.encode(name)));
        return file;
    }
}
