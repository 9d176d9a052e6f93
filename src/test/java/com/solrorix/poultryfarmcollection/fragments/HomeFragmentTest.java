package com.solrorix.poultryfarmcollection.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.solrorix.poultryfarmcollection.AppTestBase;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.ServerRule;
import com.solrorix.poultryfarmcollection.activity.LoginActivity;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.pojo.FarmerData;
import com.solrorix.poultryfarmcollection.pojo.SupervisorData;
import com.solrorix.poultryfarmcollection.pojo.TraderData;
import com.solrorix.poultryfarmcollection.stubserver.ReplacementServer;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The Home screen's buttons and synchronisation with the replacement web service. */
public class HomeFragmentTest extends AppTestBase {

    @Rule
    public final ServerRule server = new ServerRule();

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String message(AlertDialog alert) {
        return shadowOf(alert).getMessage().toString();
    }

    /** One farmer, lifting supervisor and trader, stored as synchronisation stores them. */
    private static void storeMasterData(MainActivity activity) {
        FarmerData farmer = new FarmerData();
        farmer.setId(1);
        farmer.setFarmerName("Gopal Farm");
        farmer.setUpdated("2024-01-10 09:00:00");
        MainActivity.getFarmerManager(activity).addFarmers(Collections.singletonList(farmer));
        SupervisorData supervisor = new SupervisorData();
        supervisor.setId(1);
        supervisor.setSupervisorName("Mohan Lal");
        supervisor.setSupervisorRole(Constant.LIFTING_SUPERVISOR);
        supervisor.setUpdated("2024-01-10 09:00:00");
        MainActivity.getSupervisorManager(activity).addSupervisors(Collections.singletonList(supervisor));
        TraderData trader = new TraderData();
        trader.setId(1);
        trader.setTraderName("Sharma Traders");
        trader.setUpdated("2024-01-10 09:00:00");
        MainActivity.getTraderManager(activity).addTraders(Collections.singletonList(trader));
    }

    /** A submitted, not yet synchronised bill with one item, stored as Transaction's Submit does. */
    private static void storeUnsynchronisedBill(String billId, int userId) {
        storeBill(billId, userId, 0, "2025-03-01 08:00:00");
    }

    private static void storeBill(String billId, int userId, int synchronised, String now) {
        BillData bill = new BillData();
        bill.setBillId(billId);
        bill.setUserId(userId);
        bill.setTraderName("Sharma Traders");
        bill.setFarmerName("Gopal Farm");
        bill.setTotalSerialNo(1);
        bill.setTotalBirds(10);
        bill.setTotalWeight(21.5);
        bill.setAvgWeight(2.15);
        bill.setStartTransaction(now);
        bill.setEndTransaction(now);
        bill.setCreated(now);
        bill.setUpdated(now);
        bill.setIsSynchronized(synchronised);
        BillItemData item = new BillItemData();
        item.setBillId(billId);
        item.setSlNo(1);
        item.setBirds(10);
        item.setWeight(21.5);
        item.setAvgWeight(2.15);
        item.setRemark("");
        item.setCreated(now);
        item.setUpdated(now);
        item.setIsSynchronized(synchronised);
        ArrayList<BillItemData> items = new ArrayList<>(Collections.singletonList(item));
        bill.setBillItems(items);
        assertTrue(MainActivity.getBillManager(RuntimeEnvironment.getApplication()).addBill(bill) > 0);
        assertTrue(MainActivity.getBillItemManager(RuntimeEnvironment.getApplication()).addBillItems(items) > 0);
    }

