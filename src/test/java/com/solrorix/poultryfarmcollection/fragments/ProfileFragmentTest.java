/*
 * Stores a login, starts MainActivity, opens Profile by tapping the profile tile on Home, and
 * checks that every profile field shows that login's values and that the header shows the Profile
 * title.
 */
package com.solrorix.poultryfarmcollection.fragments;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.solrorix.poultryfarmcollection.AppTestBase;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;

import org.junit.Test;

/** Profile, opened from Home, shows the stored login's data. */
public class ProfileFragmentTest extends AppTestBase {

    /**
     * Reads the text a view displays; the cast fails if the id names a view that is not a
     * TextView.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheLoggedInUsersData() {
        storeLogin(0);
        MainActivity activity = startMain().get();

        activity.findViewById(R.id.lnr_home_profile).performClick();
        // Profile must be the fragment on screen before its fields are looked up through the
        // activity.
        visibleFragment(activity, ProfileFragment.class);

        assertEquals("agent1", text(activity, R.id.edt_username));
        assertEquals(USER_CODE, text(activity, R.id.edt_usercode));
        assertEquals("Ravi", text(activity, R.id.edt_first_name));
        assertEquals("Kumar", text(activity, R.id.edt_last_name));
        assertEquals("9000000001", text(activity, R.id.edt_phone_number));
        assertEquals("agent1@example.com", text(activity, R.id.edt_email));
        assertEquals(activity.getString(R.string.profile), text(activity, R.id.tv_header));
    }
}
