/*
 * Hosts the home fragment container and toolbar, and keeps Bluetooth links to two devices: a
 * weighing scale in slot 0 and a printer in slot 1, with addresses read from PreferenceUtils. Each
 * onResume creates the static BluetoothReceiverService if it is absent and starts it when idle.
 * After one second it tries the scale, and ten seconds after that the printer; every
 * STATE_CONNECTED message then queues an attempt on the other device. Bytes read from a device
 * come back to mHandler, are reduced to a numeric weight string and passed to the registered
 * WeightListener. Static getters expose lazily built database managers, and the print and send
 * methods write to a slot only while it is connected. Logout, app close and onDestroy stop the
 * service and switch the adapter off.
 */
package com.solrorix.poultryfarmcollection.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.solrorix.poultryfarmcollection.BluetoothReceiverService;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.dbhelper.BillItemManager;
import com.solrorix.poultryfarmcollection.dbhelper.BillManager;
import com.solrorix.poultryfarmcollection.dbhelper.FarmerManager;
import com.solrorix.poultryfarmcollection.dbhelper.SupervisorManager;
import com.solrorix.poultryfarmcollection.dbhelper.TraderManager;
import com.solrorix.poultryfarmcollection.fragments.HomeFragment;
import com.solrorix.poultryfarmcollection.listeners.WeightListener;
import com.solrorix.poultryfarmcollection.printerHelper.PrinterHelper;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.Debugger;
import com.solrorix.poultryfarmcollection.utils.FragmentUtils;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

