/*
 * Shows one saved bill, passed in under the "bill_data" argument: its header fields and totals go
 * into text views, and its items go into a RecyclerView through BillItemsAdapter. The buttons
 * delete the whole bill after a supervisor password, print a receipt on the printer connected at
 * position 1, or hand the bill to the file share helper. A supervised-item click from the adapter
 * saves that item and can open the edit dialog, whose listeners share searchedBillItemData,
 * currentBirds and currentWeight as working state. Confirming an edit or a removal writes the item
 * into billData's list. calculateAndShow then recomputes the totals, refreshes the screen and
 * saves the bill and its items through the managers from MainActivity. billData is held once and
 * changed in place, and each item change clears the isSynchronized flag on the bill and the item.
 */
package com.solrorix.poultryfarmcollection.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.solrorix.poultryfarmcollection.databinding.FragmentHistoryDetailBinding;
import com.solrorix.poultryfarmcollection.listeners.OnItemClickListener;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.pojo.CompanyData;
import com.solrorix.poultryfarmcollection.printerHelper.PrintFormatter;
import com.solrorix.poultryfarmcollection.printerHelper.PrinterHelper;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.StringAlignUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

import java.util.Calendar;

/**
 * Serves as the click listener for the delete, print and share buttons and as the adapter's item
 * listener, so both kinds of callback arrive in this one instance and act on the same billData.
 */
public class HistoryDetailFragment extends BaseFragment implements View.OnClickListener, OnItemClickListener {

    /**
     * Set in onCreateView; every method that touches views goes through it, so none of them may
     * run before the view exists.
     */
    private FragmentHistoryDetailBinding binding;
    /**
     * Read once in onCreate from the arguments; every later step reads and changes this same
     * object and its item list in place, and the managers save it from here.
     */
    private BillData billData;
    private BillItemsAdapter itemsAdapter;
    /**
     * Working sums used only by calculateAndShow, which resets both to zero before its item loop
     * adds to them.
     */
    private double totalWeight = 0;
    private int totalBirds = 0;
    /**
     * The item the open dialog acts on. It is reset to null when a dialog opens, then set from the
     * preset position in edit mode, by the search button, and again by the confirm button from the
     * serial number field; the add and remove buttons do nothing while it is null.
     */
    private BillItemData searchedBillItemData;
    /**
     * Birds value being edited in the dialog, starting from the item's birds and changed by the
     * add and remove buttons; this is what gets saved, while the text field only holds the amount
     * to add or remove.
     */
    private int currentBirds;
    /**
     * Weight counterpart of currentBirds, changed the same way by the weight buttons and compared
     * against the item's stored weight on confirm.
     */
    private double currentWeight;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads the bill stored under the "bill_data" key; the cast assumes the caller put a
            // BillData there.
            billData = (BillData) getArguments().getSerializable("bill_data");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Data binding inflates the layout and keeps the generated binding, whose root becomes the
        // fragment's view.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_history_detail, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stores this class's full name in a shared static field, so other code can tell which
        // screen is showing.
        Constant.WHICH_SCREEN = getClass().getName();

        // Header setup goes through BaseFragment helpers: title, back button, connection status
        // and reconnect control.
        setTitleOnHeader(getString(R.string.history_detail));
        showBackOnHeader();
        showConnectionStatusOnHeader();
        showReconnectOnHeader();

