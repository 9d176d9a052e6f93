/*
 * Shared base for the app's screens: a subclass that calls super.onCreate starts a Mint session,
 * and gets helpers for colored snackbars and one blocking progress dialog. The failed and success
 * snackbar variants choose red or green and, when no view is given, anchor to the window's content
 * view, then all go through showSnackbar. showProgress and hideProgress share one lazily built
 * dialog field, so they are called in pairs around long work.
 */
package com.solrorix.poultryfarmcollection.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.widget.TSnackBar.TSnackbar;
import com.splunk.mint.Mint;

@SuppressWarnings("deprecation")
public class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showProgress and kept for the activity's life, so repeated show and
     * hide calls reuse one dialog.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Mint.initAndStartSession(getApplication(), "YOUR_MINT_API_KEY");
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    public void showSnackbarFailed(String message) {
        View view = getWindow().getDecorView().findViewById(android.R.id.content);
        showSnackbar(view, message, getResources().getColor(R.color.neon_red));
    }

    public void showSnackbarFailed(View view, String message) {
        showSnackbar(view, message, getResources().getColor(R.color.neon_red));
    }

    public void showSnackbarSuccess(String message) {
        View view = getWindow().getDecorView().findViewById(android.R.id.content);
        showSnackbar(view, message, getResources().getColor(R.color.neon_green));
    }

    public void showSnackbarSuccess(View view, String message) {
        showSnackbar(view, message, getResources().getColor(R.color.neon_green));
    }

    /**
     * Problems while building or showing the snackbar are printed rather than thrown, so a caller
     * never crashes over a message.
     */
    public void showSnackbar(View view, String message, final int background) {
        try {
            TSnackbar snackbar = TSnackbar.make(view, message, -1);
            View snackbarView = snackbar.getView();
            // The cast only works when the snackbar view sits in a FrameLayout; if it fails, the
            // inner catch lets the color and show steps still run.
            try {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                params.gravity = Gravity.CENTER_HORIZONTAL;
                snackbarView.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            snackbarView.setBackgroundColor(background);
            snackbar.show();

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    protected void showProgress() {
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                // Not cancelable, so the back key cannot dismiss it; only hideProgress closes it.
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.please_wait));
            }
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideProgress() {
        try {
            // Checking isShowing lets callbacks call this even if showProgress never ran or the
            // dialog is already closed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the activity itself, so anonymous callbacks in subclasses can reach an Activity
     * without qualifying this.
     */
    protected Activity getContext() {
        return this;
    }

}
