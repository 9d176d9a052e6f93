/*
 * Tests the start-transaction form reached from Home. One trader, two supervisors of different
 * roles and two farmers, one of them deleted, are added through the managers MainActivity exposes
 * before it starts. Suggestions in the AutoCompleteTextView fields come from those records. pick
 * types a prefix, waits for the adapter to fill and taps a row, and the tests then read the fields
 * the choice filled in. A submitted form is expected to number the bill, save it as a JSON draft
 * in preferences, and open Transaction with the same bill as its argument. A draft that is already
 * saved is resumed after a prompt on Home.
 */
package com.solrorix.poultryfarmcollection.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import com.solrorix.poultryfarmcollection.App;
import com.solrorix.poultryfarmcollection.BillTestBase;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.FarmerData;
import com.solrorix.poultryfarmcollection.pojo.SupervisorData;
import com.solrorix.poultryfarmcollection.pojo.TraderData;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** Start transaction, opened from Home with farmers, supervisors and traders stored as synchronisation stores them. */
public class StartTransactionFragmentTest extends BillTestBase {

    /**
     * Fields an empty submit must mark with an error; the vehicle supervisor's phone is left out
     * because it is optional.
     */
    private static final int[] REQUIRED = {R.id.actv_trader_name, R.id.actv_trader_code, R.id.actv_lifting_supervisor,
            R.id.actv_lifting_supervisor_code, R.id.actv_vehicle_supervisor, R.id.actv_vehicle_supervisor_code,
            R.id.actv_farmer, R.id.actv_farmer_code, R.id.actv_village, R.id.actv_area, R.id.actv_division,
            R.id.edt_vehicle_no, R.id.edt_driver, R.id.edt_machine_serial_no};

    private MainActivity activity;
    /**
     * Root view of the Start transaction fragment; field and text look ids up inside it, and the
     * resume test reassigns it after reopening.
     */
    private View screen;

    @Before
    public void openFromHome() {
        // Login and records are put in place before startMain, so they exist by the time the form
        // is opened.
        storeLogin(41);
        MainActivity.getTraderManager(App.getAppContext()).checkAddUpdateTraders(Arrays.asList(trader()));
        // Anil is a lifting supervisor and Vijay a vehicle supervisor; their codes LS01 and VS01
        // both contain S0, which the role test relies on.
        MainActivity.getSupervisorManager(App.getAppContext()).checkAddUpdateSupervisors(Arrays.asList(
                supervisor(1, "Anil", "LS01", Constant.LIFTING_SUPERVISOR, "9000000011"), supervisor(2, "Vijay", "VS01", Constant.VEHICLE_SUPERVISOR, "9000000022")));
        // Ramu has isDeleted set to 1, so only Ramesh should be offered for the prefix Ram.
        MainActivity.getFarmerManager(App.getAppContext()).checkAddUpdateFarmers(Arrays.asList(
                farmer(1, "Ramesh", "FA01", 0), farmer(2, "Ramu", "FA02", 1)));
        activity = startMain().get();
        click(visibleFragment(activity, HomeFragment.class).requireView(), R.id.lnr_home_start_transaction);
        screen = visibleFragment(activity, StartTransactionFragment.class).requireView();
    }

