/*
 * Records one weighing session for a bill. The scale listener keeps the latest rounded reading,
 * and Add turns it into a new bill item. It does this only once the scale has read zero since the
 * last add and a bird count has been entered. Every change recomputes or updates the totals on
 * screen and saves the whole BillData as JSON in preferences. A dialog lets the user edit an
 * item's birds and weight or mark an item deleted. Submit asks for confirmation, may give the bill
 * a fresh id, stores the bill and its items through the managers, optionally prints and shares it,
 * clears the saved bill and returns home.
 */
package com.solrorix.poultryfarmcollection.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.adapters.BillItemsAdapter;
import com.solrorix.poultryfarmcollection.databinding.DialogDeleteBillItemBinding;
import com.solrorix.poultryfarmcollection.databinding.FragmentTransactionBinding;
import com.solrorix.poultryfarmcollection.listeners.OnItemClickListener;
import com.solrorix.poultryfarmcollection.listeners.WeightListener;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.pojo.CompanyData;
import com.solrorix.poultryfarmcollection.printerHelper.PrintFormatter;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.Debugger;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.StringAlignUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

import java.util.Calendar;

/**
 * Listens to its own buttons, to adapter item actions and to touches on the birds field. All
 * handlers read and write the shared billData and the running totals held below.
 */
public class TransactionFragment extends BaseFragment implements View.OnClickListener,OnItemClickListener, View.OnTouchListener{

    /**
     * Binding for fragment_transaction. It is set in onCreateView and used by every handler after
     * that.
     */
    private FragmentTransactionBinding binding;
    /**
     * The bill being built. Its item list is shared with the adapter, changed in place by Add and
     * the dialog, and serialized to preferences after each change.
     */
    private BillData billData;
    /**
     * Latest scale reading after the listener's rounding. Add reads it as the weight of a new
     * item.
     */
    private double scaleWeight = 0.0;
    /**
     * Starts false and becomes true when a reading rounds to 0.0. Add needs it true and sets it
     * back to false, so the scale must show zero again before another load can be added. A weight
     * left on the scale therefore cannot be recorded twice.
     */
    private boolean isWeightReset = false;
    /**
     * Running sums behind the total labels. Add adds to them, and calculateAndShow rebuilds them
     * from the item list.
     */
    private double totalWeight = 0.0;
    private int totalBirds = 0;
    private BillItemsAdapter itemsAdapter;
    /**
     * Serial number of the last item. Add pre-increments it, so with items 1 to 7 present the next
     * item gets 8. Deleted items stay in the list, so their numbers are not reused.
     */
    private int slNo = 0;
    /**
     * The item the edit/remove dialog acts on. It is cleared each time the dialog opens and set by
     * the dialog's lookups.
     */
    private BillItemData searchedBillItemData;
    /**
     * Working birds and weight values in the edit dialog. The plus and minus buttons change them,
     * and Yes writes them to the item.
     */
    private int currentBirds;
    private double currentWeight;
    /**
     * Set while the submit confirmation is showing, so a second Submit tap does not open another
     * one. Both dialog buttons clear it.
     */
    private boolean isDialogOpened = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The bill is handed in as a Serializable under "bill_data". Every later step reads
            // this object.
            billData = (BillData)getArguments().getSerializable("bill_data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_transaction, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records this fragment's class name as the current screen in a shared static.
        Constant.WHICH_SCREEN = getClass().getName();
        setTitleOnHeader(getString(R.string.transaction));
        showBackOnHeader();
        showConnectionStatusOnHeader();
        showReconnectOnHeader();

        // Listeners are set up before the data, and both run after the binding exists, since each
        // reads its views.
        initializeActions();
        initializeData();
    }

