/*
 * Device registration screen: shows the serial key from LicenceHelper once READ_PHONE_STATE is
 * granted, and checks a typed licence key against it. The key is AES-decrypted and passed to
 * LicenceHelper.getValidity with the serial, and checkValidity decides whether the stored licence
 * status becomes true; skipping stores false. Both paths end in LoginActivity with this screen
 * finished. Permission handling goes through request code 5 and, after a denial, through the app
 * settings screen (request code 1) back to a new request, until the user grants or cancels.
 */
package com.solrorix.poultryfarmcollection.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.utils.AES;
import com.solrorix.poultryfarmcollection.utils.LicenceHelper;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

public class LicenceActivity extends BaseActivity implements View.OnClickListener {

    private EditText edt_serial_key;
    private EditText edt_licence_key;

    private Button btn_skip, btn_register;

    private TextView tv_header;
    private View toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licence);
        initializations();
    }

    /**
     * Order matters: the controls must be looked up before initActions sets listeners and initData
     * writes into the serial field.
     */
    private void initializations() {
        initHeader();
        initControls();
        initActions();
        initData();
    }

    private void initHeader() {
        toolbar = findViewById(R.id.toolbar);
        tv_header = toolbar.findViewById(R.id.tv_header);
        tv_header.setText(getString(R.string.register_your_device));
    }

    private void initControls() {
        edt_serial_key = findViewById(R.id.edt_serial_key);
        edt_licence_key = findViewById(R.id.edt_licence_key);
        btn_skip = findViewById(R.id.btn_skip);
        btn_register = findViewById(R.id.btn_register);
    }

    private void initActions() {
        try {
            btn_skip.setOnClickListener(this);
            btn_register.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs again from onRequestPermissionsResult after a grant, so the serial field is filled once
     * permission arrives even if it was missing at start.
     */
    private void initData() {
        if (checkPermission()) {
            edt_serial_key.setText(LicenceHelper.getSerialKey(getContext()));
        } else {
            askSinglePermission(Manifest.permission.READ_PHONE_STATE, 5);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_skip:
                // Stores an unlicensed state and moves on without checking any key.
                PreferenceUtils.getInstance().setLicenceStatus(false);
                gotoLoginScreen();
                break;
            case R.id.btn_register:
                // An empty licence field makes the click do nothing and shows no message.
                if (!TextUtils.isEmpty(edt_licence_key.getText().toString())) {
                    // A key that decrypts to an empty string is rejected with the same alert as a
                    // key that fails validation.
                    if (!TextUtils.isEmpty(AES.decrypt(edt_licence_key.getText().toString()))) {
                        // The return value of getValidity is not used; the decision below comes
                        // from checkValidity, which is called right after it.
                        LicenceHelper.getValidity(AES.decrypt(edt_licence_key.getText().toString()), edt_serial_key.getText().toString());
                        if (LicenceHelper.checkValidity()) {
                            PreferenceUtils.getInstance().setLicenceStatus(true);
                            gotoLoginScreen();
                            finish();
                        } else
                            Utils.DefaultAlertDialog(getContext(), getString(R.string.alert), getString(R.string.invalid_licence_key));
                    } else {
                        Utils.DefaultAlertDialog(getContext(), getString(R.string.alert), getString(R.string.invalid_licence_key));
                    }
                }
                break;
        }
    }

    /**
     * Starts LoginActivity as the root of a new task, clearing the existing stack, and finishes
     * this screen.
     */
    private void gotoLoginScreen() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    //<editor-fold desc="Permission No: 5">
    private boolean checkPermission() {
        int result = checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request Single Permission
     *
     * @param permission
     * @param requestCode
     */
    public void askSinglePermission(String permission, int requestCode) {
        ActivityCompat.requestPermissions(this,
                new String[]{permission},
                requestCode);
    }

    /**
     * On request permission method is call when action is perform on permission dialog
     *
     * @param requestCode  To check request permission request code.
     * @param permissions  String array of permission.
     * @param grantResults int array of grant permission result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        try {
            switch (requestCode) {
                case 5:
                    // If the request was interrupted and grantResults is empty, reading index 0
                    // throws, and the outer catch ends the handling with no dialog.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        showMessageOKCancel(getString(R.string.need_allow_permission),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // On Android 6.0 and later the user is sent to this app's
                                        // settings page; coming back lands in onActivityResult
                                        // with request code 1, which asks again.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                                            startActivityForResult(intent, 1);
                                        } else
                                            initData();
                                    }
                                },
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancelling the explanation closes the screen without
                                        // registering or going to login.
                                        finish();
                                    }
                                });
                    } else
                        initData();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        try {
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.ok), okListener)
                    .setNegativeButton(getString(R.string.cancel), cancelListener)
                    .create()
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //</editor-fold>

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a return from the settings page opened above asks for the permission again;
        // resultCode and data are ignored because the new request checks the permission state
        // afresh.
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            askSinglePermission(Manifest.permission.READ_PHONE_STATE, 5);
    }
}