    @Test
    public void emptySubmitMarksEachRequiredFieldAndPickingAFarmerFillsItsFields() {
        // Submitted with nothing filled: every REQUIRED field must carry an error, no draft is
        // saved and the form stays on screen.
        click(screen, R.id.btn_submit);
        for (int id : REQUIRED) {
            // The resource entry name is the failure message, so a failing assertion names the
            // field.
            assertNotNull(activity.getResources().getResourceEntryName(id), field(id).getError());
        }
        assertNull(field(R.id.edt_vehicle_supervisor_phone).getError());
        assertNull(PreferenceUtils.getInstance().getBillData());
        visibleFragment(activity, StartTransactionFragment.class);

        // only active, undeleted farmers are offered: Ramu (deleted) is not
        AutoCompleteTextView farmer = (AutoCompleteTextView) field(R.id.actv_farmer);
        // Ram matches both farmers' names, yet only one suggestion is expected.
        pick(farmer, "Ram", 0);
        assertEquals(1, farmer.getAdapter().getCount());
        assertEquals("Ramesh", text(R.id.actv_farmer));
        assertEquals("FA01", text(R.id.actv_farmer_code));
        assertEquals("Kothur", text(R.id.actv_village));
        assertEquals("North", text(R.id.actv_area));
        assertEquals("Div 1", text(R.id.actv_division));
        // Filling a field from the chosen farmer clears the error the empty submit left on it.
        assertNull(field(R.id.actv_village).getError());

        // each supervisor list offers its own role only: "S0" is in both codes
        AutoCompleteTextView liftingCode = (AutoCompleteTextView) field(R.id.actv_lifting_supervisor_code);
        // This list holds lifting supervisors only, so S0 finds LS01 alone.
        pick(liftingCode, "S0", 0);
        assertEquals(1, liftingCode.getAdapter().getCount());
        assertEquals("Anil", text(R.id.actv_lifting_supervisor));
        // a vehicle supervisor picked by code fills the name and the phone too
        pick((AutoCompleteTextView) field(R.id.actv_vehicle_supervisor_code), "VS", 0);
        assertEquals("Vijay", text(R.id.actv_vehicle_supervisor));
        assertEquals("9000000022", text(R.id.edt_vehicle_supervisor_phone));
    }

    @Test
    public void fullFormNumbersTheBillSavesTheDraftAndOpensTransaction() {
        fillForm();
        click(screen, R.id.btn_submit);

        // Transaction receives the bill under the bill_data key, and it must carry the same id as
        // the saved draft.
        TransactionFragment transaction = visibleFragment(activity, TransactionFragment.class);
        BillData passed = (BillData) transaction.requireArguments().getSerializable("bill_data");
        // With storeLogin(41), the first bill is expected to be AG1_42.
        assertEquals("AG1_42", passed.getBillId());
        BillData draft = (BillData) Utils.getObjectFromJson(PreferenceUtils.getInstance().getBillData(), BillData.class);
        assertEquals("AG1_42", draft.getBillId());
        assertEquals(1, draft.getUserId());
        assertEquals("TR01", draft.getTraderCode());
        assertEquals("LS01", draft.getLiftingSupervisorCode());
        assertEquals("Vijay", draft.getVehicleSupervisor());
        assertEquals("FA01", draft.getFarmerCode());
        // L1 is the chosen farmer's line, carried into the draft.
        assertEquals("L1", draft.getLine());
        // The typed ap09ab1234 is expected in upper case.
        assertEquals("AP09AB1234", draft.getVehicleNo());
        // The start time is filled in on submit.
        assertFalse(draft.getStartTransaction().isEmpty());
    }

    @Test
    public void billIdAlreadyStoredContinuesAfterTheLatestStoredBill() {
        // draftBill carries AG1_42, the id the form would hand out next, so the form must step
        // past it.
        BillData stored = draftBill();
        stored.setCreated("2024-04-30 10:00:00");
        MainActivity.getBillManager(activity).addBill(stored);

        fillForm();
        click(screen, R.id.btn_submit);

        BillData draft = (BillData) Utils.getObjectFromJson(PreferenceUtils.getInstance().getBillData(), BillData.class);
        // The clash moves the draft to AG1_43, while the stored maximum still reads 42 because the
        // draft itself is not yet stored.
        assertEquals("AG1_43", draft.getBillId());
        assertEquals(42, PreferenceUtils.getInstance().getMaxBillId());
    }