    private void initializeActions(){
        try {
            // Each reading from the scale comes in as a string. It is parsed, rounded, shown and
            // checked for zero.
            setWeightListener(new WeightListener() {
                @Override
                public void onWeightReceived(String weight) {
                    try {
                        // Text that does not parse becomes 0.0. After rounding it can arm
                        // isWeightReset like a real zero.
                        scaleWeight = Double.parseDouble(weight);
                    } catch (Exception e) {
                        e.printStackTrace();
                        scaleWeight = 0.0;
                    }
                    Debugger.logE("WeightListener : " + weight);
                    try {
                        // 0.04 is added, then the sum is rounded down to one decimal place, so a
                        // raw reading of 5.26 is passed on as 5.3 and 5.21 as 5.2. A reading that
                        // fails to parse is taken as 0.0 and goes through the same step.
                        scaleWeight = Utils.round(Utils.formatDecimal(scaleWeight + 0.04, 3), 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Shows the rounded value, not the raw string.
                    binding.tvScaleWeight.setText(Utils.formatDecimal(3,3, scaleWeight));
                    // Compared after rounding, so a small raw reading that rounds down to 0.0,
                    // such as 0.05 (0.09 rounded down), also counts as the scale being empty.
                    if (scaleWeight == 0.00) {
                        isWeightReset = true;
                    }
                }
            });
            // The touch listener only shows the cursor. onClick hides it again.
            binding.edtBirds.setOnTouchListener(this);
            binding.btnAdd.setOnClickListener(this);
            binding.btnRemove.setOnClickListener(this);
            binding.btnEdit.setOnClickListener(this);
            binding.btnSubmit.setOnClickListener(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initializeData(){
        try{
            // The adapter is given billData's own list. The fragment is its item listener, which
            // is how ACTION_SUPERVISED events reach onItemClickListener.
            itemsAdapter =  new BillItemsAdapter(getMainActivity(), billData.getBillItems(), this, false);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getMainActivity()));
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.recyclerView.setAdapter(itemsAdapter);
            // Totals are rebuilt from the list, so a bill reopened with items already in it shows
            // correct sums at once. The bill is also saved again.
            calculateAndShow();
            if(billData.getBillItems().size() > 0) {
                // Pre-fills the birds field with the first item's count, so the user rarely has to
                // retype it.
                binding.edtBirds.setText("" + billData.getBillItems().get(0).getBirds());
                // Numbering continues from the last item in the list. With an empty list it stays
                // 0, so the first Add gives serial 1.
                slNo = billData.getBillItems().get(billData.getBillItems().size() - 1).getSlNo();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Every button click closes the keyboard and hides the birds cursor first.
        Utils.hideSoftKeyboard(v, getMainActivity());
        binding.edtBirds.setCursorVisible(false);
        switch (v.getId()){
            case R.id.btn_add:
                try {
                    // An empty field or a count of zero is rejected with a field error. Text that
                    // is not a number throws and ends in the error dialog below.
                    if(TextUtils.isEmpty(binding.edtBirds.getText().toString()) || Integer.parseInt(binding.edtBirds.getText().toString()) == 0){
                        binding.edtBirds.setError(getString(R.string.plz_enter_birds));
                        return;
                    }
                    // If the scale has not read zero since the last add, or the current reading is
                    // not positive, the click does nothing and shows no message.
                    if(isWeightReset && scaleWeight > 0.0){
                        isWeightReset = false;
                        BillItemData billItemData = new BillItemData();
                        billItemData.setBillId(billData.getBillId());
                        // Pre-increment, so the new item takes the next number and slNo then holds
                        // it.
                        billItemData.setSlNo(++slNo);
                        billItemData.setWeight(Utils.formatDecimal(scaleWeight, 3));
                        billItemData.setBirds(Integer.parseInt(binding.edtBirds.getText().toString()));
                        // Per-bird weight of this item. For example, 24.6 over 12 birds gives
                        // 2.05.
                        double avg = billItemData.getWeight() / ((double)(billItemData.getBirds()));
                        billItemData.setAvgWeight(Utils.formatDecimal(avg, 3));
                        // One Calendar instance is used, so created and updated get the same
                        // timestamp.
                        Calendar cal = Calendar.getInstance();
                        billItemData.setCreated(Utils.getFormattedDate(cal.getTime(), "yyyy-MM-dd HH:mm:ss"));
                        billItemData.setUpdated(Utils.getFormattedDate(cal.getTime(), "yyyy-MM-dd HH:mm:ss"));
                        // 0 marks the item as not yet synchronized.
                        billItemData.setIsSynchronized(0);
                        billData.getBillItems().add(billItemData);
                        // Totals are updated step by step here instead of through
                        // calculateAndShow. For example, items of 24.6/12 and 30.1/15 give totals
                        // of 54.7 and 27 and an average of about 2.026. The serial count is the
                        // list size, so deleted items count too.
                        itemsAdapter.setList(billData.getBillItems());
                        totalBirds += billItemData.getBirds();
                        totalWeight += billItemData.getWeight();
                        billData.setTotalSerialNo(billData.getBillItems().size());
                        billData.setTotalBirds(totalBirds);
                        billData.setTotalWeight(Utils.formatDecimal(totalWeight, 3));
                        billData.setAvgWeight(Utils.formatDecimal(totalWeight / ((double) totalBirds), 3));
                        binding.tvTotalSlNo.setText("" +billData.getTotalSerialNo());
                        binding.tvTotalBirds.setText("" +billData.getTotalBirds());
                        binding.tvTotalWeight.setText("" +Utils.formatDecimal(3,3,billData.getTotalWeight()));
                        binding.tvAvWeight.setText("" +Utils.formatDecimal(3,3,billData.getAvgWeight()));
                        // The in-progress bill is saved after every add, so it can be recovered
                        // until Submit clears it.
                        PreferenceUtils.getInstance().setBillData(Utils.getJsonFromObject(billData));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.error), e.toString());
                }
                break;

            case R.id.btn_remove:
                if(billData.getBillItems().size() > 0) {
                    // -1 is passed because the delete path never reads the position. The user
                    // types the serial number in the dialog instead.
                    showEditRemoveDialog(Constant.DELETE, -1);
                }
                break;

            case R.id.btn_edit:
                if(billData.getBillItems().size() > 0) {
                    // Edit from the button always opens on the last item in the list.
                    showEditRemoveDialog(Constant.EDIT, billData.getBillItems().size() - 1);
                }
                break;

            case R.id.btn_submit:
                try {
                    // Ignores taps while a confirmation is already open.
                    if(isDialogOpened)
                        return;
                    if(billData.getBillItems().size() > 0) {
                        isDialogOpened = true;
                        // Nothing happens when the bill has no items. Yes runs the save, and No
                        // only clears the open flag.
                        Utils.DefaultConfirmDialog(getMainActivity(), getString(R.string.submit_transaction), getString(R.string.are_you_want_submit_transaction), getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isDialogOpened = false;
                                try{
                                    // One Calendar instance is used, so created, updated and
                                    // end-of-transaction share one timestamp. The end time is also
                                    // used for the loading time on the printout.
                                    Calendar cal = Calendar.getInstance();
                                    billData.setCreated(Utils.getFormattedDate(cal.getTime(), "yyyy-MM-dd HH:mm:ss"));
                                    billData.setUpdated(Utils.getFormattedDate(cal.getTime(), "yyyy-MM-dd HH:mm:ss"));
                                    billData.setEndTransaction(Utils.getFormattedDate(cal.getTime(), "yyyy-MM-dd HH:mm:ss"));
                                    int totalRemarks = 0;
                                    try {
                                        // If the store already has a bill with this id, a new id
                                        // is made from the highest stored one. For example, a max
                                        // id of "U7_41" gives 41. That number is saved as the max
                                        // bill id, and the bill becomes the user code followed by
                                        // "_42". A max id without "_" counts as 0, so the new id
                                        // ends in "_1".
                                        if(MainActivity.getBillManager(getMainActivity()).isBillExists(billData.getBillId())){
                                            String billId = MainActivity.getBillManager(getMainActivity()).getMaxId();
                                            int slNo = billId.contains("_") ? Integer.parseInt(billId.substring(billId.lastIndexOf("_") + 1)) : 0;
                                            PreferenceUtils.getInstance().setMaxBillId(slNo);

                                            billData.setBillId(PreferenceUtils.getInstance().getUserCode() + "_" + (slNo + 1));

                                            // Each item is moved to the new bill id. Items with a
                                            // non-empty remark are counted at the same time.
                                            for(BillItemData data : billData.getBillItems()) {
                                                data.setBillId(billData.getBillId());
                                                if(!TextUtils.isEmpty(data.getRemark())){
                                                    totalRemarks += 1;
                                                }
                                            }
                                            billData.setTotalRemark(totalRemarks);
                                        }else{
                                            // When the id is new, only the remark count is taken.
                                            // For example, three edited items give a total remark
                                            // count of 3.
                                            for(BillItemData data : billData.getBillItems()) {
                                                if(!TextUtils.isEmpty(data.getRemark())){
                                                    totalRemarks += 1;
                                                }
                                            }
                                            billData.setTotalRemark(totalRemarks);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.error), e.toString());
                                    }
                                    // The bill and its items are inserted separately. The steps
                                    // after this run only when both inserts return a positive id.
                                    // Otherwise the screen stays as it is and no message is shown.
                                    long addedId = MainActivity.getBillManager(getMainActivity()).addBill(billData);
                                    long addedBillItemId = MainActivity.getBillItemManager(getMainActivity()).addBillItems(billData.getBillItems());
                                    if (addedId > 0 && addedBillItemId > 0) {
                                        // Moves the saved max bill id one step on after a
                                        // successful save.
                                        PreferenceUtils.getInstance().setMaxBillId(PreferenceUtils.getInstance().getMaxBillId()+1);
                                        // Prints only when the receiver service exists and the
                                        // device at position 1 is connected. The same 1 is the position
                                        // printed to.
                                        if(MainActivity.mReceiverService != null && MainActivity.mReceiverService.isDeviceConnectedAtPosition(1)) {
                                            printRecord(1);
                                        }

                                        // Shares a file of the bill only when the user's
                                        // save-and-share preference is on.
                                        if(PreferenceUtils.getInstance().getSaveShareTransaction()){
                                            Utils.createFileAndShare(getMainActivity(), billData);
                                        }
                                        // The bill is now stored, so the saved in-progress copy is
                                        // cleared before going home.
                                        PreferenceUtils.getInstance().setBillData(null);
                                        showSnackbarSuccess(getString(R.string.records_added_successfully));
                                        gotoHomeFragment(null);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.error), e.toString());
                                }
                            }
                        }, getString(R.string.no), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isDialogOpened = false;
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    isDialogOpened = false;
                }
                break;
        }
    }

    @Override
    public void onItemClickListener(View v, int position, Object object, int actionType) {
        // Only ACTION_SUPERVISED is handled. Other action types are ignored.
        switch(actionType){
            case BillItemsAdapter.ACTION_SUPERVISED:
                try {
                    // The changed item from the adapter replaces the one at its position, and the
                    // change is shown and saved before the question is asked. Yes then opens the
                    // edit dialog on that item. No keeps the change as it is.
                    billData.getBillItems().set(position, (BillItemData) object);
                    itemsAdapter.setList(billData.getBillItems());
                    PreferenceUtils.getInstance().setBillData(Utils.getJsonFromObject(billData));
                    Utils.DefaultConfirmDialog(getMainActivity(), getString(R.string.update_jali), getString(R.string.are_you_want_update_jali), getString(R.string.yes), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showEditRemoveDialog(Constant.EDIT, position);
                        }
                    }, getString(R.string.no), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    // action: 1 = edit, 2 = remove
    private void showEditRemoveDialog(int action, int position){
        // A new dialog view is built on each call. Both modes share it and toggle which rows are
        // visible.
        final DialogDeleteBillItemBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getMainActivity()), R.layout.dialog_delete_bill_item, null, false);
        final AlertDialog deleteDialog = new AlertDialog.Builder(getMainActivity()).create();
        deleteDialog.setView(dialogBinding.getRoot());
        dialogBinding.tvDialogMessage.setText(getString(R.string.plz_enter_slno));
        // Working state is reset, so values from an earlier dialog do not carry into this one.
        searchedBillItemData = null;
        currentBirds = 0;
        currentWeight = 0.0;
        switch (action){
            // Delete mode shows only the serial field and Search. The birds and weight rows are
            // hidden.
            case Constant.DELETE:
                dialogBinding.tvDialogTitle.setText(getString(R.string.remove));
                dialogBinding.lnrDialogBirds.setVisibility(View.GONE);
                dialogBinding.lnrDialogWeight.setVisibility(View.GONE);
                break;
            // Edit mode fills the serial field with the item's number and locks it, so Yes looks
            // up the same item. Search is hidden because the item is already known.
            case Constant.EDIT:
                dialogBinding.tvDialogTitle.setText(getString(R.string.edit));
                dialogBinding.tvDialogSearch.setVisibility(View.GONE);
                dialogBinding.lnrDialogBirds.setVisibility(View.VISIBLE);
                dialogBinding.lnrDialogWeight.setVisibility(View.VISIBLE);
                searchedBillItemData  = billData.getBillItems().get(position);
                dialogBinding.edtDialogEdittext1.setFocusable(false);
                dialogBinding.edtDialogEdittext1.setText(""+searchedBillItemData.getSlNo());
                dialogBinding.edtDialogEdittext1.setEnabled(false);
                if(searchedBillItemData != null){
                    dialogBinding.tvBirds.setText("" + searchedBillItemData.getBirds());
                    dialogBinding.tvWeight.setText(Utils.formatDecimal(3,3,searchedBillItemData.getWeight()));
                    currentBirds = searchedBillItemData.getBirds();
                    currentWeight = searchedBillItemData.getWeight();
                    dialogBinding.edtDialogEdittext2.setError(null);
                    // The delta fields start at "0". Edit's Yes rejects them when empty, but the
                    // values written come from currentBirds and currentWeight.
                    dialogBinding.edtDialogEdittext2.setText("0");
                    dialogBinding.edtDialogEdittext3.setError(null);
                    dialogBinding.edtDialogEdittext3.setText("0");
                }
                break;
        }

        // Looks up the typed serial and loads that item's birds and weight as the working values.
        // A bad number is only logged.
        dialogBinding.tvDialogSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String slNo = dialogBinding.edtDialogEdittext1.getText().toString();
                    if (!TextUtils.isEmpty(slNo)) {
                        searchedBillItemData = searchBillItemData(Integer.parseInt(slNo));
                        if (searchedBillItemData != null) {
                            dialogBinding.tvBirds.setText("" + searchedBillItemData.getBirds());
                            dialogBinding.tvWeight.setText(Utils.formatDecimal(3, 3, searchedBillItemData.getWeight()));
                            currentBirds = searchedBillItemData.getBirds();
                            currentWeight = searchedBillItemData.getWeight();
                            dialogBinding.edtDialogEdittext2.setError(null);
                            dialogBinding.edtDialogEdittext2.setText("0");
                            dialogBinding.edtDialogEdittext3.setError(null);
                            dialogBinding.edtDialogEdittext3.setText("0");
                        } else {
                            dialogBinding.edtDialogEdittext1.setError(getString(R.string.record_not_found));
                        }
                    } else {
                        dialogBinding.edtDialogEdittext1.setError(getString(R.string.plz_enter_slno));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                };
            }
        });

