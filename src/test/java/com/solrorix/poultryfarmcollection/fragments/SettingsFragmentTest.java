/*
 * Drives Settings and Company detail inside a running MainActivity with a stored login, and reads
 * results back from the shared PreferenceUtils instance rather than from the views. Each test
 * reaches its screen the way a user would: Settings through the Home tile, and Company detail
 * through Settings. The tests check three things. Switches, the reconnection time and the report
 * type are written to preferences as they change and are shown again on reopening. Company data is
 * stored only after a correct admin or super-admin password. A badly formed company e-mail stops
 * the save before any password is asked.
 */
package com.solrorix.poultryfarmcollection.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.solrorix.poultryfarmcollection.SavedDataTestBase;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.pojo.CompanyData;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

import org.junit.Before;
import org.junit.Test;

/** Settings, opened from Home, and Company detail, opened from Settings. */
public class SettingsFragmentTest extends SavedDataTestBase {

    /**
     * Set again before each test; the helpers click views inside this activity.
     */
    private MainActivity activity;
    /**
     * Preferences the screens write to; assertions read them directly to show a value was stored,
     * not just displayed.
     */
    private PreferenceUtils prefs;

    /**
     * The login is stored before MainActivity is started, so it is already in place when the
     * activity comes up.
     */
    @Before
    public void openSettings() {
        storeLogin(0);
        prefs = PreferenceUtils.getInstance();
        activity = startMain().get();
    }

    @Test
    public void settingsAreStoredAsTheyChangeAndShownAgainOnReopening() {
        SettingsFragment settings = openSettingsFromHome();
        // Defaults on a first opening: auto synchronisation off and a reconnection time of 10.
        assertFalse(((CompoundButton) view(settings, R.id.sw_auto_synchronization)).isChecked());
        assertEquals("10", text(settings, R.id.edt_reconnection_time));

        // Each change is expected in preferences at once, with no save step between the click and
        // the read.
        view(settings, R.id.sw_auto_synchronization).performClick();
        assertTrue(prefs.getAutoSynchronization());
        view(settings, R.id.sw_save_share_transaction).performClick();
        assertTrue(prefs.getSaveShareTransaction());
        EditText reconnection = view(settings, R.id.edt_reconnection_time);
        reconnection.setText("25");
        // The typed text 25 is stored as the integer 25.
        assertEquals(25, prefs.getReconnectionTime());
        reconnection.setText("");  // an emptied field falls back to the value shown on opening
        assertEquals(10, prefs.getReconnectionTime());
        // 30 is left in the field so that the reopened screen must show it rather than the default
        // 10.
        reconnection.setText("30");
        ((Spinner) view(settings, R.id.sp_report_file_type)).setSelection(1);
        // Spinner selection callbacks are posted, so the looper is run before the preference is
        // read; position 1 is expected to be the CSV type.
        idle();
        assertEquals(Constant.CSV, prefs.getReportFileType());

        // Back returns to Home and Settings is opened again, so what it shows must come back from
        // preferences.
        activity.onBackPressed();
        visibleFragment(activity, HomeFragment.class);
        settings = openSettingsFromHome();
        assertTrue(((CompoundButton) view(settings, R.id.sw_auto_synchronization)).isChecked());
        assertTrue(((CompoundButton) view(settings, R.id.sw_save_share_transaction)).isChecked());
        assertEquals("30", text(settings, R.id.edt_reconnection_time));
        // The reopened spinner sits on position 1, matching the stored CSV type.
        assertEquals(1, ((Spinner) view(settings, R.id.sp_report_file_type)).getSelectedItemPosition());
        assertEquals(30, prefs.getReconnectionTime());
        assertEquals(Constant.CSV, prefs.getReportFileType());
    }

    @Test
    public void theProfileEntryOpensTheProfile() {
        view(openSettingsFromHome(), R.id.tv_settings_user_detail).performClick();
        visibleFragment(activity, ProfileFragment.class);
    }

