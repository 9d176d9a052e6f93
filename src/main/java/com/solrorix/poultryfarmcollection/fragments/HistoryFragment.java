/*
 * Shows the user's saved bills in a list that can be narrowed by a text search on one chosen field
 * or by a date range. It opens a detail screen for a tapped bill and can mark the listed bills as
 * deleted. When the view is created, GetHistoryData loads every bill on a background thread, and
 * only after it finishes are the listeners and the list adapter wired up. Two lists are shared:
 * tempBillDatas holds the full loaded set that text searches filter, and billDatas holds what is
 * currently shown. Date-range searches and deletion each run in their own AsyncTask behind a
 * blocking progress dialog, then refresh the adapter on the main thread.
 */
package com.solrorix.poultryfarmcollection.fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.adapters.HistoryAdapter;
import com.solrorix.poultryfarmcollection.adapters.SpinnerAdapter;
import com.solrorix.poultryfarmcollection.databinding.FragmentHistoryBinding;
import com.solrorix.poultryfarmcollection.listeners.OnItemClickListener;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class HistoryFragment extends BaseFragment implements OnItemClickListener, TextWatcher,
        AdapterView.OnItemSelectedListener, View.OnClickListener {

    private FragmentHistoryBinding binding;
    private SpinnerAdapter filterTypeAdapter;
    private HistoryAdapter historyAdapter;
    /**
     * Bills currently shown. The adapter is built over this list, text searches rebuild it in
     * place, and a date search replaces it with a new list.
     */
    private ArrayList<BillData> billDatas = new ArrayList<>();
    /**
     * Full set of bills from the last load. Every text search starts from it, so narrowing never
     * loses records, and it is reloaded after a delete.
     */
    private ArrayList<BillData> tempBillDatas = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The binding kept here is used for every later view access in this fragment and its
        // tasks.
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_history, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records this fragment's class name in a shared static field before the header is set up.
        Constant.WHICH_SCREEN = getClass().getName();
        setTitleOnHeader(getString(R.string.history));
        showBackOnHeader();
        showDeleteAllOnHeader();
        // The filter spinner, search box and list are wired only after this load completes, in
        // GetHistoryData.onPostExecute.
        new GetHistoryData().execute();
    }

    private void initializeActions() {
        try {
            binding.spFilterType.setOnItemSelectedListener(this);
            binding.edtSearch.addTextChangedListener(this);
            // Deletion starts only when the dialog's submit button is pressed; cancel closes it
            // with no action. The delete marks whatever billDatas holds at that moment, so the
            // current filter decides which bills are affected.
            setDeleteAllClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.DefaultDialogPasswordSupervisor(getMainActivity(),
                            getString(R.string.clear_history_password),
                            getString(R.string.to_delete_all_enter_password),
                            getString(R.string.submit), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new DeleteHistoryData().execute();
                                }
                            }, getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The list is rebuilt from scratch on each edit. An empty box restores the full set;
        // otherwise only bills whose spinner-chosen field contains the text, ignoring case, are
        // kept. For example, with the bill number filter and text "ab", a bill number "XAB12"
        // matches because "xab12" contains "ab". If the spinner label matches none of the five
        // branches, the list stays empty.
        billDatas.clear();
        if (TextUtils.isEmpty(editable.toString())) {
            billDatas.addAll(tempBillDatas);
        } else if (binding.spFilterType.getSelectedItem().equals(getString(R.string.bill_no))) {
            for (BillData billData : tempBillDatas) {
                if (billData.getBillId().toLowerCase().contains(editable.toString().toLowerCase())) {
                    billDatas.add(billData);
                }
            }
        } else if (binding.spFilterType.getSelectedItem().equals(getString(R.string.date))) {
            for (BillData billData : tempBillDatas) {
                if (billData.getCreated().toLowerCase().contains(editable.toString().toLowerCase())) {
                    billDatas.add(billData);
                }
            }
        } else if (binding.spFilterType.getSelectedItem().equals(getString(R.string.trader_name))) {
            for (BillData billData : tempBillDatas) {
                if (billData.getTraderName().toLowerCase().contains(editable.toString().toLowerCase())) {
                    billDatas.add(billData);
                }
            }
        } else if (binding.spFilterType.getSelectedItem().equals(getString(R.string.vehicle_no))) {
            for (BillData billData : tempBillDatas) {
                if (billData.getVehicleNo().toLowerCase().contains(editable.toString().toLowerCase())) {
                    billDatas.add(billData);
                }
            }
        } else if (binding.spFilterType.getSelectedItem().equals(getString(R.string.farmer_name))) {
            for (BillData billData : tempBillDatas) {
                if (billData.getFarmerName().toLowerCase().contains(editable.toString().toLowerCase())) {
                    billDatas.add(billData);
                }
            }
        }
        // The empty-state message follows the filtered count, so a search with no matches shows
        // it.
        historyAdapter.setList(billDatas);
        if (billDatas.size() > 0) {
            binding.tvRecordNotFound.setVisibility(View.GONE);
        } else {
            binding.tvRecordNotFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The date filter swaps the text box for the start/end date row, because dates are
        // searched by range through the search button rather than by typing.
        if (binding.spFilterType.getSelectedItem().equals(getString(R.string.date))) {
            binding.lnrDateSelection.setVisibility(View.VISIBLE);
            binding.edtSearch.setVisibility(View.GONE);
        } else {
            binding.edtSearch.setVisibility(View.VISIBLE);
            binding.lnrDateSelection.setVisibility(View.GONE);
        }
        // Clearing the search text fires afterTextChanged, which restores the full list, so each
        // filter change starts from every bill. The date fields are emptied too, so an old range
        // is not reused.
        binding.edtSearch.setText("");
        binding.edtStartDate.setText("");
        binding.edtEndDate.setText("");
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void initializeData() {
        try {
            binding.spFilterType.setAdapter(filterTypeAdapter);
            // Posted so it runs after layout, when the spinner has its real width; the dropdown is
            // then made exactly as wide as the spinner. setDropDownWidth needs API 16, hence the
            // version check.
            binding.spFilterType.post(new Runnable() {
                @Override
                public void run() {
                    // Set popupWidth
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        binding.spFilterType.setDropDownWidth(binding.spFilterType.getWidth());
                }
            });

            binding.edtStartDate.setOnClickListener(this);
            binding.edtEndDate.setOnClickListener(this);
            binding.btnSearch.setOnClickListener(this);

            // The adapter starts over billDatas, and later changes are pushed to it through
            // setList.
            historyAdapter = new HistoryAdapter(billDatas, this);
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(getMainActivity()));
            binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
            binding.recyclerView.setAdapter(historyAdapter);
            if (billDatas.size() > 0) {
                binding.tvRecordNotFound.setVisibility(View.GONE);
            } else {
                binding.tvRecordNotFound.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemClickListener(View view, int position, Object object, int type) {
        try {
            Bundle bundle = new Bundle();
            // The bill is taken from the adapter by position, so it matches the filtered row on
            // screen. It is passed to the detail screen under the key "bill_data".
            bundle.putSerializable("bill_data", historyAdapter.getItem(position));
            gotoHistoryDetailFragment(bundle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edt_start_date:
                showDatePickerDialog(binding.edtStartDate);
                break;
            case R.id.edt_end_date:
                showDatePickerDialog(binding.edtEndDate);
                break;
            case R.id.btn_search:
                // A search runs only when both dates are chosen; if either is empty, the button
                // does nothing.
                if (!TextUtils.isEmpty(binding.edtStartDate.getText()) &&
                        !TextUtils.isEmpty(binding.edtEndDate.getText())) {
                    // The picked day/month/year date gets the start-time string appended and is
                    // rewritten year-first with the same time, the form given to getBillsByDate.
                    // The end date gets the end-time string in the same way.
                    String startDate =
                            Utils.getDateInFormat(binding.edtStartDate.getText() + " " + getString(R.string.start_time)
                                    , "dd/MM/yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                    String endDate = Utils.getDateInFormat(binding.edtEndDate.getText() + " " + getString(R.string.end_time),
                            "dd/MM/yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss");
                    // The start string arrives as params[0] and the end string as params[1].
                    new getDataFromDatabase().execute(startDate, endDate);
                }
                break;
        }
    }

    private void showDatePickerDialog(EditText editText) {
        // The picker opens on today, and setMaxDate below stops any later day from being chosen.
        final Calendar calender = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getMainActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year,
                                          int monthOfYear, int dayOfMonth) {
                        calender.set(Calendar.YEAR, year);
                        calender.set(Calendar.MONTH, monthOfYear);
                        calender.set(Calendar.DATE, dayOfMonth);

                        // Clears any error shown on the field, then writes the chosen day in the
                        // day/month/year form that the search button parses.
                        editText.setError(null);
                        editText.setText(Utils.getFormattedDate(calender.getTime(), "dd/MM/yyyy"));

                    }
                }, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH),
                calender.get(Calendar.DATE));
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();
    }

    private class DeleteHistoryData extends AsyncTask<String, String, Boolean> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.please_wait));
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Starts at -1 so that an exception before the update ends as a failure.
            long updateBillDeleted = -1;
            try {
                String updated = Utils.getFormattedDate(Calendar.getInstance().getTime(), "yyyy-MM-dd HH:mm:ss");
                // Marks every bill now in billDatas, the filtered list on screen, as deleted,
                // stamped with the current time in year-first form.
                updateBillDeleted = MainActivity.getBillManager(getMainActivity()).updateBillDeleted(billDatas, updated);
                // The bills left after the delete are what a later search filters.
                tempBillDatas = MainActivity.getBillManager(getMainActivity()).getAllBillsByUser();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Success only when the update reports a value above zero.
            return updateBillDeleted > 0 ? true : false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            // The dialog is dismissed whether the delete worked or not, before any message is
            // shown.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (success) {
                showSnackbarSuccess(getString(R.string.record_deleted_successfully));
                // The shown bills are gone; clearing the search brings back the ones left.
                billDatas.clear();
                historyAdapter.setList(billDatas);
            } else {
                Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.error),
                        getString(R.string.something_went_wrong));
            }
        }
    }

    private class GetHistoryData extends AsyncTask<String, String, Boolean> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // The spinner adapter is built here from the filter-type string array and attached
                // later in initializeData.
                filterTypeAdapter = new SpinnerAdapter(getActivity(), R.id.tv_item,
                        new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.history_filter_type))));
                // The same loaded bills fill both lists: tempBillDatas keeps the returned list and
                // billDatas gets its items added. Later filtering of billDatas therefore leaves
                // the full set untouched.
                tempBillDatas = MainActivity.getBillManager(getMainActivity()).getAllBillsByUser();
                billDatas.clear();
                billDatas.addAll(tempBillDatas);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Runs whether or not the load succeeded, attaching listeners first and then the
            // spinner adapter, list adapter and empty-state view.
            initializeActions();
            initializeData();
        }
    }

    private class getDataFromDatabase extends AsyncTask<String, String, Boolean> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Replaces billDatas with the range result and leaves tempBillDatas untouched. A
                // later text search or filter change therefore works on the full set again, not on
                // this range.
                billDatas = MainActivity.getBillManager(getActivity()).getBillsByDate(params[0], params[1]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Always returns false; onPostExecute does not read the result.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            try {
                // Creates the adapter if none exists yet, otherwise hands it the new list. The
                // empty-state message is then set from the result size.
                if (historyAdapter == null) {
                    historyAdapter = new HistoryAdapter(billDatas, HistoryFragment.this);
                    binding.recyclerView.setAdapter(historyAdapter);
                } else {
                    historyAdapter.setList(billDatas);
                }

                if (billDatas.size() > 0) {
                    binding.tvRecordNotFound.setVisibility(View.GONE);
                } else {
                    binding.tvRecordNotFound.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Dismissed last, after the list is refreshed, and also when refreshing threw.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

    }
}
