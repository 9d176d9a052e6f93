/*
 * Drives the licence screen under Robolectric. start() grants the phone-state permission before
 * building the activity, so the serial key is present from the first frame. One test instead
 * builds without the permission, to cover the request and its answer. The other tests check that
 * Skip opens Login without marking the app licensed, and that Register rejects an empty field
 * silently and made-up keys with an alert.
 */
package com.solrorix.poultryfarmcollection.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.solrorix.poultryfarmcollection.AppTestBase;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The licence screen shows the serial key, Skip goes to Login, a made-up key is refused. */
public class LicenceActivityTest extends AppTestBase {

    private LicenceActivity start() {
        // The grant must come before setup, because the screen checks the permission while it is
        // being created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LicenceActivity activity = Robolectric.buildActivity(LicenceActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void skipShowsSerialKeyAndOpensLogin() {
        LicenceActivity activity = start();
        // Sixteen characters is the serial key length the screen is expected to fill.
        assertEquals(16, ((EditText) activity.findViewById(R.id.edt_serial_key)).getText().length());

        activity.findViewById(R.id.btn_skip).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing opened", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Skip closes the licence screen as well as opening Login.
        assertTrue(activity.isFinishing());
        // Skipping leaves the stored licence status unset.
        assertFalse(PreferenceUtils.getInstance().getLicenceStatus());
    }

    @Test
    public void allowingThePhonePermissionFillsTheSerialKey() {
        // Without the grant the activity asks for the permission, and the field stays empty until
        // the answer.
        LicenceActivity activity = Robolectric.buildActivity(LicenceActivity.class).setup().get();
        EditText serial = activity.findViewById(R.id.edt_serial_key);
        assertEquals(0, serial.getText().length());
        // The request code recorded here must match the one passed to the callback below.
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);

        // the user taps Allow
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The shadow only records the request, so the test delivers the answer itself, as the
        // system would after the user taps Allow.
        activity.onRequestPermissionsResult(5, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(16, serial.getText().length());
    }

    @Test
    public void registerRefusesMadeUpKeysAndStays() {
        LicenceActivity activity = start();
        EditText key = activity.findViewById(R.id.edt_licence_key);

        // empty: nothing happens
        activity.findViewById(R.id.btn_register).performClick();
        // An empty key shows no alert at all.
        assertNull(latestAlert());

        // made-up keys: Base64 text (not a key of this app) and plain text
        for (String madeUp : new String[]{"bm90IGEgbGljZW5jZSBrZXkgYXQgYWxsIQ==", "not a key"}) {
            key.setText(madeUp);
            activity.findViewById(R.id.btn_register).performClick();
            AlertDialog alert = latestAlert();
            assertNotNull("no alert for " + madeUp, alert);
            assertTrue(alert.isShowing());
            assertEquals(activity.getString(R.string.invalid_licence_key), shadowOf(alert).getMessage().toString());
            // Dismissing keeps one alert open at a time, so the next pass checks a fresh one.
            alert.dismiss();
        }

        // A rejected key neither opens another screen nor closes this one.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertFalse(PreferenceUtils.getInstance().getLicenceStatus());
    }
}