        // Listeners are attached first and the data filled second; each step has its own try
        // block, so a failure in one still lets the other run.
        initializeActions();
        initializeData();
    }

    private void initializeActions() {
        try {
            binding.btnDelete.setOnClickListener(this);
            binding.btnPrint.setOnClickListener(this);
            binding.btnCsv.setOnClickListener(this);

            // The share button shows only when the save-share preference is on; its listener is
            // attached either way, but a view set to GONE cannot be clicked.
            if (PreferenceUtils.getInstance().getSaveShareTransaction()) {
                binding.btnCsv.setVisibility(View.VISIBLE);
            } else {
                binding.btnCsv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeData() {
        try {
            // report file type 0 is PDF
            if (PreferenceUtils.getInstance().getReportFileType() == Constant.PDF) {
                binding.btnCsv.setText(getString(R.string.pdf));
            } else {
                binding.btnCsv.setText(getString(R.string.csv));
            }

            // The adapter receives this fragment as its listener, which is how supervised clicks
            // reach onItemClickListener.
            itemsAdapter = new BillItemsAdapter(getMainActivity(), billData.getBillItems(), this, true);

            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getMainActivity()));
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Nested scrolling is turned off, so the list does not run its own nested scroll with
            // its parent.
            binding.recyclerView.setNestedScrollingEnabled(false);
            binding.recyclerView.setAdapter(itemsAdapter);

            // Prefixing with "" turns numbers into text; this matters because
            // TextView.setText(int) would treat an int as a string resource id.
            binding.tvDate.setText("" + billData.getCreated());
            binding.tvBillNo.setText("" + billData.getBillId());

            binding.tvTraderName.setText("" + billData.getTraderName());
            binding.tvTraderCode.setText("" + billData.getTraderCode());

            binding.tvLiftingSupervisor.setText("" + billData.getLiftingSupervisor());
            binding.tvLiftingSupervisorCode.setText("" + billData.getLiftingSupervisorCode());

            binding.tvVehicleSupervisor.setText("" + billData.getVehicleSupervisor());
            binding.tvVehicleSupervisorCode.setText("" + billData.getVehicleSupervisorCode());
            binding.tvVehicleSupervisorPhone.setText("" + billData.getVehicleSupervisorPhone());

            binding.tvFarmer.setText("" + billData.getFarmerName());
            binding.tvFarmerCode.setText("" + billData.getFarmerCode());
            binding.tvVillage.setText("" + billData.getVillage());
            binding.tvArea.setText("" + billData.getArea());
            binding.tvDivision.setText("" + billData.getDivision());

            binding.tvNoOfJalies.setText("" + billData.getTotalSerialNo());
            binding.tvNoOfBirds.setText("" + billData.getTotalBirds());
            // Weights are shown through Utils.formatDecimal(3, 3, value), the same call that the
            // print and recalculation paths use, so the screen and the receipt show the same
            // digits.
            binding.tvTotalWeight.setText(Utils.formatDecimal(3, 3, billData.getTotalWeight()));
            binding.tvAvWeight.setText(Utils.formatDecimal(3, 3, billData.getAvgWeight()));
            binding.tvWtStTime.setText("" + billData.getStartTransaction());
            binding.tvWtClTime.setText("" + billData.getEndTransaction());

            // Loading time is the number of minutes between the start and end stamps, both read
            // with the "yyyy-MM-dd HH:mm:ss" pattern that this class also uses to write
            // timestamps.
            binding.tvLoadingTime.setText("" + Utils.getDifferenceInMinutes(billData.getStartTransaction(), billData.getEndTransaction(), "yyyy-MM-dd HH:mm:ss") + " " + getString(R.string.minutes));
            binding.tvVehicleNo.setText("" + billData.getVehicleNo());
            binding.tvDriver.setText("" + billData.getDriverName());
            // Only 1 counts as synchronized; any other value shows the not-synchronized text.
            binding.tvSynchronizationStatus.setText("" + (billData.getIsSynchronized() == 1 ? getString(R.string.Synchronized) : getString(R.string.NotSynchronized)));

            // The footer totals repeat the header totals; calculateAndShow rewrites both sets, so
            // they stay equal after an edit.
            binding.tvTotalSlNoFinal.setText("" + billData.getTotalSerialNo());
            binding.tvTotalBirdsFinal.setText("" + billData.getTotalBirds());
            binding.tvTotalWeightFinal.setText("" + Utils.formatDecimal(3, 3, billData.getTotalWeight()));
            binding.tvAvWeightFinal.setText("" + Utils.formatDecimal(3, 3, billData.getAvgWeight()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any action, whichever button was pressed.
        Utils.hideSoftKeyboard(view, getMainActivity());

        switch (view.getId()) {
            case R.id.btn_delete:
                // Deleting the whole bill asks for the supervisor password through the Utils
                // dialog; only its submit listener acts, and the cancel listener is empty.
                Utils.DefaultDialogPasswordSupervisor(getMainActivity(), getString(R.string.clear_history_password), getString(R.string.to_delete_enter_password), getString(R.string.submit), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete stamp uses the same pattern as the other timestamps here;
                        // updateBillDeleted reports success as a count above zero.
                        String dateTime = Utils.getFormattedDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
                        if (MainActivity.getBillManager(getMainActivity()).updateBillDeleted(billData, dateTime) > 0) {
                            showSnackbarSuccess(getString(R.string.record_deleted_successfully));
                        } else {
                            // show alert dialog
                            Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.error), getString(R.string.something_went_wrong));
                        }
                        // Both branches leave this screen, so the user returns to the previous
                        // screen whatever the result.
                        getMainActivity().onBackPressed();
                    }
                }, getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                break;
            case R.id.btn_print:
                // Printing needs at least one item and a live connection at printer position 1; if
                // either is missing, the click does nothing and shows no message.
                if (billData.getBillItems().size() > 0) {
                    if (MainActivity.mReceiverService != null && MainActivity.mReceiverService.isDeviceConnectedAtPosition(1)) {
                        printRecord(1);
                    }
                }
                break;
            case R.id.btn_csv:
                // Hands the whole bill to Utils.createFileAndShare; this button is visible only
                // when the save-share preference is on.
                Utils.createFileAndShare(getMainActivity(), billData);
                break;
        }
    }

    @Override
    public void onItemClickListener(View view, int position, Object object, int which) {
        // clickListener from adapter
        if (which == BillItemsAdapter.ACTION_SUPERVISED) {
            try {
                // Only supervised clicks reach here; the object is cast to BillItemData, and any
                // other type throws and is only logged by the catch below.
                BillItemData billItemData = (BillItemData) object;

                // One timestamp is used for both the item and the bill, so they record the same
                // update time; clearing isSynchronized on both marks them as changed since the
                // last sync.
                String dateTime = Utils.getFormattedDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
                billItemData.setUpdated(dateTime);
                billItemData.setIsSynchronized(0);
                // The item is stored back at the adapter position, which assumes that adapter
                // positions follow the bill's list order.
                billData.getBillItems().set(position, billItemData);
                billData.setUpdated(dateTime);
                billData.setIsSynchronized(0);
                // Only the remark count is recomputed here; bird and weight totals stay as they
                // were, because this path does not change any item's birds or weight.
                int totalRemark = 0;
                for (BillItemData billItemData1 : billData.getBillItems()) {
                    if (!TextUtils.isEmpty(billItemData1.getRemark())) {
                        totalRemark++;
                    }
                }
                billData.setTotalRemark(totalRemark);
                itemsAdapter.setList(billData.getBillItems());

                // update data and item into database
                MainActivity.getBillManager(getMainActivity()).updateBill(billData);
                // The bill and the item are both saved before the question below, so the
                // supervised change stays even if the user answers no.
                MainActivity.getBillItemManager(getMainActivity()).updateBillItem(billItemData);

                // Answering yes opens the edit dialog already pointed at this same position;
                // answering no does nothing more.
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void printRecord(int position) {
        try {
            PrintFormatter pf = new PrintFormatter();

            // The divider repeats the divider text charCount times, e.g. "-" with a count of 32
            // gives 32 dashes; a count of zero or less leaves it empty.
            String divider = PreferenceUtils.getInstance().getPrintDivider();
            int charCount = PreferenceUtils.getInstance().getPrintCharCount();
            String dividerString = "";
            for (int i = 0; i < charCount; i++)
                dividerString += divider;

            // The company name is centred in 32 characters and the sub-headers and footers in 42;
            // these widths are fixed here and do not follow charCount.
            StringAlignUtils alignCenter = new StringAlignUtils(32, StringAlignUtils.Alignment.CENTER);
            StringAlignUtils alignCenter2 = new StringAlignUtils(42, StringAlignUtils.Alignment.CENTER);

            // All header and footer texts come from saved preferences rather than from the bill.
            CompanyData companyData = PreferenceUtils.getInstance().getCompanyData();
            String hCompanyName = alignCenter.format(companyData.getCompanyName());
            String hAddress1 = alignCenter2.format(companyData.getCompanyAddress1());
            String hAddress2 = alignCenter2.format(PreferenceUtils.getInstance().getPrintSubHeader2());
            String hAddrress3 = alignCenter2.format(PreferenceUtils.getInstance().getPrintSubHeader3());
            String hAddress4 = alignCenter2.format(PreferenceUtils.getInstance().getPrintSubHeader4());
            String fFooter1 = alignCenter2.format(PreferenceUtils.getInstance().getPrintFooter1());
            String fFooter2 = alignCenter2.format(PreferenceUtils.getInstance().getPrintFooter2());
            String fFooter3 = alignCenter2.format(PreferenceUtils.getInstance().getPrintFooter3());
            String fFooter4 = alignCenter2.format(PreferenceUtils.getInstance().getPrintFooter4());

            MainActivity mainActivity = getMainActivity();

            // The company name is always printed; the four sub-header lines follow only when their
            // formatted text is not empty, so unset lines leave no blank rows.
            mainActivity.print(hCompanyName, 0, 0, position);
            if (!hAddress1.equals("")) {
                mainActivity.print(hAddress1, 0, 1, position);
            }
            if (!hAddress2.equals("")) {
                mainActivity.print(hAddress2, 0, 1, position);
            }
            if (!hAddrress3.equals("")) {
                mainActivity.print(hAddrress3, 0, 1, position);
            }
            if (!hAddress4.equals("")) {
                mainActivity.print(hAddress4, 0, 1, position);
            }
            mainActivity.print(dividerString, 0, 0, position);

            // Each label and value line goes through PrintFormatter's getS_18col__12 pattern, with
            // the label first and the bill value second.
            mainActivity.print(String.format(pf.getS_18col__12(), getString(R.string.date), billData.getCreated()), 0, 1, position);
            mainActivity.print(String.format(pf.getS_18col__12(), getString(R.string.bill_no), "" + billData.getBillId()), 0, 1, position);
            mainActivity.print(String.format(pf.getS_18col__12(), getString(R.string.trader_name), billData.getTraderName()), 0, 1, position);
            mainActivity.print(String.format(pf.getS_18col__12(), getString(R.string.trader_code), billData.getTraderCode()), 0, 1, position);
            mainActivity.print(String.format(pf.getS_18col__12(), getString(R.string.lifting_supervisor), billData.getLiftingSupervisor()), 0, 1, position);
            mainActivity.print(String.format(pf.getS_18col__12(), getString(R.string.vehicle_supervisor), billData.getVehicleSupervisor()), 0, 1, position);
            mainActivity.print(String.format(pf.getS_18col__12(), getString(R.string.farmer), billData.getFarmerName()), 0, 1, position);
            mainActivity.print(String.format(pf.getS_18col__12(), getString(R.string.farmer_code), billData.getFarmerCode()), 0, 1, position);
            mainActivity.print(String.format(pf.getS_18col__12(), getString(R.string.village), billData.getVillage()), 0, 1, position);
            mainActivity.print(String.format(pf.getS_18col__12(), getString(R.string.area), billData.getArea()), 0, 1, position);
            mainActivity.print(String.format(pf.getS_18col__12(), getString(R.string.division), billData.getDivision()), 0, 1, position);

            mainActivity.print(dividerString, 0, 0, position);

            // The column titles and every item row below share the getS_5__5_8_8 pattern, so
            // titles and values line up in the same columns.
            mainActivity.print(String.format(pf.getS_5__5_8_8(), getString(R.string.s_no), getString(R.string.birds), getString(R.string.weight), getString(R.string.av_wt), position), 0, 0, position);

            mainActivity.print(dividerString, 0, 0, position);

            // Prints one row per item in list order, including items removed through the dialog,
            // which print with zero birds and zero weight.
            for (BillItemData billItemData : billData.getBillItems()) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(String.format(pf.getS_5__5_8_8(), "" + billItemData.getSlNo(), "" + billItemData.getBirds(), Utils.formatDecimal(3, 3, billItemData.getWeight()), Utils.formatDecimal(3, 3, billItemData.getAvgWeight()), position));

                // "**" marks an item updated more than once, "*" once
                if (billItemData.getIsUpdated() > 1) {
                    stringBuilder.append("**");
                } else if (billItemData.getIsUpdated() == 1) {
                    stringBuilder.append("*");
                }
                // A trailing "#" marks a supervised item and comes after any stars, so an item
                // updated twice and supervised ends in "**#".
                if (billItemData.getIsSupervised() == 1) {
                    stringBuilder.append("#");
                }

                mainActivity.print(stringBuilder.toString(), 0, 0, position);
            }

            mainActivity.print(dividerString, 0, 0, position);

            // The totals row puts " -- " in the serial column, followed by the total birds, total
            // weight and average from billData, which calculateAndShow keeps current after edits.
            mainActivity.print(String.format(pf.getS_5__5_8_8(), " -- ", "" + billData.getTotalBirds(), Utils.formatDecimal(3, 3, billData.getTotalWeight()), Utils.formatDecimal(3, 3, billData.getAvgWeight())), 0, 0, position);

            mainActivity.print(dividerString, 0, 0, position);

            // The count printed here is the list size, while the screen shows getTotalSerialNo;
            // after calculateAndShow both equal the list size.
            mainActivity.print(String.format(pf.getS_18col__12(), getString(R.string.no_of_jalies), "" + billData.getBillItems().size()), 0, 1, position);
            mainActivity.print(String.format(pf.getS_18col__12(), getString(R.string.no_of_birds), "" + billData.getTotalBirds()), 0, 1, position);
            // Weights carry a " kg" suffix on these summary lines but not in the item rows.
            mainActivity.print(String.format(pf.getS_18col__12(), getString(R.string.total_weight), Utils.formatDecimal(3, 3, billData.getTotalWeight()) + " kg"), 0, 1, position);
            mainActivity.print(String.format(pf.getS_18col__12(), getString(R.string.av_weight), Utils.formatDecimal(3, 3, billData.getAvgWeight()) + " kg"), 0, 1, position);
            mainActivity.print(String.format(pf.getS_18col__12(), getString(R.string.wt_sl_time), "" + billData.getStartTransaction()), 0, 1, position);
            mainActivity.print(String.format(pf.getS_18col__12(), getString(R.string.wt_cl_time), "" + billData.getEndTransaction()), 0, 1, position);
            mainActivity.print(String.format(pf.getS_18col__12(), getString(R.string.loading_time), Utils.getDifferenceInMinutes(billData.getStartTransaction(), billData.getEndTransaction(), "yyyy-MM-dd HH:mm:ss") + " " + getString(R.string.minutes)), 0, 1, position);
            mainActivity.print(String.format(pf.getS_18col__12(), getString(R.string.vehicle_no), "" + billData.getVehicleNo()), 0, 1, position);
            mainActivity.print(String.format(pf.getS_18col__12(), getString(R.string.driver), "" + billData.getDriverName()), 0, 1, position);

            mainActivity.print(dividerString, 0, 0, position);

            // Signature block: each role name is followed by a line holding only ".", and an extra
            // feed from PrinterHelper.POS_FeedLine goes in before the vehicle supervisor.
            mainActivity.print(getString(R.string.farmer), 0, 1, position);
            mainActivity.print(".", 0, 1, position);
            mainActivity.print(getString(R.string.trader), 0, 1, position);
            mainActivity.print(".", 0, 1, position);
            mainActivity.print(getString(R.string.lifting_supervisor), 0, 1, position);
            mainActivity.print(".", 0, 1, position);
            mainActivity.print(PrinterHelper.POS_FeedLine(), position);
            mainActivity.print(getString(R.string.vehicle_supervisor), 0, 1, position);
            mainActivity.print(".", 0, 1, position);

            mainActivity.print(dividerString, 0, 0, position);

            // Footers follow the same rule as the sub-headers: only non-empty formatted lines are
            // printed.
            if (!fFooter1.equals("")) {
                mainActivity.print(fFooter1, 0, 1, position);
            }
            if (!fFooter2.equals("")) {
                mainActivity.print(fFooter2, 0, 1, position);
            }
            if (!fFooter3.equals("")) {
                mainActivity.print(fFooter3, 0, 1, position);
            }
            if (!fFooter4.equals("")) {
                mainActivity.print(fFooter4, 0, 1, position);
            }
            // A final line feed from getLineFeed ends the receipt.
            mainActivity.print(getLineFeed(), 0, 1, position);
        } catch (Exception e) {
            // Any exception stops the receipt at that point and is only logged, so lines already
            // sent stay printed.
            e.printStackTrace();
        }
    }

    // actionId: 1 = edit, 2 = remove
    private void showEditRemoveDialog(int actionId, int position) {
        // The layout is inflated without a parent because the AlertDialog takes it as its view;
        // the listeners below capture dialogBinding and deleteDialog as final locals.
        DialogDeleteBillItemBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getMainActivity()), R.layout.dialog_delete_bill_item, null, false);
        final AlertDialog deleteDialog = new AlertDialog.Builder(getMainActivity()).create();
        deleteDialog.setView(dialogBinding.getRoot());

        dialogBinding.tvDialogMessage.setText(getString(R.string.plz_enter_slno));

        // The shared dialog state is cleared on every open, so nothing carries over from an
        // earlier dialog.
        searchedBillItemData = null;
        currentBirds = 0;
        currentWeight = 0;

        // Edit mode starts from the item at the given position: the serial field is filled and
        // locked and the search button is hidden, so only birds and weight can change.
        if (actionId == Constant.EDIT) {
            dialogBinding.tvDialogTitle.setText(getString(R.string.edit));
            dialogBinding.tvDialogSearch.setVisibility(View.GONE);
            dialogBinding.lnrDialogBirds.setVisibility(View.VISIBLE);
            dialogBinding.lnrDialogWeight.setVisibility(View.VISIBLE);

            searchedBillItemData = billData.getBillItems().get(position);
            dialogBinding.edtDialogEdittext1.setFocusable(false);
            dialogBinding.edtDialogEdittext1.setText("" + searchedBillItemData.getSlNo());
            dialogBinding.edtDialogEdittext1.setEnabled(false);

            if (searchedBillItemData != null) {
                dialogBinding.tvBirds.setText("" + searchedBillItemData.getBirds());
                dialogBinding.tvWeight.setText(Utils.formatDecimal(3, 3, searchedBillItemData.getWeight()));
                currentBirds = searchedBillItemData.getBirds();
                currentWeight = searchedBillItemData.getWeight();
                dialogBinding.edtDialogEdittext2.setError(null);
                // The two text fields hold amounts to add or remove, not new values, so they start
                // at "0"; the new values live in currentBirds and currentWeight and show in
                // tvBirds and tvWeight.
                dialogBinding.edtDialogEdittext2.setText("0");
                dialogBinding.edtDialogEdittext3.setError(null);
                dialogBinding.edtDialogEdittext3.setText("0");
            }
        } else if (actionId == Constant.DELETE) {
            // Remove mode hides the birds and weight rows and keeps search visible, so the user
            // types a serial number to pick the item.
            dialogBinding.tvDialogTitle.setText(getString(R.string.remove));
            dialogBinding.lnrDialogBirds.setVisibility(View.GONE);
            dialogBinding.lnrDialogWeight.setVisibility(View.GONE);
        }

        // Search loads the item with the typed serial number into the shared state and resets the
        // amount fields to "0"; a number not in the list sets searchedBillItemData to null and
        // shows an error, which stops the add and remove buttons until a match is found.
        dialogBinding.tvDialogSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String edtSlNo = dialogBinding.edtDialogEdittext1.getText().toString();

                    if (!TextUtils.isEmpty(edtSlNo)) {
                        // Integer.parseInt throws on text that is not a whole number; the catch
                        // below only logs it, so the dialog stays as it was.
                        searchedBillItemData = searchBillItemData(Integer.parseInt(edtSlNo));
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialogBinding.btnAddBirds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String edt = dialogBinding.edtDialogEdittext2.getText().toString();
                    // Empty text and a lone "-" are skipped because parseInt cannot read them; any
                    // other unreadable text throws and is only logged.
                    if (!TextUtils.isEmpty(edt) && !edt.equals("-")) {
                        if (searchedBillItemData != null) {
                            // A negative amount larger than the birds gives 0, as remove does.
                            currentBirds = Math.max(0, currentBirds + Integer.parseInt(edt));
                            dialogBinding.tvBirds.setText("" + currentBirds);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialogBinding.btnRemoveBirds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String edt = dialogBinding.edtDialogEdittext2.getText().toString();
                    if (!TextUtils.isEmpty(edt) && !edt.equals("-")) {
                        if (searchedBillItemData != null) {
                            // Removing an amount at least as large as the current birds gives 0,
                            // e.g. 10 birds minus 4 gives 6 and minus 12 gives 0.
                            if (currentBirds > Integer.parseInt(edt)) {
                                currentBirds = currentBirds - Integer.parseInt(edt);
                            } else {
                                currentBirds = 0;
                            }
                            dialogBinding.tvBirds.setText("" + currentBirds);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialogBinding.btnAddWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String edt = dialogBinding.edtDialogEdittext3.getText().toString();
                    // A lone "." is skipped because parseDouble cannot read it.
                    if (!TextUtils.isEmpty(edt) && !edt.equals(".")) {
                        if (searchedBillItemData != null) {
                            // Each sum goes through Utils.formatDecimal(..., 3) before it is
                            // stored, and the display uses the three-decimal text form of the same
                            // value.
                            currentWeight = Utils.formatDecimal(currentWeight + Double.parseDouble(edt), 3);
                            dialogBinding.tvWeight.setText(Utils.formatDecimal(3, 3, currentWeight));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialogBinding.btnRemoveWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String edt = dialogBinding.edtDialogEdittext3.getText().toString();
                    if (!TextUtils.isEmpty(edt) && !edt.equals(".")) {
                        if (searchedBillItemData != null) {
                            // As with birds, removing at least the current weight gives 0 rather
                            // than a negative value, e.g. 5.0 minus 7.5 gives 0.
                            if (currentWeight > Double.parseDouble(edt)) {
                                currentWeight = Utils.formatDecimal(currentWeight - Double.parseDouble(edt), 3);
                            } else {
                                currentWeight = 0;
                            }
                            dialogBinding.tvWeight.setText(Utils.formatDecimal(3, 3, currentWeight));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialogBinding.btnDialogYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Confirm looks the item up again from the serial field; this leaves
                    // currentBirds and currentWeight untouched, so the adjustments made with the
                    // buttons are kept.
                    String edtSlNo = dialogBinding.edtDialogEdittext1.getText().toString();
                    if (TextUtils.isEmpty(edtSlNo)) {
                        dialogBinding.edtDialogEdittext1.setError(getString(R.string.plz_enter_slno));
                        return;
                    }
                    searchedBillItemData = searchBillItemData(Integer.parseInt(edtSlNo));
                    if (searchedBillItemData == null) {
                        dialogBinding.edtDialogEdittext1.setError(getString(R.string.record_not_found));
                        return;
                    }
                    if (actionId == Constant.EDIT) {
                        // These checks only require the amount fields to be filled; their values
                        // are not read again, because the buttons already applied them to
                        // currentBirds and currentWeight.
                        String edtBirds = dialogBinding.edtDialogEdittext2.getText().toString();
                        if (TextUtils.isEmpty(edtBirds) || edtBirds.equals(".")) {
                            dialogBinding.edtDialogEdittext2.setError(getString(R.string.plz_enter_birds));
                            return;
                        }
                        String edtWeight = dialogBinding.edtDialogEdittext3.getText().toString();
                        if (TextUtils.isEmpty(edtWeight) || edtWeight.equals(".")) {
                            dialogBinding.edtDialogEdittext3.setError(getString(R.string.plz_enter_weight));
                            return;
                        }
                        int oldBirds = searchedBillItemData.getBirds();
                        // oldWeight goes through the same three-place helper as every change to
                        // currentWeight, so an untouched weight compares equal in the != check
                        // below.
                        double oldWeight = Utils.formatDecimal(searchedBillItemData.getWeight(), 3);
                        String remarks = searchedBillItemData.getRemark();
                        boolean isChanged = false;

                        // remark keeps the birds change before " and ", the weight change after it
                        if (oldBirds != currentBirds) {
                            // Example: with no remark, birds going from 10 to 8 and weight from
                            // 20.5 to 19.0 give "Birds changed 10 to 8 and Weight changed 20.5 to
                            // 19.0"; a later birds-only edit splits on " and ", keeps the weight
                            // part and rewrites only the birds part.
                            isChanged = true;
                            if (TextUtils.isEmpty(remarks)) {
                                remarks = "Birds changed " + oldBirds + " to " + currentBirds;
                            } else {
                                if (remarks.contains(" and ")) {
                                    String[] remarksArr = remarks.split(" and ");
                                    remarks = "Birds changed " + oldBirds + " to " + currentBirds + " and " + remarksArr[1];
                                } else if (remarks.startsWith("Birds changed")) {
                                    remarks = "Birds changed " + oldBirds + " to " + currentBirds;
                                } else {
                                    // Any existing remark that has no " and " and does not start
                                    // with either phrase is kept after the new birds part.
                                    remarks = "Birds changed " + oldBirds + " to " + currentBirds + " and " + remarks;
                                }
                            }
                        }
                        if (oldWeight != currentWeight) {
                            isChanged = true;
                            if (TextUtils.isEmpty(remarks)) {
                                remarks = "Weight changed " + oldWeight + " to " + currentWeight;
                            } else {
                                if (remarks.contains(" and ")) {
                                    String[] remarksArr = remarks.split(" and ");
                                    // With both parts present, the birds part before " and " is
                                    // kept and only the weight part is replaced.
                                    remarks = remarksArr[0] + " and Weight changed " + oldWeight + " to " + currentWeight;
                                } else if (remarks.startsWith("Weight changed")) {
                                    // A remark holding only a weight change is replaced; any other
                                    // text gets the weight part appended after " and ".
                                    remarks = "Weight changed " + oldWeight + " to " + currentWeight;
                                } else {
                                    remarks = remarks + " and Weight changed " + oldWeight + " to " + currentWeight;
                                }
                            }
                        }
                        if (!isChanged) {
                            // If neither value differs, the dialog closes with nothing saved and
                            // no message.
                            deleteDialog.dismiss();
                            return;
                        }

                        // update bill item and may bill data
                        searchedBillItemData.setBirds(currentBirds);
                        searchedBillItemData.setWeight(currentWeight);
                        // The average is weight over birds, e.g. 19.0 kg over 8 birds gives 2.375;
                        // zero birds gives 0 instead of dividing by zero.
                        searchedBillItemData.setAvgWeight(currentBirds <= 0 ? 0 : Utils.formatDecimal((searchedBillItemData.getWeight() / searchedBillItemData.getBirds()), 3));
                        // isUpdated goes up by one for each confirmed edit; printRecord reads it
                        // to mark edited rows.
                        searchedBillItemData.setIsUpdated(searchedBillItemData.getIsUpdated() + 1);
                        searchedBillItemData.setUpdated(Utils.getFormattedDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));
                        searchedBillItemData.setRemark(remarks);
                        searchedBillItemData.setIsSynchronized(0);
                        // update list and data in database
                        if (updateBillData(searchedBillItemData, actionId)) {
                            // The dialog closes only on success; on failure it stays open behind
                            // the error alert with the same values.
                            deleteDialog.dismiss();
                            showSnackbarSuccess(getString(R.string.record_updated_successfully));
                        } else
                            Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.error), getString(R.string.something_went_wrong));
                    } else if (actionId == Constant.DELETE) {

                        // Removal needs a password through Utils.DefaultDialogPassword; only its
                        // submit listener changes the item.
                        Utils.DefaultDialogPassword(getMainActivity(), getString(R.string.remove_jali_password), getString(R.string.to_delete_enter_password), getString(R.string.submit), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Removal zeroes the item and flags it deleted but keeps it in the
                                // list, so it adds nothing to the bird and weight totals yet still
                                // counts in the list size used for the serial total.
                                searchedBillItemData.setBirds(0);
                                searchedBillItemData.setWeight(0);
                                searchedBillItemData.setAvgWeight(0);
                                searchedBillItemData.setIsDeleted(1);
                                searchedBillItemData.setIsSynchronized(0);
                                searchedBillItemData.setUpdated(Utils.getFormattedDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));

                                // update list and data in database
                                if (updateBillData(searchedBillItemData, actionId)) {
                                    deleteDialog.dismiss();
                                    showSnackbarSuccess(getString(R.string.record_deleted_successfully));
                                } else
                                    Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.error), getString(R.string.something_went_wrong));
                            }
                        }, getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialogBinding.btnDialogNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No closes without saving; changes made with the add and remove buttons live only
                // in currentBirds and currentWeight and are dropped.
                deleteDialog.dismiss();
            }
        });

        deleteDialog.show();
    }

    /**
     * A linear scan that returns the first item with the given serial number, or null when none
     * matches; when serial numbers repeat, the later items are never found.
     */
    private BillItemData searchBillItemData(int slNo) {
        for (BillItemData billItemData : billData.getBillItems()) {
            if (billItemData.getSlNo() == slNo) {
                return billItemData;
            }
        }
        return null;
    }

    /**
     * Finds the list slot with the item's serial number and puts the item there, then recalculates
     * and saves. The result is true only when a slot matched; an actionId other than EDIT or
     * DELETE matches nothing, yet calculateAndShow still runs and saves.
     */
    private boolean updateBillData(BillItemData billItemData, int actionId) {
        boolean flag = false;
        try {
            int total = billData.getBillItems().size();

            for (int i = 0; i < total; i++) {
                if (billItemData.getSlNo() == billData.getBillItems().get(i).getSlNo()) {
                    if (actionId == Constant.EDIT) {
                        billData.getBillItems().set(i, billItemData);
                        flag = true;
                        break;
                    } else if (actionId == Constant.DELETE) {
                        billData.getBillItems().set(i, billItemData);
                        flag = true;
                        break;
                    }
                }
            }
            // recalculate totals and show
            calculateAndShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Rebuilds every derived bill field from the item list, shows the results, refreshes the
     * adapter and saves; this is the only place that recomputes the bill's birds, weight, average
     * and serial totals.
     */
    private void calculateAndShow() {
        try {
            // calc total birds, weight and remarks
            totalBirds = 0;
            totalWeight = 0;
            int totalRemark = 0;
            for (BillItemData billItemData : billData.getBillItems()) {
                totalBirds = totalBirds + billItemData.getBirds();
                totalWeight = totalWeight + billItemData.getWeight();
                if (!TextUtils.isEmpty(billItemData.getRemark())) {
                    totalRemark++;
                }
            }
            billData.setTotalRemark(totalRemark);
            // now update bill data
            billData.setTotalSerialNo(billData.getBillItems().size());
            billData.setTotalBirds(totalBirds);
            // The weight total is rounded by the three-place helper before it is stored, while the
            // average below is computed from the unrounded sum.
            billData.setTotalWeight(Utils.formatDecimal(totalWeight, 3));
            // Example: 21.0 kg over 12 birds gives an average of 1.75 kg. A total of zero birds
            // gives 0.
            billData.setAvgWeight(totalBirds <= 0 ? 0 : Utils.formatDecimal((totalWeight / totalBirds), 3));

            // now show on screen
            binding.tvNoOfJalies.setText("" + billData.getTotalSerialNo());
            binding.tvNoOfBirds.setText("" + billData.getTotalBirds());
            binding.tvTotalWeight.setText(Utils.formatDecimal(3, 3, billData.getTotalWeight()));
            binding.tvAvWeight.setText(Utils.formatDecimal(3, 3, billData.getAvgWeight()));

            binding.tvTotalSlNoFinal.setText("" + billData.getTotalSerialNo());
            binding.tvTotalBirdsFinal.setText("" + billData.getTotalBirds());
            binding.tvTotalWeightFinal.setText("" + Utils.formatDecimal(3, 3, billData.getTotalWeight()));
            binding.tvAvWeightFinal.setText("" + Utils.formatDecimal(3, 3, billData.getAvgWeight()));

            // The adapter gets the updated list before the saves, so the screen shows the edit
            // even if a save call throws, since the catch below only logs.
            itemsAdapter.setList(billData.getBillItems());
            // save bill and items in database
            billData.setUpdated(Utils.getFormattedDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss"));
            billData.setIsSynchronized(0);
            MainActivity.getBillManager(getMainActivity()).updateBill(billData);
            // Items are saved through checkAddUpdateBillItems with the full list, not only the
            // item that changed.
            MainActivity.getBillItemManager(getMainActivity()).checkAddUpdateBillItems(billData.getBillItems());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
