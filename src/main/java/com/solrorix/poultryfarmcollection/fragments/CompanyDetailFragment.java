/*
 * Screen for editing the company details and the first three print footer lines kept in
 * PreferenceUtils; those footers are what createPdf prints. Stored values are loaded into the form
 * once the view exists. Save validates the required fields, then opens a password dialog, and
 * nothing is written to preferences unless that dialog's OK action runs.
 */
package com.solrorix.poultryfarmcollection.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.databinding.FragmentCompanyDetailBinding;
import com.solrorix.poultryfarmcollection.pojo.CompanyData;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

public class CompanyDetailFragment extends BaseFragment implements View.OnClickListener {

    private FragmentCompanyDetailBinding binding;
    /**
     * Instance loaded from preferences in initializeData; save writes the form values into it
     * before validating.
     */
    private CompanyData companyData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Marks this screen as current, so BaseFragment's gotoCompanyDetailFragment will not push
        // it again while it is shown.
        Constant.WHICH_SCREEN = getClass().getName();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_company_detail, container, false);
        setTitleOnHeader(getString(R.string.company_detail));
        showBackOnHeader();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the binding exists; listeners are attached before the stored values are
        // loaded into the fields.
        initializeActions();
        initializeData();
    }

    private void initializeActions() {
        try {
            binding.btnSave.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If loading fails, the exception is only logged and the form keeps whatever the layout shows
     * by default.
     */
    private void initializeData() {
        try {
            companyData = PreferenceUtils.getInstance().getCompanyData();
            binding.edtCompanyName.setText(companyData.getCompanyName());
            binding.edtCompanyAddress1.setText(companyData.getCompanyAddress1());
            binding.edtCompanyAddress2.setText(companyData.getCompanyAddress2());
            binding.edtCompanyEmail.setText(companyData.getCompanyEmail());
            binding.edtCompanyContactNo.setText(companyData.getCompanyContactNo());
            binding.edtFooter1.setText(PreferenceUtils.getInstance().getPrintFooter1());
            binding.edtFooter2.setText(PreferenceUtils.getInstance().getPrintFooter2());
            binding.edtFooter3.setText(PreferenceUtils.getInstance().getPrintFooter3());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_save) {
            validateAndSaveData();
        }
    }

    private void validateAndSaveData() {
        // Form values are copied into companyData before validation, so the in-memory object
        // changes even when validation fails; preferences change only through the dialog's OK
        // action.
        companyData.setCompanyName(binding.edtCompanyName.getText().toString());
        companyData.setCompanyAddress1(binding.edtCompanyAddress1.getText().toString());
        companyData.setCompanyAddress2(binding.edtCompanyAddress2.getText().toString());
        companyData.setCompanyEmail(binding.edtCompanyEmail.getText().toString());
        companyData.setCompanyContactNo(binding.edtCompanyContactNo.getText().toString());

        // Every check runs rather than stopping at the first failure, so all invalid fields show
        // their errors at once; the second address line is optional.
        boolean isValid = true;
        if (TextUtils.isEmpty(companyData.getCompanyName())) {
            binding.edtCompanyName.setError(getString(R.string.plz_enter_company_name));
            isValid = false;
        }
        if (TextUtils.isEmpty(companyData.getCompanyAddress1())) {
            binding.edtCompanyAddress1.setError(getString(R.string.plz_enter_company_address1));
            isValid = false;
        }
        // An empty email and a badly formed one get different error messages; the format check
        // runs only on non-empty input.
        if (TextUtils.isEmpty(companyData.getCompanyEmail())) {
            binding.edtCompanyEmail.setError(getString(R.string.plz_enter_company_email));
            isValid = false;
        } else if (!Utils.isEmailValid(companyData.getCompanyEmail())) {
            binding.edtCompanyEmail.setError(getString(R.string.plz_enter_valid_company_email));
            isValid = false;
        }
        if (TextUtils.isEmpty(companyData.getCompanyContactNo())) {
            binding.edtCompanyContactNo.setError(getString(R.string.plz_enter_company_contact_no));
            isValid = false;
        }

        if (isValid) {
            Utils.DefaultDialogPasswordAdmin(getMainActivity(), getString(R.string.reece_squad_password), getString(R.string.to_update_enter_password), getString(R.string.ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Footer texts are read from the fields when OK is pressed, not when
                    // validation ran, so edits made while the dialog is open are the ones saved.
                    PreferenceUtils.getInstance().setCompanyData(companyData);
                    PreferenceUtils.getInstance().setPrintFooter1(binding.edtFooter1.getText().toString());
                    PreferenceUtils.getInstance().setPrintFooter2(binding.edtFooter2.getText().toString());
                    PreferenceUtils.getInstance().setPrintFooter3(binding.edtFooter3.getText().toString());
                    showSnackbarSuccess(getString(R.string.company_detail_updated_successfully));
                }
            }, getString(R.string.cancel), new View.OnClickListener() {
                // Cancel does nothing, so no preference is written and the edited values stay only
                // on screen and in companyData.
                @Override
                public void onClick(View view) {
                }
            });
        }
    }
}