    @Test
    public void companyDetailIsSavedOnlyAfterTheAdminOrSuperAdminPassword() {
        // Both passwords are set before the save, so the password dialog has values to check
        // against.
        prefs.setAppAdminPassword("admin1234");
        prefs.setAppSuperAdminPassword("super1234");
        CompanyDetailFragment company = openCompanyDetail();
        // Company detail opens on the stored company data.
        assertEquals("EXAMPLE POULTRY COMPANY", text(company, R.id.edt_company_name));

        ((EditText) view(company, R.id.edt_company_name)).setText("Green Farms");
        ((EditText) view(company, R.id.edt_company_email)).setText("office@greenfarms.in");
        ((EditText) view(company, R.id.edt_footer1)).setText("Thank you");
        view(company, R.id.btn_save).performClick();
        // super12 is a prefix of the super-admin password and matches neither password, so it is
        // refused and nothing is stored.
        AlertDialog dialog = enterPassword("super12");
        assertTrue("a wrong password keeps the dialog open", dialog.isShowing());
        assertEquals("EXAMPLE POULTRY COMPANY", prefs.getCompanyData().getCompanyName());
        assertEquals("contact@company.example", prefs.getCompanyData().getCompanyEmail());

        // The admin password is accepted on the same dialog, and only now are the company fields
        // and footer written.
        enterPassword("admin1234");
        assertFalse(dialog.isShowing());
        CompanyData stored = prefs.getCompanyData();
        assertEquals("Green Farms", stored.getCompanyName());
        assertEquals("office@greenfarms.in", stored.getCompanyEmail());
        assertEquals("Thank you", prefs.getPrintFooter1());
        // Success is reported in a snackbar with the updated-successfully message.
        assertTrue(snackbarShows(activity, activity.getString(R.string.company_detail_updated_successfully)));

        ((EditText) view(company, R.id.edt_company_name)).setText("Green Farms Ltd");
        view(company, R.id.btn_save).performClick();
        // The super-admin password unlocks the save as well.
        enterPassword("super1234");
        assertEquals("Green Farms Ltd", prefs.getCompanyData().getCompanyName());
    }

    @Test
    public void anInvalidCompanyEmailIsRefused() {
        CompanyDetailFragment company = openCompanyDetail();
        EditText email = view(company, R.id.edt_company_email);
        // Alert shown before any save; if a password dialog opened later, latestAlert would return
        // a different one.
        AlertDialog before = latestAlert();

        email.setText("");
        view(company, R.id.btn_save).performClick();
        // An empty e-mail gets the enter-email error, while a domain without a dot gets the
        // separate valid-email error.
        assertEquals(activity.getString(R.string.plz_enter_company_email), email.getError().toString());
        email.setText("owner@gmailcom");
        view(company, R.id.btn_save).performClick();
        assertEquals(activity.getString(R.string.plz_enter_valid_company_email), email.getError().toString());
        // Neither refused save reached the password step.
        assertSame("no password asked for a refused e-mail", before, latestAlert());

        email.setText("office-admin@greenfarms.in");
        view(company, R.id.btn_save).performClick();
        // A hyphenated local part is accepted, so the save moves on to a new, showing password
        // dialog.
        assertTrue(latestAlert() != before && latestAlert().isShowing());

        // Direct checks of Utils.isEmailValid: dotted and plus-tagged local parts with a
        // multi-part domain pass. These fail: a missing at sign, an empty local part or domain, a
        // dotless domain, a space, or a domain starting with a hyphen.
        assertTrue(Utils.isEmailValid("first.last+tag@mail.example.co.in"));
        assertFalse(Utils.isEmailValid("office.greenfarms.in"));
        assertFalse(Utils.isEmailValid("@greenfarms.in"));
        assertFalse(Utils.isEmailValid("office@"));
        assertFalse(Utils.isEmailValid("owner@abc"));
        assertFalse(Utils.isEmailValid("office manager@greenfarms.in"));
        assertFalse(Utils.isEmailValid("office@-greenfarms.in"));
    }

    /**
     * Taps the Settings tile, so Home must be the shown screen, as it is after start or after
     * back.
     */
    private SettingsFragment openSettingsFromHome() {
        activity.findViewById(R.id.lnr_home_settings).performClick();
        return visibleFragment(activity, SettingsFragment.class);
    }

    /**
     * Reaches Company detail only through Settings, so both screens are opened on the way.
     */
    private CompanyDetailFragment openCompanyDetail() {
        view(openSettingsFromHome(), R.id.tv_settings_company_detail).performClick();
        return visibleFragment(activity, CompanyDetailFragment.class);
    }
}