        dialogBinding.btnAddBirds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    String enteredBirds = dialogBinding.edtDialogEdittext2.getText().toString();
                    // A lone "-" is skipped because parseInt rejects it. Other text that does not
                    // parse is caught below. Adding a negative number lowers the count, with the
                    // same floor of zero that the minus button applies.
                    if (!TextUtils.isEmpty(enteredBirds) && !enteredBirds.equals("-") && searchedBillItemData != null) {
                        currentBirds = Math.max(0, currentBirds + Integer.parseInt(enteredBirds));
                        dialogBinding.tvBirds.setText("" + currentBirds);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Subtracts the entered count, with a floor of zero. For example, with 12 birds an entry
        // of 5 leaves 7, and an entry of 15 leaves 0.
        dialogBinding.btnRemoveBirds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    String enteredBirds = dialogBinding.edtDialogEdittext2.getText().toString();
                    if (!TextUtils.isEmpty(enteredBirds) && !enteredBirds.equals("-") && searchedBillItemData != null) {
                        if(currentBirds > Integer.parseInt(enteredBirds)) {
                            currentBirds -= Integer.parseInt(enteredBirds);
                        }else{
                            currentBirds = 0;
                        }
                        dialogBinding.tvBirds.setText("" + currentBirds);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Adds the entered weight and keeps three decimals. Unlike the bird buttons, no floor is
        // applied. A lone "." is skipped because parseDouble rejects it.
        dialogBinding.btnAddWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    String enteredWeight = dialogBinding.edtDialogEdittext3.getText().toString();
                    if (!TextUtils.isEmpty(enteredWeight) && !enteredWeight.equals(".") && searchedBillItemData != null) {
                        currentWeight += Double.parseDouble(enteredWeight);
                        currentWeight = Utils.formatDecimal(currentWeight, 3);
                        dialogBinding.tvWeight.setText(Utils.formatDecimal(3,3,currentWeight));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Subtracts the entered weight, with a floor of zero. For example, 24.6 minus 2.5 gives
        // 22.1, and subtracting 30 from it gives 0.0.
        dialogBinding.btnRemoveWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    String enteredWeight = dialogBinding.edtDialogEdittext3.getText().toString();
                    if (!TextUtils.isEmpty(enteredWeight) && !enteredWeight.equals(".") && searchedBillItemData != null) {
                        if(currentWeight > Double.parseDouble(enteredWeight)) {
                            currentWeight -= Double.parseDouble(enteredWeight);
                            currentWeight = Utils.formatDecimal(currentWeight, 3);
                        }else{
                            currentWeight = 0.0;
                        }
                        dialogBinding.tvWeight.setText(Utils.formatDecimal(3,3,currentWeight));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        dialogBinding.btnDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The item is looked up again from the serial field. In delete mode, Yes works
                    // even if Search was not pressed. In edit mode the locked field finds the same
                    // item.
                    String slNo = dialogBinding.edtDialogEdittext1.getText().toString();
                    if (!TextUtils.isEmpty(slNo)) {
                        searchedBillItemData = searchBillItemData(Integer.parseInt(slNo));
                        if(searchedBillItemData != null) {
                            switch (action) {
                                case Constant.DELETE:
                                    // The item is changed only from the Submit callback of the
                                    // password dialog. Cancel leaves it untouched and keeps this
                                    // dialog open.
                                    Utils.DefaultDialogPassword(getMainActivity(), getString(R.string.remove_jali_password), getString(R.string.to_delete_enter_password), getString(R.string.submit), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A deleted item stays in the list with zero birds and
                                            // weight and a deleted flag. Totals drop by its values
                                            // while its serial number and the item count stay. For
                                            // example, removing 24.6 from 54.7 leaves 30.1.
                                            searchedBillItemData.setBirds(0);
                                            searchedBillItemData.setWeight(0.0);
                                            searchedBillItemData.setAvgWeight(0.0);
                                            searchedBillItemData.setIsDeleted(1);
                                            searchedBillItemData.setIsSynchronized(0);
                                            searchedBillItemData.setUpdated(Utils.getFormattedDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));
                                            if (updateBillData(searchedBillItemData, action)) {
                                                deleteDialog.dismiss();
                                                showSnackbarSuccess(getString(R.string.record_deleted_successfully));
                                            } else {
                                                Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.error), getString(R.string.something_went_wrong));
                                            }
                                        }
                                    }, getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    break;
                                case Constant.EDIT:
                                    String enteredBirds = dialogBinding.edtDialogEdittext2.getText().toString();
                                    if (TextUtils.isEmpty(enteredBirds) || enteredBirds.equals(".")) {
                                        dialogBinding.edtDialogEdittext2.setError(getString(R.string.plz_enter_birds));
                                        return;
                                    }

                                    String enteredWeight = dialogBinding.edtDialogEdittext3.getText().toString();
                                    if (TextUtils.isEmpty(enteredWeight) || enteredWeight.equals(".")) {
                                        dialogBinding.edtDialogEdittext3.setError(getString(R.string.plz_enter_weight));
                                        return;
                                    }

                                    // Old weight is taken to three decimals, matching how the
                                    // weight buttons store currentWeight, before the two are
                                    // compared.
                                    int oldBirds = searchedBillItemData.getBirds();
                                    double oldWeight = Utils.formatDecimal(searchedBillItemData.getWeight(), 3);
                                    boolean isEdited = false;
                                    String remark = searchedBillItemData.getRemark();
                                    // A remark holds at most a birds part and a weight part,
                                    // joined by " and " with birds first. A birds change replaces
                                    // the part before " and ", replaces a remark that is only a
                                    // birds note, or goes in front of any other remark. The
                                    // from-value is the item's current count, so a second edit
                                    // from 11 to 10 reads "Birds changed 11 to 10".
                                    if (oldBirds != currentBirds) {
                                        isEdited = true;
                                        if (TextUtils.isEmpty(remark)) {
                                            remark = "Birds changed " + oldBirds + " to " + (currentBirds);
                                        } else {
                                            if (remark.contains(" and ")) {
                                                String splits[] = remark.split(" and ");
                                                remark = "Birds changed " + oldBirds + " to " + (currentBirds) + " and " + splits[1];
                                            } else if (remark.startsWith("Birds changed")) {
                                                remark = "Birds changed " + oldBirds + " to " + (currentBirds);
                                            } else {
                                                remark = "Birds changed " + oldBirds + " to " + (currentBirds) + " and " + remark;
                                            }

                                        }
                                    }

                                    // The weight part is kept after " and ". For example, "Birds
                                    // changed 12 to 11" plus a change from 24.6 to 25.0 becomes
                                    // "Birds changed 12 to 11 and Weight changed 24.6 to 25.0".
                                    // The numbers are printed with Java's default double format.
                                    if (oldWeight != currentWeight) {
                                        isEdited = true;
                                        if (TextUtils.isEmpty(remark)) {
                                            remark = "Weight changed " + oldWeight + " to " + currentWeight;
                                        } else {
                                            if (remark.contains(" and ")) {
                                                String splits[] = remark.split(" and ");
                                                remark = splits[0] + " and " + "Weight changed " + oldWeight + " to " + currentWeight;
                                            } else if (remark.startsWith("Weight changed")) {
                                                remark = "Weight changed " + oldWeight + " to " + currentWeight;
                                            } else {
                                                remark = remark + " and " + "Weight changed " + oldWeight + " to " + currentWeight;
                                            }
                                        }
                                    }
                                    // Writes only when something changed. The average is 0.0 when
                                    // birds reach zero, so there is no division by zero. isUpdated
                                    // counts the edits, which the printout shows as * or **.
                                    if (isEdited) {
                                        searchedBillItemData.setBirds(currentBirds);
                                        searchedBillItemData.setWeight(currentWeight);
                                        searchedBillItemData.setAvgWeight(currentBirds > 0 ? Utils.formatDecimal(searchedBillItemData.getWeight() / ((double) searchedBillItemData.getBirds()), 3) : 0.0);
                                        searchedBillItemData.setIsUpdated(searchedBillItemData.getIsUpdated() + 1);
                                        searchedBillItemData.setUpdated(Utils.getFormattedDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));
                                        searchedBillItemData.setRemark(remark);
                                        searchedBillItemData.setIsSynchronized(0);
                                        if (updateBillData(searchedBillItemData, action)) {
                                            deleteDialog.dismiss();
                                            showSnackbarSuccess(getString(R.string.record_updated_successfully));
                                        } else {
                                            Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.error), getString(R.string.something_went_wrong));
                                        }
                                    } else {
                                        // If nothing changed, the dialog just closes.
                                        deleteDialog.dismiss();
                                    }
                                    break;
                            }
                        }else{
                            dialogBinding.edtDialogEdittext1.setError(getString(R.string.record_not_found));
                        }
                    }else{
                        dialogBinding.edtDialogEdittext1.setError(getString(R.string.plz_enter_slno));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.error), e.toString());
                }
            }
        });

        dialogBinding.btnDialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Linear search by serial number. It returns the first match, or null if none matches.
     */
    private BillItemData searchBillItemData(int slNo){
        for(BillItemData billItemData : billData.getBillItems()){
            if(billItemData.getSlNo() == slNo)
                return billItemData;
        }
        return null;
    }

    /**
     * Both actions put the item back at the index with the matching serial. Shown callers pass the
     * object that searchBillItemData returned. The result is true only when a match was found, and
     * totals are refreshed and saved either way.
     */
    private boolean updateBillData(BillItemData billItemData, int action){
        boolean isUpdated = false;
        try {
            for (int i = 0, size = billData.getBillItems().size(); i < size; i++) {
                if (billItemData.getSlNo() == billData.getBillItems().get(i).getSlNo()) {
                    if (action == Constant.EDIT) {
                        billData.getBillItems().set(i, billItemData);
                        isUpdated = true;
                        break;
                    }else if(action == Constant.DELETE) {
                        billData.getBillItems().set(i, billItemData);
                        isUpdated = true;
                        break;
                    }
                }
            }
            calculateAndShow();
        }catch (Exception e){
            e.printStackTrace();
            Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.error), e.toString());
        }
        return isUpdated;
    }

    /**
     * Rebuilds every total from the full item list. Deleted items add zero birds and weight but
     * are still counted in the serial total.
     */
    private void calculateAndShow(){
        try {
            totalBirds = 0;
            totalWeight = 0.0;
            for (BillItemData billItemData : billData.getBillItems()) {
                totalBirds += billItemData.getBirds();
                totalWeight += billItemData.getWeight();
            }
            billData.setTotalSerialNo(billData.getBillItems().size());
            billData.setTotalBirds(totalBirds);
            billData.setTotalWeight(Utils.formatDecimal(totalWeight, 3));
            // The average is 0.0 when there is no weight or no birds, such as after every item is
            // deleted. Otherwise, 54.7 over 27 birds gives about 2.026.
            billData.setAvgWeight(Utils.formatDecimal(totalWeight > 0.0 && totalBirds > 0 ? (totalWeight / ((double) totalBirds)) : 0.0, 3));
            binding.tvTotalSlNo.setText("" + billData.getTotalSerialNo());
            binding.tvTotalBirds.setText("" + billData.getTotalBirds());
            binding.tvTotalWeight.setText("" + Utils.formatDecimal(3,3,billData.getTotalWeight()));
            binding.tvAvWeight.setText("" + Utils.formatDecimal(3,3,billData.getAvgWeight()));

            // Refreshes the list view and saves the bill, so each edit or delete is saved.
            itemsAdapter.setList(billData.getBillItems());
            PreferenceUtils.getInstance().setBillData(Utils.getJsonFromObject(billData));
        }catch (Exception e){
            e.printStackTrace();
            Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.error), e.toString());
        }
    }

    /**
     * Prints the bill slip at the given device position. Any exception stops the printout where it
     * happened and is only logged.
     */
    private void printRecord(int position){
        try {
            PrintFormatter printFormatter = new PrintFormatter();
            String divider = PreferenceUtils.getInstance().getPrintDivider();
            int charCount = PreferenceUtils.getInstance().getPrintCharCount();

            // Builds the divider line by repeating the divider text charCount times. For example,
            // "-" with 32 gives 32 dashes.
            String line = "";
            for(int i = 0; i < charCount; i++){
                line += divider;
            }

            // Widths of 32 and 42 characters for centering. The company name uses the narrower
            // width and normal size. The other header and footer lines use the wider width and
            // small size.
            StringAlignUtils centerAlignUtils = new StringAlignUtils(32, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils centerAlignUtils2 = new StringAlignUtils(42, StringAlignUtils.Alignment.CENTER);

            CompanyData companyData = PreferenceUtils.getInstance().getCompanyData();

            String companyName =  centerAlignUtils.format(companyData.getCompanyName());
            String companyDetail =  centerAlignUtils2.format(companyData.getCompanyAddress1());
            String printSubHeader2 =  centerAlignUtils2.format(PreferenceUtils.getInstance().getPrintSubHeader2());
            String printSubHeader3 =  centerAlignUtils2.format(PreferenceUtils.getInstance().getPrintSubHeader3());
            String printSubHeader4 =  centerAlignUtils2.format(PreferenceUtils.getInstance().getPrintSubHeader4());
            String printFooter1 =  centerAlignUtils2.format(PreferenceUtils.getInstance().getPrintFooter1());
            String printFooter2 =  centerAlignUtils2.format(PreferenceUtils.getInstance().getPrintFooter2());
            String printFooter3 =  centerAlignUtils2.format(PreferenceUtils.getInstance().getPrintFooter3());
            String printFooter4 =  centerAlignUtils2.format(PreferenceUtils.getInstance().getPrintFooter4());

            // print(text, 0, charSize, position): charSize 0 = normal, 1 = small
            MainActivity mainActivity = getMainActivity();
            mainActivity.print(companyName,0, 0, position);
            // A header line is printed only when its formatted text is not empty.
            if(!companyDetail.equals("")) {
                mainActivity.print(companyDetail, 0, 1, position);
            }
            if(!printSubHeader2.equals("")) {
                mainActivity.print(printSubHeader2, 0, 1, position);
            }
            if(!printSubHeader3.equals("")) {
                mainActivity.print(printSubHeader3, 0, 1, position);
            }
            if(!printSubHeader4.equals("")) {
                mainActivity.print(printSubHeader4, 0, 1, position);
            }
            mainActivity.print(line,0, 0, position);
            // Each line is a label and value pair laid out by the shared two-column format.
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.date), billData.getCreated()),0, 1, position);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.bill_no), "" +billData.getBillId()),0, 1, position);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.trader_name), billData.getTraderName()),0, 1, position);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.trader_code), billData.getTraderCode()),0, 1, position);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.lifting_supervisor), billData.getLiftingSupervisor()),0, 1, position);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.vehicle_supervisor), billData.getVehicleSupervisor()),0, 1, position);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.farmer), billData.getFarmerName()),0, 1, position);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.farmer_code), billData.getFarmerCode()),0, 1, position);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.village), billData.getVillage()),0, 1, position);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.area), billData.getArea()),0, 1, position);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.division), billData.getDivision()),0, 1, position);
            mainActivity.print(line,0, 0, position);

            // The column headings use the same four-column format as the item lines below.
            mainActivity.print(String.format(printFormatter.getS_5__5_8_8(), getString(R.string.s_no), getString(R.string.birds), getString(R.string.weight), getString(R.string.av_wt), position),0, 0, position);
            mainActivity.print(line,0, 0, position);

            for(BillItemData data : billData.getBillItems()){
                // Marks after each item line: "**" if it was edited more than once, "*" if edited
                // once, and "#" if it was supervised. For example, an item edited twice and
                // supervised ends in "**#".
                mainActivity.print(String.format(printFormatter.getS_5__5_8_8(), "" +data.getSlNo(), "" +data.getBirds(), Utils.formatDecimal(3, 3, data.getWeight()), Utils.formatDecimal(3, 3, data.getAvgWeight()), position) + (data.getIsUpdated() > 1 ? "**" : data.getIsUpdated() == 1 ? "*" : "") + (data.getIsSupervised() == 1 ? "#" : ""),0, 0, position);
            }
            mainActivity.print(line,0, 0, position);

            // The totals line uses " -- " in the serial column.
            mainActivity.print(String.format(printFormatter.getS_5__5_8_8(), " -- ", (""+billData.getTotalBirds()), Utils.formatDecimal(3, 3, billData.getTotalWeight()), Utils.formatDecimal(3, 3, billData.getAvgWeight())),0, 0, position);
            mainActivity.print(line,0, 0, position);

            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.no_of_jalies), ""+billData.getBillItems().size()),0, 1, position);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.no_of_birds), ""+billData.getTotalBirds()),0, 1, position);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.total_weight), ""+Utils.formatDecimal(3,3,billData.getTotalWeight()) + " kg"),0, 1, position);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.av_weight), ""+Utils.formatDecimal(3,3,billData.getAvgWeight()) + " kg"),0, 1, position);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.wt_sl_time), ""+billData.getStartTransaction()),0, 1, position);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.wt_cl_time), ""+billData.getEndTransaction()),0, 1, position);
            // Loading time is the minutes between the stored start time and the end time set on
            // submit.
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.loading_time), Utils.getDifferenceInMinutes(billData.getStartTransaction(), billData.getEndTransaction(), "yyyy-MM-dd HH:mm:ss") + " " + getString(R.string.minutes)),0, 1, position);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.vehicle_no), ""+billData.getVehicleNo()),0, 1, position);
            mainActivity.print(String.format(printFormatter.getS_18col__12(), getString(R.string.driver), ""+billData.getDriverName()),0, 1, position);
            mainActivity.print(line,0, 0, position);

            // Each signature caption is followed by a "." line, which leaves a blank gap to sign
            // in.
            mainActivity.print(getString(R.string.farmer),0, 1, position);
            mainActivity.print(".",0, 1, position);

            mainActivity.print(getString(R.string.trader),0, 1, position);
            mainActivity.print(".",0, 1, position);

            mainActivity.print(getString(R.string.lifting_supervisor),0, 1, position);
            mainActivity.print(".",0, 1, position);

            mainActivity.print(getString(R.string.vehicle_supervisor),0, 1, position);
            mainActivity.print(".",0, 1, position);

            mainActivity.print(line,0, 0, position);
            // Footers follow the same rule as headers and print only when not empty.
            if(!printFooter1.equals("")) {
                mainActivity.print(printFooter1, 0, 1, position);
            }
            if(!printFooter2.equals("")) {
                mainActivity.print(printFooter2, 0, 1, position);
            }
            if(!printFooter3.equals("")) {
                mainActivity.print(printFooter3, 0, 1, position);
            }
            if(!printFooter4.equals("")) {
                mainActivity.print(printFooter4, 0, 1, position);
            }
            // Ends the slip with the base fragment's line feed.
            mainActivity.print(getLineFeed(), 0, 1, position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        binding.edtBirds.setCursorVisible(true);
        return false;
    }
}
