/*
 * Collects the header of a collection bill (trader, lifting and vehicle supervisors, farmer with
 * village, area and division, vehicle, driver and machine serial number) and hands the finished
 * bill to the transaction screen. An optional bill passed in the arguments under "bill_data" is
 * read in onCreate and its values are copied into the fields in initializeData. Picking a row in
 * any autocomplete dropdown goes through onItemClick, which fills every field tied to that record
 * at once. On submit, onClick validates the form, writes the fields into the shared billData,
 * gives it an id of the form userCode_number, stores it as JSON in preferences and opens the
 * transaction fragment with it.
 */
package com.solrorix.poultryfarmcollection.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.adapters.FarmerAutoCompleteAdapter;
import com.solrorix.poultryfarmcollection.adapters.SupervisorAutoCompleteAdapter;
import com.solrorix.poultryfarmcollection.adapters.TraderAutoCompleteAdapter;
import com.solrorix.poultryfarmcollection.databinding.FragmentStartTransactionBinding;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.pojo.FarmerData;
import com.solrorix.poultryfarmcollection.pojo.SupervisorData;
import com.solrorix.poultryfarmcollection.pojo.TraderData;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

import java.util.Calendar;

public class StartTransactionFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private FragmentStartTransactionBinding binding;

    /**
     * Stays null for a new bill until the first valid submit creates it; for a reopened bill it is
     * the object from the arguments, which onClick updates in place.
     */
    private BillData billData;

    private TraderAutoCompleteAdapter traderNameAdapter, traderCodeAdapter;
    private TraderData traderData;

    private SupervisorData liftingSupervisorData, vehicleSupervisorData;
    private SupervisorAutoCompleteAdapter liftingSupervisorNameAdapter, liftingSupervisorCodeAdapter;
    private SupervisorAutoCompleteAdapter vehicleSupervisorNameAdapter, vehicleSupervisorCodeAdapter;
    /**
     * Set only by picking a farmer from a dropdown. onClick reads it to decide where the bill's
     * line value comes from.
     */
    private FarmerData farmerData;
    private FarmerAutoCompleteAdapter farmerCodeAdapter, farmerNameAdapter;

    public StartTransactionFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same key that onClick uses for the bundle it sends on, so the bill object
        // passes between screens under one name.
        if (getArguments() != null && getArguments().containsKey("bill_data")) {
            billData = (BillData) getArguments().getSerializable("bill_data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_start_transaction, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records this screen's class name in a shared static field before the header is set up.
        Constant.WHICH_SCREEN = getClass().getName();
        setTitleOnHeader(getString(R.string.start_transaction));
        showBackOnHeader();

        // Runs before initializeData so the upper-case filter on the vehicle number is already
        // installed when a reopened bill's value is put in with setText, which also passes through
        // the field's filters.
        initializeActions();
        initializeData();

    }

    private void initializeActions() {
        try {
            // setFilters replaces the field's whole filter array, so any filter declared in the
            // layout is dropped. Letters typed or set into the field are converted to upper case.
            binding.edtVehicleNo.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

            // One listener serves all eight dropdowns. onItemClick tells them apart by adapter
            // type and, for supervisors, by the adapter's supervisor type.
            binding.actvTraderName.setOnItemClickListener(this);
            binding.actvTraderCode.setOnItemClickListener(this);
            binding.actvLiftingSupervisor.setOnItemClickListener(this);
            binding.actvLiftingSupervisorCode.setOnItemClickListener(this);
            binding.actvVehicleSupervisor.setOnItemClickListener(this);
            binding.actvVehicleSupervisorCode.setOnItemClickListener(this);
            binding.actvFarmer.setOnItemClickListener(this);
            binding.actvFarmerCode.setOnItemClickListener(this);

            binding.btnSubmit.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeData() {
        try {
            // Name and code fields each get their own adapter instance, but both route to the same
            // onItemClick branch, so a pick from either field fills the other. A threshold of 1
            // shows suggestions after the first typed character.
            traderNameAdapter = new TraderAutoCompleteAdapter(getMainActivity());
            binding.actvTraderName.setAdapter(traderNameAdapter);
            binding.actvTraderName.setThreshold(1);

            traderCodeAdapter = new TraderAutoCompleteAdapter(getMainActivity());
            binding.actvTraderCode.setAdapter(traderCodeAdapter);
            binding.actvTraderCode.setThreshold(1);

            // supervisor type 1 = lifting supervisor
            liftingSupervisorNameAdapter = new SupervisorAutoCompleteAdapter(getMainActivity(), Constant.LIFTING_SUPERVISOR);
            binding.actvLiftingSupervisor.setAdapter(liftingSupervisorNameAdapter);
            binding.actvLiftingSupervisor.setThreshold(1);

            liftingSupervisorCodeAdapter = new SupervisorAutoCompleteAdapter(getMainActivity(), Constant.LIFTING_SUPERVISOR);
            binding.actvLiftingSupervisorCode.setAdapter(liftingSupervisorCodeAdapter);
            binding.actvLiftingSupervisorCode.setThreshold(1);

            // supervisor type 2 = vehicle supervisor
            vehicleSupervisorNameAdapter = new SupervisorAutoCompleteAdapter(getMainActivity(), Constant.VEHICLE_SUPERVISOR);
            binding.actvVehicleSupervisor.setAdapter(vehicleSupervisorNameAdapter);
            binding.actvVehicleSupervisor.setThreshold(1);

            vehicleSupervisorCodeAdapter = new SupervisorAutoCompleteAdapter(getMainActivity(), Constant.VEHICLE_SUPERVISOR);
            binding.actvVehicleSupervisorCode.setAdapter(vehicleSupervisorCodeAdapter);
            binding.actvVehicleSupervisorCode.setThreshold(1);

            farmerNameAdapter = new FarmerAutoCompleteAdapter(getMainActivity());
            binding.actvFarmer.setAdapter(farmerNameAdapter);
            binding.actvFarmer.setThreshold(1);

            farmerCodeAdapter = new FarmerAutoCompleteAdapter(getMainActivity());
            binding.actvFarmerCode.setAdapter(farmerCodeAdapter);
            binding.actvFarmerCode.setThreshold(1);

            // Prefilling copies text only. traderData, both supervisor records and farmerData stay
            // null, so a reopened bill keeps its stored values unless the user picks again from a
            // dropdown.
            if (billData != null) {
                binding.edtVehicleNo.setText(billData.getVehicleNo());
                binding.edtDriver.setText(billData.getDriverName());

                binding.actvFarmerCode.setText(billData.getFarmerCode());
                binding.actvFarmer.setText(billData.getFarmerName());
                binding.actvVillage.setText(billData.getVillage());

                binding.actvTraderCode.setText(billData.getTraderCode());
                binding.actvTraderName.setText(billData.getTraderName());

                binding.actvLiftingSupervisorCode.setText(billData.getLiftingSupervisorCode());
                binding.actvLiftingSupervisor.setText(billData.getLiftingSupervisor());

                binding.actvVehicleSupervisorCode.setText(billData.getVehicleSupervisorCode());
                binding.edtVehicleSupervisorPhone.setText(billData.getVehicleSupervisorPhone());
                binding.actvVehicleSupervisor.setText(billData.getVehicleSupervisor());

                binding.actvArea.setText(billData.getArea());
                binding.actvDivision.setText(billData.getDivision());

                binding.edtMachineSerialNo.setText(billData.getMachineSerialNo());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                try {
                    // validateData marks every empty field before returning. Nothing below runs
                    // unless all fourteen fields have text.
                    if (validateData()) {
                        if (this.billData == null) {
                            this.billData = new BillData();
                        }

                        // The number comes from a counter in preferences plus one. This assignment
                        // runs on every valid submit, including for a reopened bill, so its id is
                        // replaced too. Example: user code "U7" and stored maximum 4 give "U7_5".
                        // Only the duplicate branch below writes the counter back.
                        int id = PreferenceUtils.getInstance().getMaxBillId() + 1;
                        billData.setBillId(PreferenceUtils.getInstance().getUserCode() + "_" + id);

                        billData.setUserId(PreferenceUtils.getInstance().getUserId());
                        // Every field is copied from the screen as typed. Text that matches no
                        // dropdown row is accepted because validation checks emptiness only.
                        billData.setTraderName(binding.actvTraderName.getText().toString());
                        billData.setTraderCode(binding.actvTraderCode.getText().toString());

                        billData.setLiftingSupervisor(binding.actvLiftingSupervisor.getText().toString());
                        billData.setLiftingSupervisorCode(binding.actvLiftingSupervisorCode.getText().toString());

                        billData.setVehicleSupervisor(binding.actvVehicleSupervisor.getText().toString());
                        billData.setVehicleSupervisorCode(binding.actvVehicleSupervisorCode.getText().toString());
                        billData.setVehicleSupervisorPhone(binding.edtVehicleSupervisorPhone.getText().toString());

                        billData.setFarmerName(binding.actvFarmer.getText().toString());
                        billData.setFarmerCode(binding.actvFarmerCode.getText().toString());
                        billData.setVillage(binding.actvVillage.getText().toString());

                        billData.setArea(binding.actvArea.getText().toString());
                        billData.setDivision(binding.actvDivision.getText().toString());
                        // farmerData is set only when a farmer is picked from the dropdown on this
                        // screen. A reopened bill whose farmer fields were only prefilled or typed
                        // keeps its own line; a new bill gets an empty one.
                        billData.setLine(farmerData != null ? farmerData.getFarmerLine()
                                : billData.getLine() != null ? billData.getLine() : "");

                        billData.setVehicleNo(binding.edtVehicleNo.getText().toString());
                        billData.setDriverName(binding.edtDriver.getText().toString());

                        billData.setMachineSerialNo(binding.edtMachineSerialNo.getText().toString());

                        // The start time is set only once, when the bill has none. A reopened bill
                        // keeps its original timestamp, in the pattern year-month-day
                        // hour:minute:second.
                        if (TextUtils.isEmpty(billData.getStartTransaction())) {
                            billData.setStartTransaction(Utils.getFormattedDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));
                        }

                        try {
                            // bill id already used: continue numbering after the highest stored id
                            if (MainActivity.getBillManager(getMainActivity()).isBillExists(billData.getBillId())) {
                                // The numeric tail after the last underscore is taken as the
                                // highest used number. Example: if "U7_5" exists and getMaxId
                                // returns "U7_9", maxCount is 9, the counter becomes 9 and the
                                // bill becomes "U7_10". An id without an underscore gives 0, so
                                // the bill becomes "U7_1". The new id is not checked again.
                                String maxId = MainActivity.getBillManager(getMainActivity()).getMaxId();
                                int maxCount = 0;
                                if (maxId.contains("_")) {
                                    // If the tail is not a number, or maxId is null, the exception
                                    // goes to the catch below. The bill then keeps the id that was
                                    // found to exist, and the item ids below are not updated,
                                    // because the same try covers them.
                                    maxCount = Integer.parseInt(maxId.substring(maxId.lastIndexOf("_") + 1));
                                }
                                PreferenceUtils.getInstance().setMaxBillId(maxCount);

                                billData.setBillId(PreferenceUtils.getInstance().getUserCode() + "_" + (maxCount + 1));
                            }

                            // Items carried over from a reopened bill still hold its old id. Only
                            // the first item is compared, on the premise that all items share one
                            // id. When it differs, every item is given the bill's current id.
                            if (billData.getBillItems().size() > 0) {
                                if (!billData.getBillItems().get(0).getBillId().equals(billData.getBillId())) {
                                    for (BillItemData itemData : billData.getBillItems()) {
                                        itemData.setBillId(billData.getBillId());
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Saved before navigating, so the preferences copy matches the bill object
                        // the next screen receives.
                        PreferenceUtils.getInstance().setBillData(Utils.getJsonFromObject(billData));

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("bill_data", billData);
                        gotoTransactionFragment(bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The checks are not short-circuited, so one submit shows an error on every empty field at
     * once instead of stopping at the first. Errors set here are cleared in onItemClick when a
     * dropdown pick fills the field.
     */
    private boolean validateData() {
        boolean isValidData = true;

        if (TextUtils.isEmpty(binding.actvTraderName.getText().toString())) {
            binding.actvTraderName.setError(getString(R.string.plz_select_trader_name));
            isValidData = false;
        }

        if (TextUtils.isEmpty(binding.actvTraderCode.getText().toString())) {
            binding.actvTraderCode.setError(getString(R.string.plz_select_trader_code));
            isValidData = false;
        }

        if (TextUtils.isEmpty(binding.actvLiftingSupervisor.getText().toString())) {
            binding.actvLiftingSupervisor.setError(getString(R.string.plz_select_lifting_supervisor));
            isValidData = false;
        }

        if (TextUtils.isEmpty(binding.actvLiftingSupervisorCode.getText().toString())) {
            binding.actvLiftingSupervisorCode.setError(getString(R.string.plz_select_lifting_supervisor_code));
            isValidData = false;
        }

        if (TextUtils.isEmpty(binding.actvVehicleSupervisor.getText().toString())) {
            binding.actvVehicleSupervisor.setError(getString(R.string.plz_select_vehicle_supervisor));
            isValidData = false;
        }

        if (TextUtils.isEmpty(binding.actvVehicleSupervisorCode.getText().toString())) {
            binding.actvVehicleSupervisorCode.setError(getString(R.string.plz_select_vehicle_supervisor_code));
            isValidData = false;
        }

        if (TextUtils.isEmpty(binding.actvFarmer.getText().toString())) {
            binding.actvFarmer.setError(getString(R.string.plz_select_farmer));
            isValidData = false;
        }

        if (TextUtils.isEmpty(binding.actvFarmerCode.getText().toString())) {
            binding.actvFarmerCode.setError(getString(R.string.plz_select_farmer_code));
            isValidData = false;
        }

        if (TextUtils.isEmpty(binding.actvVillage.getText().toString())) {
            binding.actvVillage.setError(getString(R.string.plz_select_village));
            isValidData = false;
        }

        if (TextUtils.isEmpty(binding.actvArea.getText().toString())) {
            binding.actvArea.setError(getString(R.string.plz_select_area));
            isValidData = false;
        }

        if (TextUtils.isEmpty(binding.actvDivision.getText().toString())) {
            binding.actvDivision.setError(getString(R.string.plz_select_division));
            isValidData = false;
        }

        if (TextUtils.isEmpty(binding.edtVehicleNo.getText().toString())) {
            binding.edtVehicleNo.setError(getString(R.string.plz_enter_vehicle_no));
            isValidData = false;
        }

        if (TextUtils.isEmpty(binding.edtDriver.getText().toString())) {
            binding.edtDriver.setError(getString(R.string.plz_enter_driver));
            isValidData = false;
        }

        if (TextUtils.isEmpty(binding.edtMachineSerialNo.getText().toString())) {
            binding.edtMachineSerialNo.setError(getString(R.string.plz_enter_machine_serial_no));
            isValidData = false;
        }

        return isValidData;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // No try surrounds this method. Each getter whose value has length() called on it must
            // return non-null text, or the pick throws.
            if (adapterView.getAdapter() == null)
                return;

            if (adapterView.getAdapter() instanceof TraderAutoCompleteAdapter) {

                // Both trader fields are filled from the same row, keeping name and code
                // consistent whichever field the user typed in. setSelection moves the cursor to
                // the end of the inserted text.
                traderData = ((TraderAutoCompleteAdapter) adapterView.getAdapter()).getTraderData(i);

                binding.actvTraderName.setError(null);
                binding.actvTraderName.setText(traderData.getTraderName());
                binding.actvTraderName.setSelection(traderData.getTraderName().length());

                binding.actvTraderCode.setError(null);
                binding.actvTraderCode.setText(traderData.getTraderCode());
                binding.actvTraderCode.setSelection(traderData.getTraderCode().length());

            } else if (adapterView.getAdapter() instanceof SupervisorAutoCompleteAdapter) {

                // The type given to the adapter in initializeData decides which pair of fields is
                // filled. A supervisor adapter of any other type fills nothing.
                if(((SupervisorAutoCompleteAdapter) adapterView.getAdapter()).getSupervisorType() == Constant.LIFTING_SUPERVISOR) {

                    liftingSupervisorData = ((SupervisorAutoCompleteAdapter) adapterView.getAdapter()).getSupervisorData(i);

                    binding.actvLiftingSupervisor.setError(null);
                    binding.actvLiftingSupervisor.setText(liftingSupervisorData.getSupervisorName());
                    binding.actvLiftingSupervisor.setSelection(liftingSupervisorData.getSupervisorName().length());

                    binding.actvLiftingSupervisorCode.setError(null);
                    binding.actvLiftingSupervisorCode.setText(liftingSupervisorData.getSupervisorCode());
                    binding.actvLiftingSupervisorCode.setSelection(liftingSupervisorData.getSupervisorCode().length());

                }else if(((SupervisorAutoCompleteAdapter) adapterView.getAdapter()).getSupervisorType() == Constant.VEHICLE_SUPERVISOR) {
                    vehicleSupervisorData = ((SupervisorAutoCompleteAdapter) adapterView.getAdapter()).getSupervisorData(i);

                    binding.actvVehicleSupervisor.setError(null);
                    binding.actvVehicleSupervisor.setText(vehicleSupervisorData.getSupervisorName());
                    binding.actvVehicleSupervisor.setSelection(vehicleSupervisorData.getSupervisorName().length());

                    binding.actvVehicleSupervisorCode.setError(null);
                    binding.actvVehicleSupervisorCode.setText(vehicleSupervisorData.getSupervisorCode());
                    binding.actvVehicleSupervisorCode.setSelection(vehicleSupervisorData.getSupervisorCode().length());

                    // Only the vehicle supervisor branch fills a phone number. That field is saved
                    // in onClick but is not part of validateData.
                    binding.edtVehicleSupervisorPhone.setText(vehicleSupervisorData.getSupervisorPhone());
                    binding.edtVehicleSupervisorPhone.setSelection(vehicleSupervisorData.getSupervisorPhone().length());
                }

            } else if (adapterView.getAdapter() instanceof FarmerAutoCompleteAdapter) {

                // Stored so that onClick can take the farmer's line from this record. A farmer
                // pick also overwrites village, area and division, replacing anything typed there.
                farmerData = ((FarmerAutoCompleteAdapter) adapterView.getAdapter()).getFarmerData(i);

                binding.actvFarmer.setError(null);
                binding.actvFarmer.setText(farmerData.getFarmerName());
                binding.actvFarmer.setSelection(farmerData.getFarmerName().length());

                binding.actvFarmerCode.setError(null);
                binding.actvFarmerCode.setText(farmerData.getFarmerCode());
                binding.actvFarmerCode.setSelection(farmerData.getFarmerCode().length());

                binding.actvVillage.setError(null);
                binding.actvVillage.setText(farmerData.getFarmerVillage());
                binding.actvVillage.setSelection(farmerData.getFarmerVillage().length());

                binding.actvArea.setError(null);
                binding.actvArea.setText(farmerData.getFarmerArea());
                binding.actvArea.setSelection(farmerData.getFarmerArea().length());

                binding.actvDivision.setError(null);
                binding.actvDivision.setText(farmerData.getFarmerDivision());
                binding.actvDivision.setSelection(farmerData.getFarmerDivision().length());
            }

    }
}
