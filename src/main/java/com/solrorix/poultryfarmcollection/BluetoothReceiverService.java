package com.solrorix.poultryfarmcollection;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.Debugger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Keeps the serial (SPP/RFCOMM) links to the app's two Bluetooth devices: slot 0 the weighing
 * scale and slot 1 the printer. Each slot connects and reads on its own thread, and writes go
 * through a per-slot writer thread so a slow printer never blocks the caller. Everything is
 * reported to the handler with the Constant.MESSAGE_* codes.
 */
public class BluetoothReceiverService {

    private static final String TAG = "BluetoothReceiverService";

    // Serial Port Profile
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final int STATE_NONE = 0;
    public static final int STATE_LISTEN = 1;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    public static final int SLOT_COUNT = 2;

    private static final String CONNECTION_FAILED = "Unable to connect device";
    private static final String CONNECTION_LOST = "Device connection was lost";

    private final Context mContext;
    private final Handler mHandler;
    private int mState;

    private final ConnectThread[] mConnectThreads = new ConnectThread[SLOT_COUNT];
    private final ConnectedThread[] mConnectedThreads = new ConnectedThread[SLOT_COUNT];
    private final String[] mDeviceNames = new String[SLOT_COUNT];

    public BluetoothReceiverService(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        mState = STATE_NONE;
    }

    public synchronized int getState() {
        return mState;
    }

    /**
     * Sets the state and tells the handler. The device goes along as msg.obj (MainActivity reads
     * it for STATE_CONNECTED).
     */
    private synchronized void setState(int state, BluetoothDevice device) {
        Debugger.logD(TAG, "setState() " + mState + " -> " + state);
        mState = state;
        if (mHandler != null) {
            mHandler.obtainMessage(Constant.MESSAGE_STATE_CHANGE, state, -1, device).sendToTarget();
        }
    }

