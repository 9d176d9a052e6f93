/*
 * Drives the home screen. Its tiles open the transaction, profile, history and settings screens,
 * log out, or start a sync with the server. A sync collects the newest local update markers and
 * the bills and bill items returned by the managers' to-sync queries, and sends them in one
 * request. On success, the response goes to a background task that writes the returned records
 * locally and marks uploaded bills as synchronized. The fields maxDate, billLastDate, countToTry
 * and isServiceCalling are shared by the request, its callbacks and the retry path, and a sync can
 * also start by itself from onCreate.
 */
package com.solrorix.poultryfarmcollection.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.databinding.FragmentHomeBinding;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.pojo.SynchronizeRs;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;
import com.solrorix.poultryfarmcollection.webservice.ApiClient;
import com.solrorix.poultryfarmcollection.webservice.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private FragmentHomeBinding binding;
    /**
     * Newest of the farmer, supervisor and trader update markers, sent with the request and copied
     * into SyncData. While it is empty, SyncData does plain inserts of master data instead of
     * add-or-update.
     */
    private String maxDate = "";
    /**
     * Bill update marker from the bill manager, stored as "" when missing, sent with the request
     * and copied into SyncData.
     */
    private String billLastDate = "";

    /**
     * Number of request attempts in the current sync round. It goes up just before each request
     * and is reset to 0 by a manual sync tap or after the third failed attempt.
     */
    private int countToTry = 0;
    /**
     * Set while a request is in flight so that synchronizeData returns without sending anything.
     * Both Retrofit callbacks clear it.
     */
    private boolean isServiceCalling = false;

    public HomeFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so an automatic sync may start as soon as the fragment is
        // created.
        checkAndSynchronize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Records the current screen in a shared static field that other code can read.
        Constant.WHICH_SCREEN = getClass().getName();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);

        setTitleOnHeader(getString(R.string.home));
        hideBackFromHeader();
        showConnectionStatusOnHeader();
        showReconnectOnHeader();
        // The header is set up here, so it is rebuilt on every view creation, including a return
        // from the back stack.
        startReconnectionHandler();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initializeActions();
        // Listeners are wired first, then the device-clock check may show a blocking dialog on top
        // of the screen.
        checkUpdateDate();
    }

    private void initializeActions() {
        try {
            // Seven views all route to onClick below, which switches on the view id.
            binding.lnrHomeStartTransaction.setOnClickListener(this);
            binding.lnrHomeProfile.setOnClickListener(this);
            binding.lnrHomeHistory.setOnClickListener(this);
            binding.lnrHomeSettings.setOnClickListener(this);
            binding.tvHomeLogout.setOnClickListener(this);
            binding.lnrHomeSynchronize.setOnClickListener(this);
            binding.lnrHomeLogout.setOnClickListener(this);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnr_home_start_transaction:
                // A transaction starts only when the farmer, supervisor and trader tables each
                // have at least one row. If any count is 0, the user is told to synchronize first.
                if (MainActivity.getFarmerManager(getMainActivity()).getCount() > 0
                        && MainActivity.getSupervisorManager(getMainActivity()).getCount() > 0
                        && MainActivity.getTraderManager(getMainActivity()).getCount() > 0) {
                    // Non-empty bill JSON in preferences marks an unfinished transaction. On "yes"
                    // it is deserialized into BillData and passed under the key "bill_data".
                    // Without saved data, the transaction screen opens with no bundle.
                    if (!TextUtils.isEmpty(PreferenceUtils.getInstance().getBillData())) {

                        Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.resume_transaction),
                                getString(R.string.you_want_resume_transaction), getString(R.string.yes),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Bundle bundle = new Bundle();
                                        BillData billData = (BillData) Utils.getObjectFromJson(PreferenceUtils.getInstance().getBillData(), BillData.class);
                                        bundle.putSerializable("bill_data", billData);
                                        gotoStartTransactionFragment(bundle);
                                    }
                                }, true);


                    } else {
                        gotoStartTransactionFragment(null);
                    }
                } else {
                    Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.error), getString(R.string.plz_synchronize_data));
                }
                break;

            case R.id.lnr_home_profile:
                gotoProfileFragment(null);
                break;

            case R.id.lnr_home_history:
                gotoHistoryFragment(null);
                break;

            case R.id.lnr_home_settings:
                gotoSettingsFragment(null);
                break;

            case R.id.lnr_home_logout:
            // Both logout views share one confirmation. Only "yes" calls performLogout, and the
            // "no" listener has an empty body.
            case R.id.tv_home_logout:

                Utils.DefaultConfirmDialog(getMainActivity(), getString(R.string.logout), getString(R.string.logout_confirmation),
                        getString(R.string.yes), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                performLogout();
                            }
                        }, getString(R.string.no), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });

                break;


            case R.id.lnr_home_synchronize:
                // A manual tap starts a fresh round of up to three attempts. Clearing the flag
                // lets it go ahead even if an earlier request is still marked in flight.
                countToTry = 0;
                isServiceCalling = false;

                synchronizeData();

                break;
        }
    }

    private void synchronizeData() {
        try {

            // With no network, only a dialog is shown: no request is sent and the counter is left
            // unchanged.
            if (Utils.isNetworkAvailable(getMainActivity())) {
                if (!isServiceCalling) {
                    showProgress();

                    ArrayList<String> maxDates = new ArrayList<>();

                    String farmerMaxDate = MainActivity.getFarmerManager(getMainActivity()).getLastUpdatedDate();
                    String supervisorMaxDate = MainActivity.getSupervisorManager(getMainActivity()).getLastUpdatedDate();
                    String traderMaxDate = MainActivity.getTraderManager(getMainActivity()).getLastUpdatedDate();

                    billLastDate = MainActivity.getBillManager(getMainActivity()).getLastUpdatedDate();

                    // Turns a null or empty marker into "" so the request always carries a string.
                    billLastDate = TextUtils.isEmpty(billLastDate) ? "" : billLastDate;

                    if (!TextUtils.isEmpty(farmerMaxDate)) {
                        maxDates.add(farmerMaxDate);
                    }

                    if (!TextUtils.isEmpty(supervisorMaxDate)) {
                        maxDates.add(supervisorMaxDate);
                    }

                    if (!TextUtils.isEmpty(traderMaxDate)) {
                        maxDates.add(traderMaxDate);
                    }

                    // Collections.max compares the markers as text, so markers "a", "c" and "b"
                    // give "c". When no marker exists, maxDate keeps its previous value, which
                    // starts as "".
                    if (maxDates.size() > 0) {
                        maxDate = "" + Collections.max(maxDates);
                    }

                    ArrayList<BillData> billDataArrayList = MainActivity.getBillManager(getMainActivity()).getAllBillsByUserToSync();
                    ArrayList<BillItemData> billItemDataArrayList = MainActivity.getBillItemManager(getMainActivity()).getAllBillItemsByUserToSync();

                    JSONArray billItemsJsonArray = new JSONArray();
                    JSONArray billsJsonArray = new JSONArray();

                    // Each record is serialized to a JSON string through Utils and then parsed
                    // into a JSONObject. A failure here reaches the outer catch before the counter
                    // is raised or the flag is set.
                    for (BillData billData : billDataArrayList) {
                        billsJsonArray.put(new JSONObject(Utils.getJsonFromObject(billData)));
                    }


                    for (BillItemData billItemData : billItemDataArrayList) {
                        billItemsJsonArray.put(new JSONObject(Utils.getJsonFromObject(billItemData)));
                    }


                    // Counting before the call lets onFailure know which attempt just failed.
                    countToTry++;

                    isServiceCalling = true;

                    ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

                    // The request carries the user id, master-data marker, pending bills and bill
                    // items, bill marker, device model and a fixed app-version string. The
                    // callbacks run asynchronously on the main thread, which is Retrofit's default
                    // on Android.
                    apiInterface.synchronize(PreferenceUtils.getInstance().getUserId(),
                            maxDate, billsJsonArray, billItemsJsonArray,
                            billLastDate, Build.MODEL, "1.1.2")

                            .enqueue(new Callback<SynchronizeRs>() {
                                @Override
                                public void onResponse(Call<SynchronizeRs> call, Response<SynchronizeRs> response) {
                                    // Progress is hidden and the flag cleared before the status is
                                    // checked, so every outcome allows a new sync.
                                    hideProgress();

                                    isServiceCalling = false;

                                    try {
                                        if (response.isSuccessful() && response.body() != null) {
                                            // The server status picks the path: 200 starts
                                            // SyncData with the current markers, 402 forces
                                            // logout, 410 shows the version dialog, and any other
                                            // code shows the server's message.
                                            if (response.body().getStatus() == 200) {
                                                new SyncData(response.body(), maxDate, billLastDate).execute();

                                            } else if (response.body().getStatus() == 402) {
                                                Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.authentication_failed),
                                                        getString(R.string.plz_contact_admin_try_again), getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {

                                                                // After the user acknowledges, the user's local
                                                                // bills and bill items are deleted. Logout still
                                                                // runs if the deletion throws.
                                                                try {
                                                                    MainActivity.getBillManager(getMainActivity()).deleteBillByUser();
                                                                    MainActivity.getBillItemManager(getMainActivity()).deleteBillItemsByUser();
                                                                } catch (Exception exc) {
                                                                    exc.printStackTrace();
                                                                }

                                                                performLogout();
                                                            }
                                                        }, false);


                                            } else if (response.body().getStatus() == 410) {

                                                Utils.showVersionDialog(getMainActivity());

                                            } else {
                                                Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.error), response.body().getStatusMessage());
                                            }
                                        } else {
                                            // An HTTP error status or an empty body gets a generic
                                            // server-error dialog.
                                            Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.error), getString(R.string.server_error_title));
                                        }
                                    } catch (Exception exc) {
                                        exc.printStackTrace();

                                        Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.error), exc.toString());
                                    }

                                }

                                @Override
                                public void onFailure(Call<SynchronizeRs> call, Throwable t) {
                                    try {
                                        hideProgress();

                                        isServiceCalling = false;

                                        // Trace: attempt 1 fails with countToTry 1 and is retried
                                        // after 1000 ms, and attempt 2 is retried the same way.
                                        // Attempt 3 leaves countToTry at 3, so the counter resets
                                        // to 0 and an error dialog appears. An IOException gets
                                        // the network message; any other throwable shows its own
                                        // text.
                                        if (countToTry >= 3) {
                                            countToTry = 0;

                                            if (t instanceof IOException) {
                                                Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.network_error_title), getString(R.string.network_error));
                                            } else {
                                                Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.error), t.toString());
                                            }

                                        } else {
                                            // A no-argument Handler posts to the calling thread's
                                            // looper, so the retry runs on the main thread one
                                            // second later.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        // The flag was already cleared above, so this retry
                                                        // passes the in-flight check and raises the counter
                                                        // again.
                                                        synchronizeData();
                                                    } catch (Exception exc) {
                                                        exc.printStackTrace();
                                                    }
                                                }
                                            }, 1000);
                                        }

                                    } catch (Exception exc) {
                                        exc.printStackTrace();

                                        Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.error), exc.toString());
                                    }

                                }
                            });
                }

            } else {
                Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.network_error_title), getString(R.string.no_internet));
            }

        } catch (Exception exc) {
            exc.printStackTrace();
            // Hides any progress that was shown before the exception was thrown inside the try.
            hideProgress();
            Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.error), exc.toString());
        }
    }

    /**
     * Compares a fixed date, parsed with the pattern dd/MM/yyyy, against the device's current
     * time. Any exception, such as a parse failure, is only logged and shows no dialog.
     */
    private void checkUpdateDate() {
        try {
            String strDate = "30/09/2020";

            // A device clock earlier than this date is treated as wrong; the app is closed.
            if ((Utils.getDateInFormat(strDate, "dd/MM/yyyy")).after(Calendar.getInstance().getTime())) {
                Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.out_date), getString(R.string.check_device_time), getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Pressing OK closes the app rather than going back to the
                                    // home screen.
                                    getMainActivity().closeApp();
                                } catch (Exception exc) {
                                    exc.printStackTrace();
                                }
                            }
                        }, false);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * All three conditions must hold. The preference is checked first, so the bill count query is
     * skipped when auto-synchronization is off.
     */
    private void checkAndSynchronize() {
        if (PreferenceUtils.getInstance().getAutoSynchronization()
                && MainActivity.getBillManager(getMainActivity()).getUnSynchronizeDataCount() > 0 && Utils.isNetworkAvailable(getMainActivity())) {
            synchronizeData();
        }
    }

    /**
     * Writes the sync response to local storage on a worker thread while a non-cancelable progress
     * dialog names each stage. It keeps its own copies of the markers taken when the response
     * arrived, so later changes to the fragment's fields do not affect it.
     */
    private class SyncData extends AsyncTask<String, String, Boolean> {
        private SynchronizeRs synchronizeRs;
        private ProgressDialog progressDialog;
        private String maxDate = "";
        private String billLastDate = "";

        public SyncData(SynchronizeRs synchronizeRs, String maxDate, String billLastDate) {
            this.synchronizeRs = synchronizeRs;
            this.maxDate = maxDate;
            this.billLastDate = billLastDate;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // An empty marker means no local master data had one, so the records are added
                // directly. Otherwise each list goes through the managers' check-add-update
                // methods.
                if (TextUtils.isEmpty(maxDate)) {
                    publishProgress("Farmer data synchronizing...");
                    MainActivity.getFarmerManager(getMainActivity()).addFarmers(synchronizeRs.getData().getFarmers());

                    publishProgress("Supervisor data synchronizing...");
                    MainActivity.getSupervisorManager(getMainActivity()).addSupervisors(synchronizeRs.getData().getSupervisors());

                    publishProgress("Trader data synchronizing...");
                    MainActivity.getTraderManager(getMainActivity()).addTraders(synchronizeRs.getData().getTraders());
                } else {

                    publishProgress("Farmer data synchronizing...");
                    MainActivity.getFarmerManager(getMainActivity()).checkAddUpdateFarmers(synchronizeRs.getData().getFarmers());

                    publishProgress("Supervisor data synchronizing...");
                    MainActivity.getSupervisorManager(getMainActivity())
                            .checkAddUpdateSupervisors(synchronizeRs.getData().getSupervisors());

                    publishProgress("Trader data synchronizing...");
                    MainActivity.getTraderManager(getMainActivity())
                            .checkAddUpdateTraders(synchronizeRs.getData().getTraders());
                }

                // Server bills and bill items are merged first, then the bills and items listed as
                // inserted are marked synchronized, and last the four passwords from the response
                // are saved to preferences. An exception stops the remaining steps, and this
                // method does not undo the steps already done.
                publishProgress("Transaction data synchronizing...");
                MainActivity.getBillManager(getMainActivity())
                        .checkAddUpdateBills(synchronizeRs.getData().getBills());

                MainActivity.getBillItemManager(getMainActivity())
                        .checkAddUpdateBillItems(synchronizeRs.getData().getBillItems());

                MainActivity.getBillManager(getMainActivity())
                        .updateBillSynchronized(synchronizeRs.getData().getInsertedBills());

                MainActivity.getBillItemManager(getMainActivity())
                        .updateBillItemsSynchronized(synchronizeRs.getData().getInsertedBillItems());


                PreferenceUtils.getInstance().setSupervisorPassword(synchronizeRs.getData().getSupervisorPassword());
                PreferenceUtils.getInstance().setAppAdminPassword(synchronizeRs.getData().getAppAdminPassword());
                PreferenceUtils.getInstance().setAppSuperAdminPassword(synchronizeRs.getData().getAppSuperAdminPassword());
                PreferenceUtils.getInstance().setRemoveJaliPassword(synchronizeRs.getData().getRemoveJaliPassword());


                return true;
            } catch (final Exception exc) {
                exc.printStackTrace();

                // This runs on the task's worker thread, and a dialog needs the main thread.
                getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.error), exc.toString());
                    }
                });

                return false;
            }
        }

        @Override
        protected void onProgressUpdate(String... progressData) {
            super.onProgressUpdate(progressData);

            // Only the first progress value is used, and only while the dialog is still showing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setMessage(progressData[0]);
            }
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            // The dialog is dismissed on both success and failure.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // No snackbar appears on failure, because doInBackground has already shown the error
            // dialog.
            if (isSuccess) {
                showSnackbarSuccess(synchronizeRs.getStatusMessage());
            }
        }
    }
}