/**
 * Also acts as the click listener for the toolbar, but only the reconnect icon is handled here.
 * Other screens drive the toolbar through the public show and hide methods below.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "Poultry Collection";
    /**
     * Comma-joined names of the devices connected right now, rebuilt by setConnectedDeviceName; an
     * empty string means nothing is connected.
     */
    private String mConnectedDeviceName = null;
    /**
     * Looked up once in isBlueToothAvailable during onCreate and null on hardware without
     * Bluetooth, so every Bluetooth step first checks it for null.
     */
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Static, so it outlives a single activity instance; turnOffBluetoothConnection and onDestroy
     * stop it and set it back to null.
     */
    public static BluetoothReceiverService mReceiverService;

    private ImageView iv_back, iv_reconnect, iv_menu, iv_close;
    private TextView tv_header, tv_connection_status, tv_delete_all;
    private View toolbar;
    /**
     * Shared handler for the delayed connection attempts. turnOffBluetoothConnection clears its
     * queue and nulls it, so callers go through getHandler, which rebuilds it.
     */
    private static Handler handler = new Handler();
    /**
     * Drives the periodic reconnect loop; it is created on the first startReconnectionHandler call
     * and its queue is cleared in onDestroy.
     */
    private Handler reconnectionHandler;
    /**
     * Reassigned to the current instance on every onResume.
     */
    private static Context context;
    /**
     * Each manager is built on the first call to its getter below and then reused for the rest of
     * the process.
     */
    public static BillManager billManager;
    public static BillItemManager billItemManager;
    public static FarmerManager farmerManager;
    public static TraderManager traderManager;
    public static SupervisorManager supervisorManager;

    private int scaleId = -1;
    /**
     * Latest cleaned scale reading, overwritten by every MESSAGE_READ before it is handed to the
     * listener.
     */
    private String weight = "";

    /**
     * Only one listener receives readings at a time; while it is null, readings are only logged.
     */
    private WeightListener weightListener;

    /**
     * new Handler() binds to the looper of the calling thread, so a rebuilt handler runs its posts
     * on whichever thread made the first call after it was nulled.
     */
    public static Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * Constant.WHICH_SCREEN is compared with HomeFragment's class name, so asking for home while
     * already there loads nothing. onDestroy resets it to "", so a new instance loads home again.
     */
    public static void gotoHomeFragment(Activity activity, Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(HomeFragment.class.getName())) {
            FragmentUtils.loadFragmentInRoot((FragmentActivity) activity, R.id.fl_fragment_container, HomeFragment.class, bundle);
        }
    }

    /**
     * The context passed on the first call is the one the manager keeps; contexts passed on later
     * calls are ignored. The four getters below follow the same pattern.
     */
    public static BillManager getBillManager(Context context) {
        if (billManager == null) {
            billManager = new BillManager(context);
        }
        return billManager;
    }

    public static BillItemManager getBillItemManager(Context context) {
        if (billItemManager == null) {
            billItemManager = new BillItemManager(context);
        }
        return billItemManager;
    }

    public static FarmerManager getFarmerManager(Context context) {
        if (farmerManager == null) {
            farmerManager = new FarmerManager(context);
        }
        return farmerManager;
    }

    public static TraderManager getTraderManager(Context context) {
        if (traderManager == null) {
            traderManager = new TraderManager(context);
        }
        return traderManager;
    }

    public static SupervisorManager getSupervisorManager(Context context) {
        if (supervisorManager == null) {
            supervisorManager = new SupervisorManager(context);
        }
        return supervisorManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        isBlueToothAvailable();
        initializations();
    }

    private void initializations() {
        initHeader();
        initData();
    }

    /**
     * Starts with every optional toolbar control hidden and the status text set to not_connected;
     * screens turn controls on through the show methods. If an exception is thrown partway
     * through, the remaining fields stay null.
     */
    private void initHeader() {
        try {
            toolbar = findViewById(R.id.toolbar);
            iv_back = toolbar.findViewById(R.id.iv_back);
            iv_back.setVisibility(View.GONE);
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            iv_menu = toolbar.findViewById(R.id.iv_menu);
            iv_menu.setVisibility(View.GONE);
            // The menu icon only dismisses the soft keyboard; it opens nothing.
            iv_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Utils.hideSoftKeyboard(view, getContext());
                }
            });
            iv_reconnect = toolbar.findViewById(R.id.iv_reconnect);
            iv_reconnect.setVisibility(View.GONE);
            iv_reconnect.setOnClickListener(this);
            iv_close = toolbar.findViewById(R.id.iv_close);
            iv_close.setVisibility(View.GONE);
            tv_header = toolbar.findViewById(R.id.tv_header);
            tv_header.setText("");
            tv_connection_status = toolbar.findViewById(R.id.tv_connection_status);
            tv_connection_status.setText(getString(R.string.not_connected));
            tv_connection_status.setVisibility(View.GONE);
            tv_delete_all = toolbar.findViewById(R.id.tv_delete_all);
            tv_delete_all.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the home fragment with no arguments; gotoHomeFragment skips it when home is already
     * shown.
     */
    private void initData() {
        try {
            gotoHomeFragment(getContext(), null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.iv_reconnect) {
                onResume();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Bluetooth is shut down before the stored login data is cleared. CLEAR_TOP with NEW_TASK then
     * opens LoginActivity, and finish() takes this activity off the stack.
     */
    public void performLogout() {
        try {
            turnOffBluetoothConnection();
            PreferenceUtils.getInstance().setLoginData(null);
            PreferenceUtils.getInstance().setUserId(-1);
            PreferenceUtils.getInstance().setUserCode("");
            PreferenceUtils.getInstance().setLoginStatus(false);
            Intent intent = new Intent(getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The interval comes from preferences in minutes. For example, a value of 5 gives 5 × 60 ×
     * 1000 = 300000 ms between calls to onResume. Removing all callbacks first means repeated
     * calls restart the loop instead of stacking extra runnables.
     */
    public void startReconnectionHandler() {
        try {
            if (reconnectionHandler == null) {
                reconnectionHandler = new Handler();
            }
            reconnectionHandler.removeCallbacksAndMessages(null);
            reconnectionHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onResume();
                    // The runnable reposts itself, re-reading the preference each cycle, so a
                    // changed interval applies from the next repost. The loop runs until onDestroy
                    // clears the handler.
                    reconnectionHandler.postDelayed(this, PreferenceUtils.getInstance().getReconnectionTime() * 60 * 1000);
                }
            }, PreferenceUtils.getInstance().getReconnectionTime() * 60 * 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Also hides the connection status, reconnect and delete-all controls, so a screen that wants
     * any of them must call the matching show method after setting its title.
     */
    public void setTitleOnHeader(String title) {
        tv_header.setText(title);
        hideConnectionStatusFromHeader();
        hideReconnectFromHeader();
        hideDeleteAllFromHeader();
    }

    /**
     * Menu and back icons are shown one at a time; each of these two methods hides the other icon.
     */
    public void showMenuOnHeader() {
        iv_menu.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.GONE);
    }

    public void showBackOnHeader() {
        iv_menu.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
    }

    public void hideBackFromHeader() {
        iv_back.setVisibility(View.GONE);
    }

    public void showConnectionStatusOnHeader() {
        tv_connection_status.setVisibility(View.VISIBLE);
    }

    public void hideConnectionStatusFromHeader() {
        tv_connection_status.setVisibility(View.GONE);
    }

    public void showDeleteAllOnHeader() {
        tv_delete_all.setVisibility(View.VISIBLE);
    }

    public void hideDeleteAllFromHeader() {
        tv_delete_all.setVisibility(View.GONE);
    }

    /**
     * The view keeps a single listener, so each call replaces the previous screen's handler.
     */
    public void setDeleteAllClickListener(View.OnClickListener onClickListener) {
        tv_delete_all.setOnClickListener(onClickListener);
    }

    public void showReconnectOnHeader() {
        iv_reconnect.setVisibility(View.VISIBLE);
    }

    public void hideReconnectFromHeader() {
        iv_reconnect.setVisibility(View.GONE);
    }

    public void showCloseHeader() {
        iv_close.setVisibility(View.VISIBLE);
    }

    public void hideCloseOnHeader() {
        iv_close.setVisibility(View.GONE);
    }

    /**
     * Same single-listener rule as the delete-all control; only the last listener set on the close
     * icon fires.
     */
    public void setCloseClickListener(View.OnClickListener onClickListener) {
        iv_close.setOnClickListener(onClickListener);
    }

    /**
     * checkCallingOrSelfPermission returns PERMISSION_GRANTED or a denial value, so this is true
     * only for a granted permission.
     */
    public boolean checkPermission(String permission) {
        return checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only one permission is asked for per request; the answer comes back in
     * onRequestPermissionsResult under the same request_code.
     */
    public void askSinglePermission(String permission, int request_code) {
        ActivityCompat.requestPermissions(this, new String[]{permission}, request_code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            switch (requestCode) {
                case Constant.REQUEST_LOCATION_PERMISSION:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        startActivityForResult(new Intent(this, DeviceListActivity.class), 2);
                    } else {
                        showMessageOKCancel(getString(R.string.need_allow_permission), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intent, 1);
                                } else {
                                    initData();
                                }
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                    break;
                // This code uses the same denial dialog as the location case; a grant takes no
                // action here.
                case 4:
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    } else {
                        showMessageOKCancel(getString(R.string.need_allow_permission), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intent, 1);
                                } else {
                                    initData();
                                }
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both listeners are attached as they are given; the dialog itself is not kept after it is
     * shown.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        try {
            new AlertDialog.Builder(MainActivity.this)
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.ok), okListener)
                    .setNegativeButton(getString(R.string.cancel), cancelListener)
                    .create()
                    .show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns false only when the device has no Bluetooth adapter, after a toast. An exception is
     * printed and still yields true.
     */
    public boolean isBlueToothAvailable() {
        try {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter == null) {
                Utils.ShowToast(getContext(), getString(R.string.bluetooth_unavailable));
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                mBluetoothAdapter.enable();
            }
        }
    }

    @Override
    public synchronized void onResume() {
        try {
            super.onResume();
            context = this;
            Debugger.logE(TAG, "+ ON RESUME +");
            // Repeats the enable call from onStart, because a direct call to onResume does not
            // pass through onStart.
            if (mBluetoothAdapter != null) {
                if (!mBluetoothAdapter.isEnabled()) {
                    mBluetoothAdapter.enable();
                }
            }
            if (mBluetoothAdapter != null) {
                // The service is static and outlives this instance. It is created only when
                // absent, and started only when its state is STATE_NONE.
                if (mReceiverService == null) {
                    setupBluetoothService();
                }
                if (mReceiverService != null) {
                    if (mReceiverService.getState() == BluetoothReceiverService.STATE_NONE) {
                        mReceiverService.start();
                    }
                }
                // The one-second delay gives an adapter that was just enabled time to come up. If
                // it is still off when the delay ends, no attempt is made and no toast is shown; a
                // later onResume tries again.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (mBluetoothAdapter.isEnabled()) {
                                // A device is tried only when its address is stored (not "") and
                                // its slot is not already connected.
                                if (!PreferenceUtils.getInstance().getWeighingScaleAddress().equals("") && !mReceiverService.isDeviceConnectedAtPosition(0)) {
                                    connectDevice(PreferenceUtils.getInstance().getWeighingScaleAddress(), 0);
                                }
                                // connectDevice skips any call made while the service reports
                                // STATE_CONNECTING, so the printer attempt is held back ten
                                // seconds after the scale's.
                                getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!PreferenceUtils.getInstance().getPrinterAddress().equals("") && !mReceiverService.isDeviceConnectedAtPosition(1)) {
                                            connectDevice(PreferenceUtils.getInstance().getPrinterAddress(), 1);
                                        }
                                    }
                                }, 10000);
                                // This toast lists what is connected at this moment, before the
                                // pending attempts finish, so it is skipped when nothing is
                                // connected yet.
                                mConnectedDeviceName = setConnectedDeviceName();
                                if (!mConnectedDeviceName.equals("")) {
                                    Utils.ShowToast(getContext(), getString(R.string.connected_to) + " " + mConnectedDeviceName);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }, 1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * mHandler is handed to the service so its messages reach this instance. If construction
     * throws, mReceiverService stays null and onResume skips start().
     */
    private void setupBluetoothService() {
        try {
            mReceiverService = new BluetoothReceiverService(this, mHandler);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // The Handler that gets information back from the BluetoothReceiverService
    private final Handler mHandler = new Handler() {
        // msg.what picks the kind of message. For MESSAGE_STATE_CHANGE, msg.arg1 carries the new
        // service state; for MESSAGE_READ, msg.obj holds the buffer and msg.arg1 the byte count.
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MESSAGE_STATE_CHANGE:
                        Debugger.logI(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
                        switch (msg.arg1) {
                            // When idle or listening, only the toolbar status text is refreshed;
                            // the returned names are not used.
                            case BluetoothReceiverService.STATE_NONE:
                            case BluetoothReceiverService.STATE_LISTEN:
                                setConnectedDeviceName();
                                break;
                            case BluetoothReceiverService.STATE_CONNECTING:
                                Utils.ShowToastForShortTime(getContext(), getString(R.string.connecting));
                                break;
                            // STATE_CONNECTED carries the connected BluetoothDevice in msg.obj. Each
                            // device that connects triggers the other configured device, so the
                            // two connect in a chain. post() defers the call until this message
                            // has been handled.
                            case BluetoothReceiverService.STATE_CONNECTED:
                                // Once one device is connected, connect the other configured one
                                if (((BluetoothDevice) msg.obj).getAddress().equals(PreferenceUtils.getInstance().getWeighingScaleAddress())) {
                                    if (!PreferenceUtils.getInstance().getPrinterAddress().equals("") && !mReceiverService.isDeviceConnectedAtPosition(1)) {
                                        getHandler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                connectDevice(PreferenceUtils.getInstance().getPrinterAddress(), 1);
                                            }
                                        });
                                    }
                                } else if (((BluetoothDevice) msg.obj).getAddress().equals(PreferenceUtils.getInstance().getPrinterAddress()) && !PreferenceUtils.getInstance().getWeighingScaleAddress().equals("") && !mReceiverService.isDeviceConnectedAtPosition(0)) {
                                    getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            connectDevice(PreferenceUtils.getInstance().getWeighingScaleAddress(), 0);
                                        }
                                    });
                                }
                                break;
                        }
                        break;
                    // The toast lists every connected device, not only the one that just
                    // connected.
                    case Constant.MESSAGE_DEVICE_NAME:
                        // save the connected device's name
                        mConnectedDeviceName = setConnectedDeviceName();
                        Utils.ShowToastForShortTime(getContext(), getString(R.string.connected_to) + " " + mConnectedDeviceName);
                        break;
                    // Only the toolbar status text is refreshed for this message.
                    case Constant.MESSAGE_TOAST:
                        setConnectedDeviceName();
                        break;
                    case Constant.MESSAGE_READ:
                        try {
                            byte[] readBuf = (byte[]) msg.obj;
                            // Only the first msg.arg1 bytes are valid. They are decoded with the
                            // platform default charset before the string is cleaned.
                            final String readMessage = new String(readBuf, 0, msg.arg1);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Worked trace for the input "ST,+012.345kg\r\n": removing
                                    // control characters gives "ST,+012.345kg", there is no
                                    // whitespace to strip, and keeping only digits, '.', '+' and
                                    // '-' leaves "+012.345", which parses to 12.345.
                                    weight = readMessage.replaceAll("\\p{C}", "");
                                    weight = weight.replaceAll("\\s+", "");
                                    weight = weight.replaceAll("[^\\d.+-]", "");
                                    Debugger.logE("weight ... " + weight);
                                    // If parsing fails, for example on "" or "1.2.3", the stripped
                                    // string is passed on unformatted. The listener parses it back,
                                    // so it is rounded with a dot whatever the locale.
                                    try {
                                        double dbWeight = Double.parseDouble(weight);
                                        weight = String.valueOf(Utils.formatDecimal(dbWeight, 3));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The listener runs on the UI thread, so it may update views
                                    // directly.
                                    if (weightListener != null) {
                                        weightListener.onWeightReceived(weight);
                                    } else {
                                        Debugger.logE("MainActivity : weightListener == null");
                                    }
                                }
                            });
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Builds the result by joining the non-null entries of getmDeviceNames in order with commas,
     * then dropping the trailing comma. For example, {"Scale", null} gives "Scale" and {"Scale",
     * "Printer"} gives "Scale,Printer". With no service the result is "". The toolbar status shows
     * connected or not_connected to match, and the field is updated as well as returned.
     */
    private String setConnectedDeviceName() {
        mConnectedDeviceName = "";
        try {
            if (mReceiverService != null) {
                for (String deviceName : mReceiverService.getmDeviceNames()) {
                    if (deviceName != null) {
                        mConnectedDeviceName = mConnectedDeviceName + deviceName + ",";
                    }
                }
                if (mConnectedDeviceName != null && mConnectedDeviceName.length() > 0 && mConnectedDeviceName.charAt(mConnectedDeviceName.length() - 1) == ',') {
                    mConnectedDeviceName = mConnectedDeviceName.substring(0, mConnectedDeviceName.length() - 1);
                }
            }
            if (mConnectedDeviceName.equals("")) {
                tv_connection_status.setText(getString(R.string.not_connected));
            } else {
                tv_connection_status.setText(getString(R.string.connected));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mConnectedDeviceName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Debugger.logD(TAG, "onActivityResult " + resultCode);
        // Request codes 1 and 2 match the startActivityForResult calls in the permission handling
        // above.
        switch (requestCode) {
            case 1:
                // Returning from the app settings screen
                break;
            // The device picked in DeviceListActivity always goes to slot 0, the scale slot. A
            // missing Intent or extras throws, and the exception is only printed.
            case 2:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
                        connectDevice(address, 0);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            // On success a fresh service is built and replaces any existing reference. If the user
            // refuses, the activity finishes.
            case Constant.REQUEST_ENABLE_BT:
                try {
                    if (resultCode == Activity.RESULT_OK) {
                        setupBluetoothService();
                    } else {
                        Debugger.logD(TAG, "BT not enabled");
                        Utils.ShowToast(getContext(), getString(R.string.bluetooth_disabled));
                        finish();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * The STATE_CONNECTING check reads the whole service's state, not one slot's, so any attempt
     * in progress blocks both slots. getRemoteDevice throws IllegalArgumentException for a
     * malformed address, and a null service throws as well; both are caught and printed.
     */
    private void connectDevice(String address, int position) {
        try {
            Debugger.logE("connectDevice : " + address);
            // STATE_CONNECTING means a connection attempt is already in progress
            if (mReceiverService.getState() != BluetoothReceiverService.STATE_CONNECTING) {
                Debugger.logE("STATE_CONNECTING not");
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                mReceiverService.connect(device, position);
            } else {
                Debugger.logE("STATE_CONNECTING : " + address);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Nothing is sent, and no error is reported, when the slot is not connected or the text is
     * empty. The text is encoded with the platform default charset.
     */
    public void sendMessage(String message, int position) {
        try {
            if (mReceiverService.isDeviceConnectedAtPosition(position)) {
                if (message.length() > 0) {
                    mReceiverService.write(message.getBytes(), position);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes raw bytes unchanged, for example printer control sequences. A null array or an
     * unconnected slot sends nothing.
     */
    public void sendCommand(byte[] data, int position) {
        try {
            if (mReceiverService.isDeviceConnectedAtPosition(position)) {
                if (data != null) {
                    mReceiverService.write(data, position);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Because a newline is appended before the length check, the check always passes here, so an
     * empty message still sends one line feed.
     */
    public void printnl(String message, int position) {
        try {
            if (mReceiverService.isDeviceConnectedAtPosition(position)) {
                message += "\n";
                if (message.length() > 0) {
                    mReceiverService.write(message.getBytes(), position);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses the same checks as sendCommand: the slot must be connected and data non-null.
     */
    public void print(byte[] data, int position) {
        try {
            if (mReceiverService.isDeviceConnectedAtPosition(position)) {
                if (data != null) {
                    mReceiverService.write(data, position);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * PrinterHelper.POS_S_TextOut turns the line, with its newline appended, into printer bytes
     * using the given font size and style; the other arguments are fixed. A null result sends
     * nothing.
     */
    public void print(String message, int fontSize, int style_1, int position) {
        try {
            if (mReceiverService.isDeviceConnectedAtPosition(position)) {
                message += "\n";
                byte[] data = PrinterHelper.POS_S_TextOut(message, 0, fontSize, 0, style_1, 0x0);
                if (data != null)
                    mReceiverService.write(data, position);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Each call replaces the previous listener; passing null stops delivery, and readings are then
     * only logged.
     */
    public void setWeightListener(WeightListener weightListener) {
        this.weightListener = weightListener;
    }

    /**
     * The body is empty and super is not called, so nothing is written to outState for this
     * activity.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onBackPressed() {
        try {
            Utils.hideSoftKeyboard(iv_back, this);
            int entryCount = FragmentUtils.getNumberOfFragmentsInBackStack(this);
            Debugger.logE("entryCount : " + entryCount);
            if (entryCount > 0) {
                super.onBackPressed();
            } else {
                Utils.DefaultConfirmDialog(getContext(), getString(R.string.exit), getString(R.string.exit_confirmation), getString(R.string.yes), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeApp();
                    }
                }, getString(R.string.no), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Bluetooth, including the adapter, is shut down before the home-screen intent is sent.
     * finish() then ends this activity rather than only hiding it behind the launcher.
     */
    public void closeApp() {
        try {
            turnOffBluetoothConnection();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stops the service and drops the static reference, then disables the adapter for the whole
     * device. It also clears and nulls the shared handler, cancelling any pending scale or printer
     * attempts; getHandler rebuilds the handler later. reconnectionHandler is not touched here.
     */
    private void turnOffBluetoothConnection() {
        try {
            if (mReceiverService != null) {
                mReceiverService.stop();
                mReceiverService = null;
            }
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.disable();
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Constant.WHICH_SCREEN = "";
        try {
            // The service posts to this instance's handler, so it is nulled as well and the next
            // instance's onResume builds a fresh one with its own handler.
            if (mReceiverService != null) {
                mReceiverService.stop();
                mReceiverService = null;
            }
            // Stops the periodic reconnect loop, so it cannot call onResume on this destroyed
            // instance.
            if (reconnectionHandler != null) {
                reconnectionHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // The adapter is switched off for the whole device on every destroy, not only on
            // logout or app close.
            if (mBluetoothAdapter != null) {
                mBluetoothAdapter.disable();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Debugger.logE(TAG, "--- ON DESTROY ---");
    }
}
