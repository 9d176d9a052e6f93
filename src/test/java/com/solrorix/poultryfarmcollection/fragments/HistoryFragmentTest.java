package com.solrorix.poultryfarmcollection.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.poultryfarmcollection.SavedDataTestBase;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.adapters.HistoryAdapter;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The History screen opened from Home. */
public class HistoryFragmentTest extends SavedDataTestBase {

    private MainActivity activity;
    private HistoryFragment history;

    @Before
    public void billsAndHistoryScreen() {
        storeLogin(4);
        save(item(bill("AG1_1", 1, "2024-03-01 10:00:00", "Ramesh Traders", "KA01AB1234", "Suresh Patil"), 10, 20.5));
        save(item(bill("AG1_2", 1, "2024-03-05 09:30:00", "Mahesh Poultry", "MH12CD5678", "Anita Rao"), 12, 24.0));
        save(item(bill("AG1_3", 1, "2024-03-09 23:30:00", "Ramesh Traders", "KA05XY0001", "Vijay Kumar"), 11, 22.0));
        BillData deleted = bill("AG1_4", 1, "2024-03-06 08:00:00", "Ramesh Traders", "KA01AB1234", "Suresh Patil");
        deleted.setIsDeleted(1);
        save(item(deleted, 9, 18.0));
        save(item(bill("AG2_3", 2, "2024-03-07 08:00:00", "Ramesh Traders", "KA01AB1234", "Suresh Patil"), 8, 16.0));

        activity = startMain().get();
        activity.findViewById(R.id.lnr_home_history).performClick();
        history = visibleFragment(activity, HistoryFragment.class);
        waitUntil("the bills to load", () -> shown().size() == 3);
    }

    @Test
    public void listsThisUsersBillsAndSearchFiltersByTheChosenType() {
        assertEquals(Arrays.asList("AG1_1", "AG1_2", "AG1_3"), shown());
        RecyclerView list = view(history, R.id.recycler_view);
        View firstRow = row(list, 0);
        assertEquals("AG1_1", ((TextView) firstRow.findViewById(R.id.tv_bill_no)).getText().toString());
        assertEquals("KA01AB1234", ((TextView) firstRow.findViewById(R.id.tv_vehicle_no)).getText().toString());

        EditText search = view(history, R.id.edt_search);
        search.setText("_2");  // the first type, bill no
        assertEquals(Collections.singletonList("AG1_2"), shown());

        chooseType(2);  // trader name: the search box is cleared and all bills come back
        assertEquals(3, shown().size());
        search.setText("ramesh");
        assertEquals(Arrays.asList("AG1_1", "AG1_3"), shown());

        chooseType(3);  // vehicle no
        search.setText("mh12");
        assertEquals(Collections.singletonList("AG1_2"), shown());

        chooseType(4);  // farmer name
        search.setText("Vijay");
        assertEquals(Collections.singletonList("AG1_3"), shown());
        search.setText("nobody");
        assertEquals(0, shown().size());
        assertEquals(View.VISIBLE, view(history, R.id.tv_record_not_found).getVisibility());
    }

    @Test
    public void aDateRangeFindsTheBillsCreatedOnThoseDays() {
        chooseType(1);
        assertEquals(View.VISIBLE, view(history, R.id.lnr_date_selection).getVisibility());
        pickDate(R.id.edt_start_date, 2024, 2, 5);
        pickDate(R.id.edt_end_date, 2024, 2, 9);
        assertEquals("05/03/2024", text(history, R.id.edt_start_date));

        view(history, R.id.btn_search).performClick();
        // AG1_3 was made at 23:30 on the last day; AG1_4 (deleted) and AG2_3 (another user) are left out
        waitUntil("the date search", () -> shown().equals(Arrays.asList("AG1_2", "AG1_3")));
    }

    @Test
    public void deleteAllNeedsTheSupervisorPasswordAndSoftDeletesTheShownBills() {
        PreferenceUtils.getInstance().setSupervisorPassword("sup1234");
        chooseType(2);
        ((EditText) view(history, R.id.edt_search)).setText("Ramesh");
        assertEquals(Arrays.asList("AG1_1", "AG1_3"), shown());

        activity.findViewById(R.id.tv_delete_all).performClick();
        AlertDialog dialog = enterPassword("sup12345");
        assertTrue("a wrong password keeps the dialog open", dialog.isShowing());
        assertEquals(3, MainActivity.getBillManager(activity).getAllBillsByUser().size());

        enterPassword("sup1234");
        waitUntil("the delete", () -> shown().isEmpty() && snackbarShows(activity, activity.getString(R.string.record_deleted_successfully)));
        List<BillData> left = MainActivity.getBillManager(activity).getAllBillsByUser();
        assertEquals(1, left.size());
        assertEquals("AG1_2", left.get(0).getBillId());
        BillItemData deletedItem = MainActivity.getBillItemManager(activity).getBillItemsById("AG1_3").get(0);
        assertEquals(1, deletedItem.getIsDeleted());
        assertEquals(0, deletedItem.getIsSynchronized());
        // the bill that was not shown stays listed
        ((EditText) view(history, R.id.edt_search)).setText("");
        assertEquals(Collections.singletonList("AG1_2"), shown());
    }

    private List<String> shown() {
        RecyclerView list = history.getView() == null ? null : view(history, R.id.recycler_view);
        List<String> ids = new ArrayList<>();
        if (list != null && list.getAdapter() != null) {
            HistoryAdapter adapter = (HistoryAdapter) list.getAdapter();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                ids.add(adapter.getItem(i).getBillId());
            }
        }
        Collections.sort(ids);
        return ids;
    }

    private void chooseType(int position) {
        Spinner types = view(history, R.id.sp_filter_type);
        types.setSelection(position);
        idle();
        assertEquals(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.history_filter_type)[position],
                types.getSelectedItem());
    }

    private void pickDate(int field, int year, int month, int day) {
        view(history, field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
