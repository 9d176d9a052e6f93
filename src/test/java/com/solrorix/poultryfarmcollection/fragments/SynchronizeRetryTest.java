package com.solrorix.poultryfarmcollection.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.solrorix.poultryfarmcollection.AppTestBase;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Synchronise's error path: with the web service out of reach, Synchronise tries three times, then says so. */
public class SynchronizeRetryTest extends AppTestBase {

    /** The try has failed when its progress dialog is gone and nothing else is shown. */
    private static void waitForFailedTry() {
        waitUntil("a failed try", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return !(dialog instanceof ProgressDialog) || !dialog.isShowing();
        });
    }

    @Test
    public void unreachableServiceIsTriedThreeTimesThenReported() {
        // no replacement server runs, so each call is refused
        storeLogin(0);
        MainActivity activity = startMain().get();
        activity.findViewById(R.id.lnr_home_synchronize).performClick();

        for (int attempt = 1; attempt < 3; attempt++) {
            waitForFailedTry();
            assertTrue("no alert before the third try", ShadowDialog.getLatestDialog() instanceof ProgressDialog);
            // the next try is posted a second later
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        waitForFailedTry();
        assertEquals(activity.getString(R.string.network_error_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