    @Test
    public void resumedDraftKeepsItsFarmerLine() {
        // Back to Home first, so the draft saved below is found when Start transaction is tapped
        // again.
        activity.onBackPressed();
        BillData saved = draftBill();
        saved.setLine("L7");
        // The draft is saved as JSON, the same form the screen writes; its line L7 differs from
        // the farmer's L1.
        PreferenceUtils.getInstance().setBillData(Utils.getJsonFromObject(saved));
        click(visibleFragment(activity, HomeFragment.class).requireView(), R.id.lnr_home_start_transaction);
        // Accepts the resume prompt that Home shows for a saved draft; idle lets the switch to the
        // form finish.
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        screen = visibleFragment(activity, StartTransactionFragment.class).requireView();
        // Submitted without picking a farmer again, so the resumed line must reach the new draft
        // unchanged.
        click(screen, R.id.btn_submit);

        visibleFragment(activity, TransactionFragment.class);
        BillData draft = (BillData) Utils.getObjectFromJson(PreferenceUtils.getInstance().getBillData(), BillData.class);
        assertEquals("L7", draft.getLine());
    }

    /**
     * Picks the first suggestion in four lists, which fills the code, village, area, division and
     * supervisor fields, then types the three free-text fields.
     */
    private void fillForm() {
        pick((AutoCompleteTextView) field(R.id.actv_trader_name), "Sri", 0);
        pick((AutoCompleteTextView) field(R.id.actv_lifting_supervisor), "An", 0);
        pick((AutoCompleteTextView) field(R.id.actv_vehicle_supervisor), "Vi", 0);
        pick((AutoCompleteTextView) field(R.id.actv_farmer), "Ram", 0);
        field(R.id.edt_vehicle_no).setText("ap09ab1234");
        field(R.id.edt_driver).setText("Suresh");
        field(R.id.edt_machine_serial_no).setText("M-7");
    }

    /** Types into the field, waits for the database suggestions and taps the row at the position. */
    private static void pick(AutoCompleteTextView field, String typed, int position) {
        // Focus lets the text change open the suggestion drop-down.
        field.requestFocus();
        field.setText(typed);
        ListAdapter adapter = field.getAdapter();
        // Filtering runs off the main thread, so this polls until the adapter holds a row at the
        // wanted position.
        waitUntil("suggestions for " + typed, () -> adapter.getCount() > position);
        // The drop-down may not have opened by itself, so showDropDown opens it so a row can be
        // clicked.
        if (!field.isPopupShowing()) {
            field.showDropDown();
        }
        idle();
        // The popup is reached through the private mPopup field because AutoCompleteTextView has
        // no public way to click a row; performItemClick runs the same listener a tap would.
        ListPopupWindow popup = ReflectionHelpers.getField(field, "mPopup");
        assertTrue(popup.performItemClick(position));
        // Lets the click handling that fills the other fields finish before the caller reads them.
        idle();
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    private String text(int id) {
        return field(id).getText().toString();
    }

    /**
     * Status 1 marks the trader active; its name matches the prefix Sri that fillForm types.
     */
    private static TraderData trader() {
        TraderData trader = new TraderData();
        trader.setId(1);
        trader.setTraderName("Sri Traders");
        trader.setTraderCode("TR01");
        trader.setStatus(1);
        return trader;
    }

    private static SupervisorData supervisor(int id, String name, String code, int role, String phone) {
        SupervisorData supervisor = new SupervisorData();
        supervisor.setId(id);
        supervisor.setSupervisorName(name);
        supervisor.setSupervisorCode(code);
        supervisor.setSupervisorRole(role);
        supervisor.setSupervisorPhone(phone);
        supervisor.setStatus(1);
        return supervisor;
    }

    /**
     * All farmers share village, area, division and line, so those fields cannot tell which farmer
     * was chosen; the name and code assertions do.
     */
    private static FarmerData farmer(int id, String name, String code, int deleted) {
        FarmerData farmer = new FarmerData();
        farmer.setId(id);
        farmer.setFarmerName(name);
        farmer.setFarmerCode(code);
        farmer.setFarmerVillage("Kothur");
        farmer.setFarmerArea("North");
        farmer.setFarmerDivision("Div 1");
        farmer.setFarmerLine("L1");
        farmer.setStatus(1);
        farmer.setIsDeleted(deleted);
        return farmer;
    }
}
