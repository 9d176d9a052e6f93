/*
 * Login screen: checks that both fields are filled, then sends the username, the password and a
 * fixed "1.1.2" argument through the Retrofit ApiInterface. On a status 200 reply it stores the
 * user data and the login flag in PreferenceUtils before opening MainActivity. onResume reads that
 * same flag, so a user already logged in goes straight to MainActivity. Status 410 shows the
 * version dialog, other statuses show the server's message, and transport failures are split into
 * network and other errors, with the BaseActivity progress dialog hidden in every callback path.
 */
package com.solrorix.poultryfarmcollection.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.databinding.ActivityLoginBinding;
import com.solrorix.poultryfarmcollection.pojo.LoginRs;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;
import com.solrorix.poultryfarmcollection.webservice.ApiClient;
import com.solrorix.poultryfarmcollection.webservice.ApiInterface;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ActivityLoginBinding binding;

    private TextView tv_header;
    private View toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        initializations();
    }

    /**
     * Runs on every resume, so this screen is finished as soon as a stored login flag is found,
     * before the user can act on it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (PreferenceUtils.getInstance().getLoginStatus()) {
            startActivity(new Intent(getContext(), MainActivity.class));
            finish();
        }
    }

    private void initializations() {
        initHeader();
        initActions();
        initData();
    }

    private void initHeader() {
        toolbar = findViewById(R.id.toolbar);
        tv_header = toolbar.findViewById(R.id.tv_header);
        tv_header.setText(getString(R.string.login));
    }

    private void initActions() {
        try {
            binding.btnLogin.setOnClickListener(this);
            binding.tvForgotPassword.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {

    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden for any click, including views with no case below.
        Utils.hideSoftKeyboard(view, getContext());

        switch (view.getId()) {
            case R.id.btn_login:
                if (validateEnteredData()) {
                    login();
                }
                break;
        }
    }

    /**
     * Both fields are checked without stopping at the first failure, so an empty username and an
     * empty password each get their own error at once.
     */
    private boolean validateEnteredData() {
        boolean isValid = true;
        if (TextUtils.isEmpty(binding.edtEmail.getText().toString())) {
            binding.edtEmail.setError(getString(R.string.plz_enter_username));
            isValid = false;
        }

        if (TextUtils.isEmpty(binding.edtPassword.getText().toString())) {
            binding.edtPassword.setError(getString(R.string.plz_enter_password));
            isValid = false;
        }

        return isValid;
    }

    private void login() {
        try {
            // Returns before showProgress, so no dialog is left open when offline.
            if (!Utils.isNetworkAvailable(getContext())) {
                Utils.DefaultAlertDialog(getContext(), getString(R.string.network_error_title), getString(R.string.no_internet));
                return;
            }

            showProgress();

            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Call<LoginRs> call = api.login(binding.edtEmail.getText().toString(), binding.edtPassword.getText().toString(), "1.1.2");
            call.enqueue(new Callback<LoginRs>() {
                @Override
                public void onResponse(Call<LoginRs> call, Response<LoginRs> response) {
                    try {
                        hideProgress();
                        if (response.isSuccessful() && response.body() != null) {
                            if (response.body().getStatus() == 200 && response.body().getData() != null) {
                                // The writes happen in this order; if the id is not numeric,
                                // parseInt throws after the login data JSON is stored, the catch
                                // prints it, and the login flag stays unset with no message and no
                                // navigation.
                                PreferenceUtils.getInstance().setLoginData(Utils.getJsonFromObject(response.body().getData()));
                                PreferenceUtils.getInstance().setUserId(Integer.parseInt(response.body().getData().getId()));
                                PreferenceUtils.getInstance().setUserCode(response.body().getData().getUserCode());
                                // The password is read from the field again when the response
                                // arrives, not taken from the value that was sent.
                                PreferenceUtils.getInstance().setPassword(binding.edtPassword.getText().toString());
                                PreferenceUtils.getInstance().setMaxBillId(response.body().getData().getMaxBillId());
                                // Set last, after all user fields, because onResume treats this
                                // flag alone as proof of a completed login.
                                PreferenceUtils.getInstance().setLoginStatus(true);
                                startActivity(new Intent(getContext(), MainActivity.class));
                                finish();
                            } else if (response.body().getStatus() == 410) {
                                Utils.showVersionDialog(getContext());
                            } else {
                                Utils.DefaultAlertDialog(getContext(), getString(R.string.error),
                                        response.body().getStatusMessage());
                            }
                        } else {
                            Utils.DefaultAlertDialog(getContext(), getString(R.string.error),
                                    getString(R.string.server_error_title));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<LoginRs> call, Throwable t) {
                    hideProgress();
                    // Retrofit reports connection and read problems as IOException, so those get
                    // the network message; anything else shows the throwable's text.
                    if (t instanceof IOException) {
                        Utils.DefaultAlertDialog(getContext(), getString(R.string.network_error_title),
                                getString(R.string.network_error));
                    } else {
                        Utils.DefaultAlertDialog(getContext(), getString(R.string.error),
                                t.toString());
                    }
                }
            });
        } catch (Exception e) {
            // Catches failures while building or enqueuing the call, and closes the progress
            // dialog that may already be showing.
            e.printStackTrace();
            hideProgress();
        }
    }
}
