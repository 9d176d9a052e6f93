/*
 * Tests the Transaction screen on the draftBill draft, opened after a stored login and a
 * remove-jali password are set. Edit and remove change bill items through dialogs and write the
 * changed draft back to preferences, where draft reads it as JSON, and the totals row on screen is
 * recomputed. Submit is expected to store the bill and its items through the bill manager, clear
 * the draft and return Home. If the bill id is already taken, the bill is renumbered. Ticking
 * supervised on a row marks the item and offers to open its edit dialog.
 */
package com.solrorix.poultryfarmcollection.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.poultryfarmcollection.BillTestBase;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Transaction on a draft whose items are already weighed (sl 1: 12 birds 24.6 kg, sl 2: 10 birds 20.5 kg). */
public class TransactionFragmentTest extends BillTestBase {

    private MainActivity activity;
    /**
     * The fragment openTransaction returns for the draft, recreated before each test.
     */
    private TransactionFragment transaction;

    @Before
    public void openOnDraft() {
        storeLogin(41);
        // Set before start so the remove dialog has a password to check against.
        PreferenceUtils.getInstance().setRemoveJaliPassword("jali1234");
        activity = startMain().get();
        transaction = openTransaction(activity, draftBill());
    }

    @Test
    public void editChangesBirdsAndWeightThroughPlusMinusAndWritesRemark() {
        Dialog edit = openEditOnLastItem();
        // Edit opens on the last item, serial 2, and its serial field cannot be changed.
        assertEquals("2", text(edit, R.id.edt_dialog_edittext1));
        assertFalse(edit.findViewById(R.id.edt_dialog_edittext1).isEnabled());
        // Each step types an amount and presses plus or minus: birds go 10 + 5 − 3 = 12 and weight
        // goes 20.5 + 1 − 0.5 = 21.000.
        step(edit, R.id.edt_dialog_edittext2, "5", R.id.btn_add_birds);
        step(edit, R.id.edt_dialog_edittext2, "3", R.id.btn_remove_birds);
        step(edit, R.id.edt_dialog_edittext3, "1", R.id.btn_add_weight);
        step(edit, R.id.edt_dialog_edittext3, "0.5", R.id.btn_remove_weight);
        assertEquals("12", text(edit, R.id.tv_birds));
        assertEquals("21.000", text(edit, R.id.tv_weight));
        // Yes is found through the dialog's content view, like the step buttons.
        click(edit.findViewById(android.R.id.content), R.id.btn_dialog_yes);
        assertFalse(edit.isShowing());

        BillItemData item = draft().getBillItems().get(1);
        assertEquals(12, item.getBirds());
        assertEquals(21.0, item.getWeight(), 1e-9);
        // Average weight is 21.0 / 12 = 1.75.
        assertEquals(1.75, item.getAvgWeight(), 1e-9);
        // isUpdated counts edits: 1 after the first, 2 after the second.
        assertEquals(1, item.getIsUpdated());
        // The remark records the old and new value of each quantity that changed.
        assertEquals("Birds changed 10 to 12 and Weight changed 20.5 to 21.0", item.getRemark());
        assertEquals("24", screenText(R.id.tv_total_birds));
        // Totals are 12 + 12 = 24 birds and 24.6 + 21.0 = 45.600 kg.
        assertEquals("45.600", screenText(R.id.tv_total_weight));

        // a second birds change replaces the birds part and keeps the weight part
        edit = openEditOnLastItem();
        step(edit, R.id.edt_dialog_edittext2, "1", R.id.btn_remove_birds);
        click(edit.findViewById(android.R.id.content), R.id.btn_dialog_yes);
        item = draft().getBillItems().get(1);
        // Birds go 12 − 1 = 11; the weight part is kept from the first remark with its original
        // 20.5.
        assertEquals("Birds changed 12 to 11 and Weight changed 20.5 to 21.0", item.getRemark());
        assertEquals(2, item.getIsUpdated());
    }

