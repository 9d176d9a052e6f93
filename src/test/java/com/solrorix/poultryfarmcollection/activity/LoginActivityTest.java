/*
 * Tests the login screen against a replacement web service that the ServerRule starts fresh for
 * each test. start() builds and resumes LoginActivity, and login() types both fields and taps the
 * button. Because the request runs asynchronously, tests wait for a visible outcome before
 * asserting: the activity finishing, or the first alert that is not the progress dialog. Server
 * settings such as the minimum app version must be changed before start().
 */
package com.solrorix.poultryfarmcollection.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import com.solrorix.poultryfarmcollection.AppTestBase;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.ServerRule;
import com.solrorix.poultryfarmcollection.pojo.LoginData;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Login against the replacement web service. */
public class LoginActivityTest extends AppTestBase {

    /**
     * A JUnit rule runs around each test, so every test gets its own server and its own settings.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    private LoginActivity start() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Only fills and clicks; the answer arrives later, so callers wait on its effect.
     */
    private static void login(LoginActivity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.edt_email)).setText(username);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void goodLoginStoresUserAndOpensMain() {
        LoginActivity activity = start();
        // With no stored login, a fresh start opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        login(activity, "agent1", "pass1");
        // Finishing is the sign that the answer arrived and was handled.
        waitUntil("the login answer", activity::isFinishing);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Everything checked below comes from the server's answer. USER_ID and USER_CODE are
        // constants inherited from AppTestBase.
        PreferenceUtils prefs = PreferenceUtils.getInstance();
        assertTrue(prefs.getLoginStatus());
        assertEquals(USER_ID, prefs.getUserId());
        assertEquals(USER_CODE, prefs.getUserCode());
        assertEquals("pass1", prefs.getPassword());
        assertEquals(0, prefs.getMaxBillId());
        // Login data is kept as a JSON string and parsed back here to check its fields.
        LoginData data = (LoginData) Utils.getObjectFromJson(prefs.getLoginData(), LoginData.class);
        assertEquals("agent1", data.getUsername());
        assertEquals("Ravi", data.getFirstName());
        assertEquals("agent1@example.com", data.getEmail());
    }

    @Test
    public void emptyFieldsShowTheirErrorsAndSendNothing() {
        LoginActivity activity = start();
        EditText username = activity.findViewById(R.id.edt_email);
        EditText password = activity.findViewById(R.id.edt_password);

        login(activity, "", "");
        // getError returns a CharSequence. String.valueOf turns a missing error into "null", so
        // the assertion fails with a message rather than a NullPointerException.
        assertEquals(activity.getString(R.string.plz_enter_username), String.valueOf(username.getError()));
        assertEquals(activity.getString(R.string.plz_enter_password), String.valueOf(password.getError()));

        // The errors are cleared first, so a null username error afterwards shows the second
        // attempt did not set it again.
        username.setError(null);
        password.setError(null);
        login(activity, "agent1", "");
        assertNull(username.getError());
        assertEquals(activity.getString(R.string.plz_enter_password), String.valueOf(password.getError()));

        // a request always starts with the progress dialog
        idle();
        assertNull("a request was sent", ShadowDialog.getLatestDialog());
        assertFalse(PreferenceUtils.getInstance().getLoginStatus());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = start();

        login(activity, "agent1", "wrong");
        // ProgressDialog extends AlertDialog, so it is excluded; otherwise the wait would end on
        // the progress dialog instead of the error alert.
        waitUntil("the error alert", () -> latestAlert() != null && !(latestAlert() instanceof ProgressDialog));

        AlertDialog alert = latestAlert();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.error), shadowOf(alert).getTitle().toString());
        assertEquals("Invalid username or password", shadowOf(alert).getMessage().toString());
        assertFalse(PreferenceUtils.getInstance().getLoginStatus());
        assertNull(PreferenceUtils.getInstance().getLoginData());
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void outdatedAppIsAskedToUpdate() {
        // Set before start(); the test expects "9.0" to be above the app's own version.
        server.server().setMinAppVersion("9.0");
        LoginActivity activity = start();

        login(activity, "agent1", "pass1");
        waitUntil("the update dialog", () -> latestAlert() != null && !(latestAlert() instanceof ProgressDialog));

        assertEquals(activity.getString(R.string.update_app), shadowOf(latestAlert()).getTitle().toString());
        assertFalse(PreferenceUtils.getInstance().getLoginStatus());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loggedInUserGoesStraightToMain() {
        // A stored login makes the screen open Main as soon as it starts, without login() being
        // called.
        storeLogin(0);

        LoginActivity activity = start();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