    /** Waits until the answer is stored: the progress dialog of the last step has gone. */
    private static void waitForSynchronisation() {
        waitUntil("synchronisation", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
                fail("alert during synchronisation: " + message((AlertDialog) dialog));
            }
            return dialog instanceof ProgressDialog && !dialog.isShowing();
        });
    }

    private static AlertDialog waitForAlert() {
        waitUntil("an alert", () -> {
            AlertDialog alert = latestAlert();
            return alert != null && !(alert instanceof ProgressDialog) && alert.isShowing();
        });
        return latestAlert();
    }

    @Test
    public void startTransactionNeedsSynchronisedDataAndOffersTheDraft() {
        storeLogin(0);
        MainActivity activity = startMain().get();
        visibleFragment(activity, HomeFragment.class);

        click(activity, R.id.lnr_home_start_transaction);
        AlertDialog alert = latestAlert();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.plz_synchronize_data), message(alert));
        alert.dismiss();
        visibleFragment(activity, HomeFragment.class);

        storeMasterData(activity);
        click(activity, R.id.lnr_home_start_transaction);
        visibleFragment(activity, StartTransactionFragment.class);
        activity.onBackPressed();
        visibleFragment(activity, HomeFragment.class);

        BillData draft = new BillData();
        draft.setBillId("AG1_1");
        draft.setTraderName("Sharma Traders");
        PreferenceUtils.getInstance().setBillData(Utils.getJsonFromObject(draft));
        click(activity, R.id.lnr_home_start_transaction);
        alert = latestAlert();
        assertEquals(activity.getString(R.string.you_want_resume_transaction), message(alert));
        visibleFragment(activity, HomeFragment.class);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StartTransactionFragment start = visibleFragment(activity, StartTransactionFragment.class);
        assertEquals("AG1_1", ((BillData) start.getArguments().getSerializable("bill_data")).getBillId());
        assertEquals("Sharma Traders", ((TextView) activity.findViewById(R.id.actv_trader_name)).getText().toString());
    }

    @Test
    public void profileHistoryAndSettingsOpenAndBackReturnsHome() {
        storeLogin(0);
        MainActivity activity = startMain().get();

        click(activity, R.id.lnr_home_profile);
        visibleFragment(activity, ProfileFragment.class);
        activity.onBackPressed();
        visibleFragment(activity, HomeFragment.class);

        click(activity, R.id.lnr_home_history);
        visibleFragment(activity, HistoryFragment.class);
        activity.onBackPressed();
        visibleFragment(activity, HomeFragment.class);

        click(activity, R.id.lnr_home_settings);
        visibleFragment(activity, SettingsFragment.class);
        activity.onBackPressed();
        visibleFragment(activity, HomeFragment.class);
    }

    @Test
    public void logoutAfterConfirmClearsTheLoginAndOpensLogin() {
        storeLogin(0);
        MainActivity activity = startMain().get();

        click(activity, R.id.lnr_home_logout);
        AlertDialog confirm = latestAlert();
        assertEquals(activity.getString(R.string.logout_confirmation), message(confirm));
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(PreferenceUtils.getInstance().getLoginStatus());
        assertFalse(activity.isFinishing());

        click(activity, R.id.lnr_home_logout);
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        PreferenceUtils prefs = PreferenceUtils.getInstance();
        assertFalse(prefs.getLoginStatus());
        assertNull(prefs.getLoginData());
        assertEquals(-1, prefs.getUserId());
        assertEquals("", prefs.getUserCode());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAtTheRootAsksBeforeClosing() {
        storeLogin(0);
        MainActivity activity = startMain().get();

        activity.onBackPressed();
        AlertDialog confirm = latestAlert();
        assertEquals(activity.getString(R.string.exit_confirmation), message(confirm));
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(activity.isFinishing());
        visibleFragment(activity, HomeFragment.class);

        activity.onBackPressed();
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(PreferenceUtils.getInstance().getLoginStatus());
    }

    @Test
    public void synchroniseDownloadsMasterDataAndUploadsUnsynchronisedBills() {
        storeLogin(0);
        MainActivity activity = startMain().get();
        // a bill synchronised before, updated after the new one: the server then sends the new
        // one back no more, so only the upload's answer can mark it
        storeBill("AG1_1", USER_ID, 1, "2025-03-02 08:00:00");
        storeBill("AG1_2", USER_ID, 0, "2025-03-01 08:00:00");
        assertEquals(1, MainActivity.getBillManager(activity).getUnSynchronizeDataCount());

        click(activity, R.id.lnr_home_synchronize);
        waitForSynchronisation();

        assertEquals(3, MainActivity.getFarmerManager(activity).getCount());
        assertEquals(4, MainActivity.getSupervisorManager(activity).getCount());
        assertEquals(2, MainActivity.getTraderManager(activity).getCount());
        PreferenceUtils prefs = PreferenceUtils.getInstance();
        assertEquals("sup1234", prefs.getSupervisorPassword());
        assertEquals("admin1234", prefs.getAppAdminPassword());
        assertEquals("jali1234", prefs.getRemoveJaliPassword());
        assertEquals(0, MainActivity.getBillManager(activity).getUnSynchronizeDataCount());
        assertTrue(MainActivity.getBillItemManager(activity).getAllBillItemsByUserToSync().isEmpty());
        assertEquals(1, MainActivity.getBillItemManager(activity).getBillItemsById("AG1_2").get(0).getIsSynchronized());
        assertEquals(2, MainActivity.getBillManager(activity).getAllBillsByUser().size());

        // the server kept the uploaded bill and item: a device without them gets them back
        MainActivity.getBillManager(activity).deleteBillByUser();
        MainActivity.getBillItemManager(activity).deleteBillItemsByUser();
        click(activity, R.id.lnr_home_synchronize);
        waitForSynchronisation();
        List<BillData> bills = MainActivity.getBillManager(activity).getAllBillsByUser();
        assertEquals(1, bills.size());
        assertEquals("AG1_2", bills.get(0).getBillId());
        assertEquals(10, bills.get(0).getTotalBirds());
        assertEquals(1, bills.get(0).getIsSynchronized());
        assertEquals(1, bills.get(0).getBillItems().size());
        assertEquals(21.5, bills.get(0).getBillItems().get(0).getWeight(), 0.0001);
        assertEquals(3, MainActivity.getFarmerManager(activity).getCount());
    }

    @Test
    public void userUnknownToTheServerLosesItsBillsAndIsLoggedOut() {
        storeLogin(0);
        PreferenceUtils.getInstance().setUserId(99);
        storeUnsynchronisedBill("AG9_1", 99);
        storeUnsynchronisedBill("AG2_5", 2);
        MainActivity activity = startMain().get();

        click(activity, R.id.lnr_home_synchronize);
        AlertDialog alert = waitForAlert();
        assertEquals(activity.getString(R.string.authentication_failed), shadowOf(alert).getTitle().toString());
        assertEquals(99, PreferenceUtils.getInstance().getUserId());
        assertEquals(2, MainActivity.getBillManager(activity).getCount());

        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("only the other user's bill is left", 1, MainActivity.getBillManager(activity).getCount());
        assertTrue(MainActivity.getBillItemManager(activity).getBillItemsById("AG9_1").isEmpty());
        assertFalse(PreferenceUtils.getInstance().getLoginStatus());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void outdatedAppIsAskedToUpdateInsteadOfSynchronising() {
        server.server().setMinAppVersion("9.0");
        storeLogin(0);
        storeUnsynchronisedBill("AG1_1", USER_ID);
        MainActivity activity = startMain().get();

        click(activity, R.id.lnr_home_synchronize);
        assertEquals(activity.getString(R.string.update_app), shadowOf(waitForAlert()).getTitle().toString());
        assertEquals(0, MainActivity.getFarmerManager(activity).getCount());
        assertTrue(PreferenceUtils.getInstance().getLoginStatus());
    }

    @Test
    public void anAnswerThatCannotBeStoredShowsTheError() throws IOException {
        // the service answers 200 without its data
        server.server().stop();
        HttpServer noData = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), ReplacementServer.DEFAULT_PORT), 0);
        noData.createContext("/synchronize", exchange -> {
            byte[] body = "{\"status\":200,\"statusMessage\":\"Synchronized\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        noData.start();
        try {
            storeLogin(0);
            MainActivity activity = startMain().get();
            click(activity, R.id.lnr_home_synchronize);
            assertEquals(activity.getString(R.string.error), shadowOf(waitForAlert()).getTitle().toString());
        } finally {
            noData.stop(0);
        }
    }

    @Test
    public void openingHomeSynchronisesByItselfOnlyWhenOnAndSomethingIsUnsynchronised() {
        storeLogin(0);
        PreferenceUtils.getInstance().setAutoSynchronization(true);
        ActivityController<MainActivity> controller = startMain();
        assertNull("synchronised with nothing to send", ShadowDialog.getLatestDialog());
        controller.pause().stop().destroy();

        storeUnsynchronisedBill("AG1_1", USER_ID);
        PreferenceUtils.getInstance().setAutoSynchronization(false);
        controller = startMain();
        assertNull("synchronised while off", ShadowDialog.getLatestDialog());
        controller.pause().stop().destroy();

        PreferenceUtils.getInstance().setAutoSynchronization(true);
        MainActivity activity = startMain().get();
        waitForSynchronisation();
        assertEquals(0, MainActivity.getBillManager(activity).getUnSynchronizeDataCount());
        assertEquals(3, MainActivity.getFarmerManager(activity).getCount());
        visibleFragment(activity, HomeFragment.class);
    }
}