    @Test
    public void removeNeedsTheRemoveJaliPasswordAndZeroesTheItem() {
        // Remove first asks for a serial number; serial 1 is the 12-bird item.
        click(transaction.requireView(), R.id.btn_remove);
        Dialog remove = ShadowDialog.getLatestDialog();
        ((EditText) remove.findViewById(R.id.edt_dialog_edittext1)).setText("1");
        click(remove.findViewById(android.R.id.content), R.id.btn_dialog_yes);

        // Yes on the remove dialog opens a password alert, which latestAlert returns.
        AlertDialog password = latestAlert();
        EditText input = password.findViewById(R.id.edt_item);
        input.setText("wrong");
        password.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // A wrong password keeps the alert open with an error on its field and leaves the item
        // untouched.
        assertTrue(password.isShowing());
        assertNotNull(input.getError());
        assertEquals(12, draft().getBillItems().get(0).getBirds());

        input.setText("jali1234");
        password.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The right password closes both the password alert and the remove dialog.
        assertFalse(password.isShowing());
        assertFalse(remove.isShowing());
        BillItemData removed = draft().getBillItems().get(0);
        assertEquals(0, removed.getBirds());
        assertEquals(0.0, removed.getWeight(), 0.0);
        // Birds and weight are zeroed and the item is flagged deleted, not dropped from the list.
        assertEquals(1, removed.getIsDeleted());
        // the removed item keeps its serial number but adds nothing to the totals
        assertEquals("2", screenText(R.id.tv_total_sl_no));
        // Only item 2 counts: 10 birds and 20.500 kg.
        assertEquals("10", screenText(R.id.tv_total_birds));
        assertEquals("20.500", screenText(R.id.tv_total_weight));
    }

    @Test
    public void submitStoresBillAndItemsClearsDraftAndReturnsHome() {
        submitAndConfirm(transaction);

        ArrayList<BillData> bills = MainActivity.getBillManager(activity).getAllBillsByUser();
        assertEquals(1, bills.size());
        BillData stored = bills.get(0);
        assertEquals("AG1_42", stored.getBillId());
        // Totals are 12 + 10 = 22 birds and 24.6 + 20.5 = 45.1 kg.
        assertEquals(22, stored.getTotalBirds());
        assertEquals(45.1, stored.getTotalWeight(), 1e-9);
        assertEquals("Ramesh", stored.getFarmerName());
        assertEquals(2, stored.getBillItems().size());
        assertEquals(20.5, stored.getBillItems().get(1).getWeight(), 1e-9);
        // The draft is cleared, and the maximum bill id becomes 42, the id the stored bill used.
        assertNull(PreferenceUtils.getInstance().getBillData());
        assertEquals(42, PreferenceUtils.getInstance().getMaxBillId());
        visibleFragment(activity, HomeFragment.class);
    }

    @Test
    public void submitOfABillIdAlreadyStoredRenumbersBillAndItems() {
        BillData earlier = draftBill();
        earlier.setCreated("2024-04-30 10:00:00");
        // An earlier bill with the same id AG1_42 but its own creation time is stored first.
        MainActivity.getBillManager(activity).addBill(earlier);

        submitAndConfirm(transaction);

        BillData stored = null;
        // The new bill is the one whose creation time differs from the earlier bill's.
        for (BillData bill : MainActivity.getBillManager(activity).getAllBillsByUser()) {
            if (!bill.getCreated().equals(earlier.getCreated())) {
                stored = bill;
            }
        }
        assertNotNull(stored);
        assertEquals("AG1_43", stored.getBillId());
        assertEquals(2, stored.getBillItems().size());
        // The maximum follows the renumbered id, 43.
        assertEquals(43, PreferenceUtils.getInstance().getMaxBillId());
    }

    @Test
    public void tickingSupervisedAsksToEditTheItem() {
        RecyclerView list = transaction.requireView().findViewById(R.id.recycler_view);
        // The list is measured and laid out by hand so that findViewHolderForAdapterPosition has a
        // bound row to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        click(list.findViewHolderForAdapterPosition(0).itemView, R.id.cb_supervised);

        // The tick is stored in the draft at once, before the prompt is answered.
        assertEquals(1, draft().getBillItems().get(0).getIsSupervised());
        AlertDialog ask = latestAlert();
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit.isShowing());
        // The edit dialog opens on the ticked item: serial 1 with 12 birds.
        assertEquals("1", text(edit, R.id.edt_dialog_edittext1));
        assertEquals("12", text(edit, R.id.tv_birds));
    }

    private Dialog openEditOnLastItem() {
        click(transaction.requireView(), R.id.btn_edit);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit.isShowing());
        return edit;
    }

    /**
     * Types the amount, then taps the plus or minus button inside the dialog's content view.
     */
    private static void step(Dialog dialog, int field, String value, int button) {
        ((EditText) dialog.findViewById(field)).setText(value);
        click(dialog.findViewById(android.R.id.content), button);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private String screenText(int id) {
        return ((TextView) transaction.requireView().findViewById(id)).getText().toString();
    }

    /**
     * Parses the saved JSON again on each call, so it reflects the latest write to preferences.
     */
    private static BillData draft() {
        return (BillData) Utils.getObjectFromJson(PreferenceUtils.getInstance().getBillData(), BillData.class);
    }
}
