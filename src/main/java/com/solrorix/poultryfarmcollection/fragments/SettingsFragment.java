/*
 * Settings screen that fills its views from the values stored in PreferenceUtils and writes each
 * change the user makes straight back there. initializeActions registers the fragment and a text
 * watcher as listeners before initializeData sets the stored values, so loading can fire those
 * listeners and they store the values just read. Tapping the weighing scale or printer row opens
 * DeviceListActivity if coarse location permission is held, or asks for it otherwise.
 * onActivityResult then saves the chosen device's name and address and shows them.
 */
package com.solrorix.poultryfarmcollection.fragments;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.DeviceListActivity;
import com.solrorix.poultryfarmcollection.adapters.SpinnerAdapter;
import com.solrorix.poultryfarmcollection.databinding.FragmentSettingsBinding;
import com.solrorix.poultryfarmcollection.pojo.LoginData;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One instance listens for clicks, spinner selection and switch changes, so each callback tells
 * its sources apart by view id or by comparing references with binding fields.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemSelectedListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Set in onCreateView and used by every later callback, so nothing that touches it may run
     * before the view is created.
     */
    private FragmentSettingsBinding binding;

    private SpinnerAdapter reportFileTypeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stores this class's name in the shared static field Constant.WHICH_SCREEN each time the
        // view is created.
        Constant.WHICH_SCREEN = getClass().getName();

        setTitleOnHeader(getString(R.string.settings));
        showBackOnHeader();

        // Listeners are attached before values are loaded, so setting the switches, spinner and
        // text field below can call back into the listeners and write the same stored values
        // again.
        initializeActions();
        initializeData();
    }

    private void initializeActions() {
        // If any step throws, the trace is printed and the listeners after it are not attached.
        try {
            binding.lnrWeighingScale.setOnClickListener(this);
            binding.lnrPrinter.setOnClickListener(this);
            binding.tvSettingsCompanyDetail.setOnClickListener(this);
            binding.tvSettingsUserDetail.setOnClickListener(this);

            binding.edtReconnectionTime.addTextChangedListener(new MyTextWatcher(binding.edtReconnectionTime));

            binding.swAutoSynchronization.setOnCheckedChangeListener(this);
            binding.swSaveShareTransaction.setOnCheckedChangeListener(this);

            binding.spReportFileType.setOnItemSelectedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeData() {
        // A failure at any step is printed and leaves the fields after it unfilled.
        try {

            binding.tvVersion.setText("1.1.2");
            binding.tvAppUpdatedDate.setText("30/09/2020");

            binding.swAutoSynchronization.setChecked(PreferenceUtils.getInstance().getAutoSynchronization());
            binding.swSaveShareTransaction.setChecked(PreferenceUtils.getInstance().getSaveShareTransaction());

            // Name and address are shown on two lines, the same format onActivityResult uses after
            // a new device is picked.
            binding.tvWeighingScale.setText(PreferenceUtils.getInstance().getWeighingScaleName() + "\n" +
                    PreferenceUtils.getInstance().getWeighingScaleAddress());

            binding.tvPrinter.setText(PreferenceUtils.getInstance().getPrinterName() + "\n" +
                    PreferenceUtils.getInstance().getPrinterAddress());



            // The int is turned into a String first because TextView.setText(int) would treat it
            // as a string resource id. The hint keeps the stored value so the text watcher can
            // fall back to it when the field is emptied.
            binding.edtReconnectionTime.setText("" + PreferenceUtils.getInstance().getReconnectionTime());
            binding.edtReconnectionTime.setHint("" + PreferenceUtils.getInstance().getReconnectionTime());

            ArrayList<String> reportFileTypes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.report_file_types)));
            reportFileTypeAdapter = new SpinnerAdapter(getActivity(), R.id.tv_item, reportFileTypes);
            binding.spReportFileType.setAdapter(reportFileTypeAdapter);
            // The stored report file type is a position in the report_file_types array, the same
            // index onItemSelected saves. Reordering that array changes which type a saved value
            // means.
            binding.spReportFileType.setSelection(PreferenceUtils.getInstance().getReportFileType());
            // The spinner's measured width is known only after layout, so the drop-down width is
            // set in a posted runnable that runs after the view has been measured.
            // setDropDownWidth needs API 16, which the annotation marks.
            binding.spReportFileType.post(new Runnable() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void run() {
                    binding.spReportFileType.setDropDownWidth(binding.spReportFileType.getMeasuredWidth());
                }
            });

            // The username is shown only when login JSON is stored; a parse failure is caught by
            // the surrounding try.
            if (!TextUtils.isEmpty(PreferenceUtils.getInstance().getLoginData())) {
                LoginData loginData = (LoginData) Utils.getObjectFromJson(PreferenceUtils.getInstance().getLoginData(), LoginData.class);
                binding.tvSettingsUsername.setText(loginData.getUsername());
            }

            binding.tvDeviceModel.setText(Build.MODEL);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Both device rows use the same DeviceListActivity and differ only in request code, which
        // onActivityResult uses to decide whether the scale or printer preferences receive the
        // result.
        switch (view.getId()) {
            case R.id.lnr_weighing_scale: {
                // request code 4: weighing scale selection, 3: location permission
                if (getMainActivity().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    startActivityForResult(new Intent(getActivity(), DeviceListActivity.class), Constant.REQUEST_CONNECT_DEVICE_WEIGHING_SCALE);
                } else {
                    getMainActivity().askSinglePermission(Manifest.permission.ACCESS_COARSE_LOCATION, Constant.REQUEST_LOCATION_PERMISSION);
                }
                break;
            }
            case R.id.lnr_printer: {
                // request code 5: printer selection, 3: location permission
                if (getMainActivity().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    startActivityForResult(new Intent(getActivity(), DeviceListActivity.class), Constant.REQUEST_CONNECT_DEVICE_PRINTER);
                } else {
                    getMainActivity().askSinglePermission(Manifest.permission.ACCESS_COARSE_LOCATION, Constant.REQUEST_LOCATION_PERMISSION);
                }
                break;
            }
            case R.id.tv_settings_company_detail: {
                gotoCompanyDetailFragment(null);
                break;
            }
            case R.id.tv_settings_user_detail: {
                gotoProfileFragment(null);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the device list keeps the previously saved
        // device and its text.
        switch (requestCode) {
            case Constant.REQUEST_CONNECT_DEVICE_WEIGHING_SCALE: {
                if (resultCode == Activity.RESULT_OK) {
                    String weighingScaleName = data.getExtras().getString(
                            DeviceListActivity.EXTRA_DEVICE_NAME);
                    String weighingScaleAddress = data.getExtras().getString(
                            DeviceListActivity.EXTRA_DEVICE_ADDRESS);

                    PreferenceUtils.getInstance().setWeighingScaleName(weighingScaleName);
                    PreferenceUtils.getInstance().setWeighingScaleAddress(weighingScaleAddress);

                    binding.tvWeighingScale.setText(weighingScaleName + "\n" + weighingScaleAddress);

                }
                break;
            }
            case Constant.REQUEST_CONNECT_DEVICE_PRINTER: {
                if (resultCode == Activity.RESULT_OK) {
                    String printerName = data.getExtras().getString(
                            DeviceListActivity.EXTRA_DEVICE_NAME);
                    String printerAddress = data.getExtras().getString(
                            DeviceListActivity.EXTRA_DEVICE_ADDRESS);

                    PreferenceUtils.getInstance().setPrinterName(printerName);
                    PreferenceUtils.getInstance().setPrinterAddress(printerAddress);

                    binding.tvPrinter.setText(printerName + "\n" + printerAddress);

                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The index is saved as soon as it is selected, including the selection made while
        // loading.
        if (parent == binding.spReportFileType) {
            PreferenceUtils.getInstance().setReportFileType(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch is saved on every change, with no separate save step.
        if (buttonView == binding.swAutoSynchronization) {
            PreferenceUtils.getInstance().setAutoSynchronization(isChecked);
        } else if (buttonView == binding.swSaveShareTransaction) {
            PreferenceUtils.getInstance().setSaveShareTransaction(isChecked);
        }
    }

    /**
     * Saves the reconnection time on every edit, so each keystroke stores the number typed so far:
     * typing "15" stores 1, then 15.
     */
    private class MyTextWatcher implements TextWatcher {

        private EditText editText;

        public MyTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (editText == binding.edtReconnectionTime) {
                    // An empty field falls back to the stored value shown as hint
                    if (TextUtils.isEmpty(s.toString())) {
                        // The hint was set once when the screen loaded, so clearing the field
                        // stores the value from that moment, not the last value typed.
                        PreferenceUtils.getInstance().setReconnectionTime(Integer.parseInt(binding.edtReconnectionTime.getHint().toString()));
                    } else {
                        PreferenceUtils.getInstance().setReconnectionTime(Integer.parseInt(s.toString()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
