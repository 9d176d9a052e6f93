/*
 * Shows the profile saved at login. onViewCreated sets the header and the current-screen marker,
 * then fills six text fields from the login JSON stored in preferences.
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
import com.solrorix.poultryfarmcollection.databinding.FragmentProfileBinding;
import com.solrorix.poultryfarmcollection.pojo.LoginData;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

public class ProfileFragment extends BaseFragment {

    private FragmentProfileBinding binding;

    public ProfileFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the layout is inflated here. The header and the screen marker are set in
        // onViewCreated, once the view exists.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_profile, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Records this screen in the shared static field other code reads, and does it after the
        // view is created, unlike the home screen.
        Constant.WHICH_SCREEN = getClass().getName();
        setTitleOnHeader(getString(R.string.profile));
        // Shows a back control in the header so the user can return from the profile screen.
        showBackOnHeader();

        initializeData();
    }

    private void initializeData() {
        try {
            // With no saved login JSON, the fields stay as inflated. Any exception while reading
            // or deserializing it is only logged and can leave the form empty.
            if (!TextUtils.isEmpty(PreferenceUtils.getInstance().getLoginData())) {
                LoginData loginData = (LoginData) Utils.getObjectFromJson(PreferenceUtils.getInstance().getLoginData()
                        , LoginData.class);

                // Each text field gets one value from the login data: username, user code, first
                // name, last name, phone number and email.
                binding.edtUsername.setText(loginData.getUsername());
                binding.edtUsercode.setText(loginData.getUserCode());
                binding.edtFirstName.setText(loginData.getFirstName());
                binding.edtLastName.setText(loginData.getLastName());
                binding.edtPhoneNumber.setText(loginData.getPhone());
                binding.edtEmail.setText(loginData.getEmail());
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
