/*
 * Builds the rows the history, settings and database tests start from, and holds the screen steps
 * they share. bill() fills every header field with fixed values, item() appends one weighing and
 * recomputes the bill's totals, and save() writes the bill and then its items through the managers
 * MainActivity hands out. Items must therefore be added before save(), because save() writes them
 * only once. trader(), farmer() and supervisor() build master rows. view(), text(), row(),
 * enterPassword() and snackbarShows() find or drive views on a shown screen.
 */
package com.solrorix.poultryfarmcollection;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.pojo.FarmerData;
import com.solrorix.poultryfarmcollection.pojo.SupervisorData;
import com.solrorix.poultryfarmcollection.pojo.TraderData;

import org.robolectric.RuntimeEnvironment;

/**
 * Saved bills as the Transaction screen stores them (BillManager.addBill, then
 * BillItemManager.addBillItems), master data rows, and the few screen steps the history and
 * settings tests share.
 */
public abstract class SavedDataTestBase extends AppTestBase {

    /** A bill with the fields the Start transaction screen fills; items are added with item(). */
    protected static BillData bill(String billId, int userId, String created, String trader, String vehicleNo, String farmer) {
        BillData bill = new BillData();
        bill.setBillId(billId);
        bill.setUserId(userId);
        bill.setTraderName(trader);
        // Codes come from the first character of the name, so "Ramesh Traders" gives "T-R". An
        // empty trader or farmer name throws StringIndexOutOfBoundsException.
        bill.setTraderCode("T-" + trader.charAt(0));
        bill.setLiftingSupervisor("Lifting Sup");
        bill.setLiftingSupervisorCode("LS1");
        bill.setVehicleSupervisor("Vehicle Sup");
        bill.setVehicleSupervisorCode("VS1");
        bill.setVehicleSupervisorPhone("9800000001");
        bill.setFarmerName(farmer);
        bill.setFarmerCode("F-" + farmer.charAt(0));
        bill.setVillage("Hosur");
        bill.setArea("North");
        bill.setDivision("Div 2");
        bill.setLine("L1");
        bill.setVehicleNo(vehicleNo);
        bill.setDriverName("Raju");
        bill.setMachineSerialNo("M-77");
        // Start, end, created and updated all get the same timestamp; a test that needs them to
        // differ changes them after the call.
        bill.setStartTransaction(created);
        bill.setEndTransaction(created);
        bill.setCreated(created);
        bill.setUpdated(created);
        return bill;
    }

    /** Adds an item and keeps the bill's totals as the Transaction screen does. */
    protected static BillData item(BillData bill, int birds, double weight) {
        BillItemData item = new BillItemData();
        item.setBillId(bill.getBillId());
        // The serial number is the count of items already on the bill plus one, so the first item
        // is 1 and the second is 2.
        item.setSlNo(bill.getBillItems().size() + 1);
        item.setBirds(birds);
        item.setWeight(weight);
        // The average is rounded to three decimals: 20.5 kg over 10 birds gives 2.05. Birds is
        // expected to be above zero.
        item.setAvgWeight(Math.round(weight / birds * 1000) / 1000.0);
        item.setCreated(bill.getCreated());
        item.setUpdated(bill.getCreated());
        bill.getBillItems().add(item);
        bill.setTotalSerialNo(bill.getBillItems().size());
        bill.setTotalBirds(bill.getTotalBirds() + birds);
        // The running weight is rounded to three decimals so repeated double sums stay exact to
        // the gram. The bill average then comes from the totals: items of 20.5 and 24.0 kg with 10
        // and 12 birds give 44.5 / 22 = 2.0227…, stored as 2.023.
        bill.setTotalWeight(Math.round((bill.getTotalWeight() + weight) * 1000) / 1000.0);
        bill.setAvgWeight(Math.round(bill.getTotalWeight() / bill.getTotalBirds() * 1000) / 1000.0);
        return bill;
    }

    /**
     * A non-positive result from either insert fails the test at once. The items are written only
     * after their bill, and only when there are any.
     */
    protected static BillData save(BillData bill) {
        assertTrue(MainActivity.getBillManager(RuntimeEnvironment.getApplication()).addBill(bill) > 0);
        if (!bill.getBillItems().isEmpty()) {
            assertTrue(MainActivity.getBillItemManager(RuntimeEnvironment.getApplication()).addBillItems(bill.getBillItems()) > 0);
        }
        return bill;
    }

    /** Master data rows as the web service sends them. */
    protected static TraderData trader(int id, String name, int status, int deleted) {
        TraderData trader = new TraderData();
        trader.setId(id);
        trader.setTraderName(name);
        trader.setTraderCode("T" + id);
        trader.setStatus(status);
        trader.setIsDeleted(deleted);
        trader.setUpdated("2024-03-01 08:00:00");
        return trader;
    }

    protected static FarmerData farmer(int id, String name, String code, int status, int deleted) {
        FarmerData farmer = new FarmerData();
        farmer.setId(id);
        farmer.setFarmerName(name);
        farmer.setFarmerCode(code);
        farmer.setStatus(status);
        farmer.setIsDeleted(deleted);
        farmer.setUpdated("2024-03-01 08:00:00");
        return farmer;
    }

    protected static SupervisorData supervisor(int id, String name, int role, int status, int deleted) {
        SupervisorData supervisor = new SupervisorData();
        supervisor.setId(id);
        supervisor.setSupervisorName(name);
        // The supervisor code is "S" plus the id.
        supervisor.setSupervisorCode("S" + id);
        supervisor.setSupervisorRole(role);
        supervisor.setStatus(status);
        supervisor.setIsDeleted(deleted);
        supervisor.setUpdated("2024-03-01 08:00:00");
        return supervisor;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> T view(Fragment fragment, int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller. requireView throws when the fragment has no view.
        return (T) fragment.requireView().findViewById(id);
    }

    protected static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    /** Lays the list out and returns the row at this position (the rows a user sees and taps). */
    protected static View row(RecyclerView list, int position) {
        // Measures the list at an exact 1080 by 5000 and lays it out, so holders exist for every
        // row that fits in that height. A position outside it has no holder, and the method then
        // throws NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types into the open password dialog (utils/Utils.DefaultDialogPassword*) and presses its first button. */
    protected static AlertDialog enterPassword(String password) {
        // The newest alert must be the password dialog. The click is followed by an idle so the
        // work it posts has run before the caller checks anything.
        AlertDialog dialog = latestAlert();
        ((EditText) dialog.findViewById(R.id.edt_item)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    /** True when a TextView with this text shows over the window content (where TSnackbar puts its view). */
    protected static boolean snackbarShows(Activity activity, String message) {
        // Searching from the content root covers views added over the layout.
        return holdsText(activity.findViewById(android.R.id.content), message);
    }

    /**
     * Depth-first and stops at the first match. contentEquals compares characters, so styled text
     * still matches, and isShown excludes a view whose parent is hidden.
     */
    private static boolean holdsText(View view, String message) {
        if (view instanceof TextView && message.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holdsText(((ViewGroup) view).getChildAt(i), message)) {
                    return true;
                }
            }
        }
        return false;
    }
}