    /**
     * Gets the service ready for connections. Pending connection attempts are dropped; live
     * connections are kept.
     */
    public synchronized void start() {
        Debugger.logD(TAG, "start");
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            if (mConnectThreads[slot] != null) {
                mConnectThreads[slot].cancel();
                mConnectThreads[slot] = null;
            }
        }
        setState(STATE_LISTEN, null);
    }

    /**
     * Connects the device in the given slot, replacing whatever that slot held.
     */
    public synchronized void connect(BluetoothDevice device, int slot) {
        if (device == null || !isValidSlot(slot)) {
            return;
        }
        Debugger.logD(TAG, "connect to: " + device.getAddress() + " in slot " + slot);
        cancelSlot(slot);
        mConnectThreads[slot] = new ConnectThread(device, slot);
        mConnectThreads[slot].start();
        setState(STATE_CONNECTING, device);
    }

    /**
     * Starts reading a freshly connected socket in its slot, then reports the device name and
     * the connected state.
     */
    private synchronized void connected(BluetoothSocket socket, BluetoothDevice device, int slot) {
        Debugger.logD(TAG, "connected in slot " + slot);
        mConnectThreads[slot] = null;
        if (mConnectedThreads[slot] != null) {
            mConnectedThreads[slot].cancel();
            mConnectedThreads[slot] = null;
        }
        ConnectedThread connectedThread;
        try {
            connectedThread = new ConnectedThread(socket, slot);
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(socket);
            connectionFailed(slot);
            return;
        }
        mConnectedThreads[slot] = connectedThread;
        mDeviceNames[slot] = getDeviceName(device);
        connectedThread.start();

        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(Constant.MESSAGE_DEVICE_NAME);
            Bundle bundle = new Bundle();
            bundle.putString(Constant.DEVICE_NAME, mDeviceNames[slot]);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
        setState(STATE_CONNECTED, device);
    }

    /**
     * Closes every connection and attempt.
     */
    public synchronized void stop() {
        Debugger.logD(TAG, "stop");
        for (int slot = 0; slot < SLOT_COUNT; slot++) {
            cancelSlot(slot);
        }
        setState(STATE_NONE, null);
    }

    /**
     * Cancels the slot's connection attempt and connection, and forgets its device name.
     */
    private void cancelSlot(int slot) {
        if (mConnectThreads[slot] != null) {
            mConnectThreads[slot].cancel();
            mConnectThreads[slot] = null;
        }
        if (mConnectedThreads[slot] != null) {
            mConnectedThreads[slot].cancel();
            mConnectedThreads[slot] = null;
        }
        mDeviceNames[slot] = null;
    }

    public synchronized boolean isDeviceConnectedAtPosition(int position) {
        return isValidSlot(position) && mConnectedThreads[position] != null;
    }

    /**
     * Queues the bytes for the device in the given slot. Does nothing when the slot is not
     * connected.
     */
    public void write(byte[] out, int slot) {
        ConnectedThread connectedThread;
        synchronized (this) {
            if (out == null || !isValidSlot(slot) || mConnectedThreads[slot] == null) {
                return;
            }
            connectedThread = mConnectedThreads[slot];
        }
        connectedThread.write(out);
    }

    /**
     * One name per slot, null where nothing is connected.
     */
    public synchronized String[] getmDeviceNames() {
        return Arrays.copyOf(mDeviceNames, SLOT_COUNT);
    }

    private synchronized void connectionFailed(int slot) {
        mConnectThreads[slot] = null;
        sendToast(CONNECTION_FAILED);
        afterSlotDropped();
    }

    private synchronized void connectionLost(int slot) {
        mConnectedThreads[slot] = null;
        mDeviceNames[slot] = null;
        sendToast(CONNECTION_LOST);
        afterSlotDropped();
    }

    /**
     * Leaves the connecting state unless another slot is still connecting. The connected state is
     * not re-sent here, as MainActivity answers it by connecting the other device again.
     */
    private void afterSlotDropped() {
        for (ConnectThread connectThread : mConnectThreads) {
            if (connectThread != null) {
                return;
            }
        }
        if (mState != STATE_NONE) {
            setState(STATE_LISTEN, null);
        }
    }

    private void sendToast(String text) {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(Constant.MESSAGE_TOAST);
            Bundle bundle = new Bundle();
            bundle.putString(Constant.TOAST, text);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    private static boolean isValidSlot(int slot) {
        return slot >= 0 && slot < SLOT_COUNT;
    }

    /**
     * The device name, or its address when it has none (or the name may not be read).
     */
    private static String getDeviceName(BluetoothDevice device) {
        String name = null;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (name == null || name.trim().length() == 0) {
            name = device.getAddress();
        }
        return name;
    }

    private static void closeQuietly(BluetoothSocket socket) {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the RFCOMM socket to one device. Runs until the connection succeeds or fails.
     */
    private class ConnectThread extends Thread {
        private final BluetoothDevice mmDevice;
        private final int mmSlot;
        private volatile BluetoothSocket mmSocket;
        private volatile boolean mmCancelled = false;

        ConnectThread(BluetoothDevice device, int slot) {
            mmDevice = device;
            mmSlot = slot;
            setName("ConnectThread-" + slot);
            setDaemon(true);
        }

        @Override
        public void run() {
            try {
                mmSocket = mmDevice.createRfcommSocketToServiceRecord(SPP_UUID);
                if (mmCancelled) {
                    closeQuietly(mmSocket);
                    return;
                }
                mmSocket.connect();
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
                closeQuietly(mmSocket);
                synchronized (BluetoothReceiverService.this) {
                    if (!mmCancelled && mConnectThreads[mmSlot] == this) {
                        connectionFailed(mmSlot);
                    }
                }
                return;
            }
            synchronized (BluetoothReceiverService.this) {
                if (mmCancelled || mConnectThreads[mmSlot] != this) {
                    closeQuietly(mmSocket);
                    return;
                }
                connected(mmSocket, mmDevice, mmSlot);
            }
        }

        void cancel() {
            mmCancelled = true;
            closeQuietly(mmSocket);
        }
    }

    /**
     * Reads a connected device on its own thread and hands every read to the handler; writes go
     * through a single writer thread in call order.
     */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final int mmSlot;
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;
        private final ExecutorService mmWriter;
        private volatile boolean mmCancelled = false;

        ConnectedThread(BluetoothSocket socket, final int slot) throws IOException {
            mmSocket = socket;
            mmSlot = slot;
            mmInStream = socket.getInputStream();
            mmOutStream = socket.getOutputStream();
            mmWriter = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "WriterThread-" + slot);
                    thread.setDaemon(true);
                    return thread;
                }
            });
            setName("ConnectedThread-" + slot);
            setDaemon(true);
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            while (!mmCancelled) {
                try {
                    int bytes = mmInStream.read(buffer);
                    if (bytes < 0) {
                        throw new IOException("End of stream");
                    }
                    if (bytes > 0 && mHandler != null) {
                        // A copy, as the buffer is reused for the next read before the handler
                        // runs.
                        mHandler.obtainMessage(Constant.MESSAGE_READ, bytes, mmSlot, Arrays.copyOf(buffer, bytes)).sendToTarget();
                    }
                } catch (IOException e) {
                    if (!mmCancelled) {
                        e.printStackTrace();
                        mmWriter.shutdownNow();
                        closeQuietly(mmSocket);
                        synchronized (BluetoothReceiverService.this) {
                            if (mConnectedThreads[mmSlot] == this) {
                                connectionLost(mmSlot);
                            }
                        }
                    }
                    break;
                }
            }
        }

        void write(final byte[] buffer) {
            try {
                mmWriter.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mmOutStream.write(buffer);
                            mmOutStream.flush();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        void cancel() {
            mmCancelled = true;
            mmWriter.shutdownNow();
            // Wakes a read that the socket close does not interrupt.
            interrupt();
            closeQuietly(mmSocket);
        }
    }
}
