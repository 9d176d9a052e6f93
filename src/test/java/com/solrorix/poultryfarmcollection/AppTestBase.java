package com.solrorix.poultryfarmcollection;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.dbhelper.DbHelper;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

/**
 * What the app's tests share: the app's singletons start afresh for each test (Robolectric keeps
 * static fields between tests, but gives each test a new application, database and preferences),
 * a stored login, MainActivity as the app starts it, and waiting for work on other threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static final int USER_ID = 1;
    protected static final String USER_CODE = "AG1";

    @Before
    public void resetAppSingletons() {
        DbHelper.dbHelper = null;
        PreferenceUtils.preferenceUtils = null;
        MainActivity.billManager = null;
        MainActivity.billItemManager = null;
        MainActivity.farmerManager = null;
        MainActivity.traderManager = null;
        MainActivity.supervisorManager = null;
        MainActivity.mReceiverService = null;
        Constant.WHICH_SCREEN = "";
    }

    /** Stores the login of seed user agent1 as LoginActivity does after a good answer. */
    protected static void storeLogin(int maxBillId) {
        PreferenceUtils.getInstance().setLoginData("{\"id\":\"" + USER_ID + "\",\"userCode\":\"" + USER_CODE
                + "\",\"maxBillId\":" + maxBillId + ",\"username\":\"agent1\",\"firstName\":\"Ravi\",\"lastName\":\"Kumar\","
                + "\"phone\":\"9000000001\",\"email\":\"agent1@example.com\"}");
        PreferenceUtils.getInstance().setUserId(USER_ID);
        PreferenceUtils.getInstance().setUserCode(USER_CODE);
        PreferenceUtils.getInstance().setMaxBillId(maxBillId);
        PreferenceUtils.getInstance().setLoginStatus(true);
    }

    protected static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers from other threads arrive there). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T visibleFragment(MainActivity activity, Class<T> type) {
        idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        assertNotNull("no fragment shown", fragment);
        if (!type.isInstance(fragment)) {
            fail("shown: " + fragment.getClass().getSimpleName() + ", expected " + type.getSimpleName());
        }
        return (T) fragment;
    }

    protected static AlertDialog latestAlert() {
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
