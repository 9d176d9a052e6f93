/*
 * Fills a list view from the default adapter's bonded devices and returns the tapped device to the
 * caller as an activity result. Rows and the pairedDevices list are filled together in the same
 * order, so a row's position picks its device in onItemClick.
 */
package com.solrorix.poultryfarmcollection.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solrorix.poultryfarmcollection.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Lists the paired Bluetooth devices. A tap returns RESULT_OK with the device's name and address
 * in EXTRA_DEVICE_NAME and EXTRA_DEVICE_ADDRESS; back returns RESULT_CANCELED.
 */
public class DeviceListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final String EXTRA_DEVICE_NAME = "device_name";
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    private ListView lv_paired_devices;
    private ArrayAdapter<String> pairedDevicesAdapter;
    /**
     * Parallel to the adapter rows: index i here is row i there; the extra none row has no entry,
     * which is how onItemClick tells it apart.
     */
    private final List<BluetoothDevice> pairedDevices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        // Leaving without a pick is a cancel.
        setResult(Activity.RESULT_CANCELED);
        initializations();
    }

    private void initializations() {
        try {
            pairedDevicesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
            lv_paired_devices = findViewById(R.id.lv_paired_devices);
            lv_paired_devices.setAdapter(pairedDevicesAdapter);
            lv_paired_devices.setOnItemClickListener(this);
            loadPairedDevices();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadPairedDevices() {
        // Both lists are cleared together so their positions stay aligned if this runs again.
        pairedDevices.clear();
        pairedDevicesAdapter.clear();
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
                if (bondedDevices != null) {
                    for (BluetoothDevice device : bondedDevices) {
                        pairedDevices.add(device);
                        String name = getDeviceName(device);
                        // A named device shows as two lines, its name over its address; a device
                        // whose name is null or unreadable shows its address alone.
                        pairedDevicesAdapter.add((name == null ? "" : name + "\n") + device.getAddress());
                    }
                }
            }
        } catch (SecurityException ex) {
            // Without Bluetooth permission the loop stops here and the list stays empty, so only
            // the none row appears.
            ex.printStackTrace();
        }
        // The "none" row is not a device; a tap on it does nothing.
        if (pairedDevices.isEmpty()) {
            pairedDevicesAdapter.add(getString(R.string.none_paired));
        }
        pairedDevicesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Positions beyond pairedDevices belong to the none row, which sits at 0 when no
            // device was found.
            if (position < 0 || position >= pairedDevices.size()) {
                return;
            }
            BluetoothDevice device = pairedDevices.get(position);
            String name = getDeviceName(device);
            Intent intent = new Intent();
            // The name extra falls back to the address, so the caller gets a label even for a
            // nameless device.
            intent.putExtra(EXTRA_DEVICE_NAME, name == null ? device.getAddress() : name);
            intent.putExtra(EXTRA_DEVICE_ADDRESS, device.getAddress());
            setResult(Activity.RESULT_OK, intent);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null both when the device reports no name and when reading the name throws
     * SecurityException.
     */
    private String getDeviceName(BluetoothDevice device) {
        try {
            return device.getName();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
