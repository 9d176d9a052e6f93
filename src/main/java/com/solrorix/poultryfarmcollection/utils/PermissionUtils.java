/*
 * Checks and requests Android runtime permissions for location, camera with storage, storage,
 * contacts, phone calls and SMS, all through one lazily created shared object. Each check method
 * asks ContextCompat with the activity whether its permissions are granted. If one it needs is
 * missing, it starts a system request through the fragment when one is given, or through the
 * activity otherwise. It then returns false, so the caller waits for the result callback that
 * carries the same request code. Each NeverAskAgain method returns the platform's
 * shouldShowRequestPermissionRationale answer for the same permission set. The overloads without a
 * fragment pass null.
 */
package com.solrorix.poultryfarmcollection.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Unused-member warnings are silenced for the whole class, so overloads that no caller uses raise
 * no warning.
 */
@SuppressWarnings("unused")
public class PermissionUtils {
    /**
     * Set by the first getInstance call and kept for the life of the class.
     */
    private static PermissionUtils instance;
    // region PERMISSIONS
    private static final String PERM_LOCATION_GPS = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String PERM_LOCATION_NETWORK = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final String PERM_WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String PERM_CAMERA = Manifest.permission.CAMERA;
    private static final String PERM_SEND_SMS = Manifest.permission.SEND_SMS;
    private static final String PERM_READ_CONTACTS = Manifest.permission.READ_CONTACTS;
    private static final String PERM_CALL_PHONE = Manifest.permission.CALL_PHONE;
    // endregion
    private PermissionUtils() {
    }
    /**
     * Creates the object on the first call only; later calls return that same object, which holds
     * no per-call state.
     */
    public static PermissionUtils getInstance() {
        if (instance == null) {
            instance = new PermissionUtils();
        }
        return instance;
    }

    /**
     * Passes a null fragment, so any request goes through the activity and its result arrives in
     * the activity's callback.
     */
    public boolean checkLocationPermission(Activity activity, int requestCode) {
        return checkLocationPermission(activity, null, requestCode);
    }

    public boolean checkLocationPermission(Activity activity, Fragment fragment,
                                           int requestCode) {
        // A request is made only when both location permissions are denied. If either one is
        // granted, the method returns true. For example, coarse granted and fine denied makes the
        // condition false, so nothing is requested.
        if (ContextCompat.checkSelfPermission(activity, PERM_LOCATION_NETWORK) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, PERM_LOCATION_GPS) != PackageManager.PERMISSION_GRANTED) {

            // A fragment request sends the result to that fragment's onRequestPermissionsResult
            // with requestCode. The activity is still used for the grant check above, so it must
            // be non-null either way.
            if (fragment != null) {
                fragment.requestPermissions(new String[]{PERM_LOCATION_NETWORK, PERM_LOCATION_GPS}, requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{PERM_LOCATION_NETWORK, PERM_LOCATION_GPS}, requestCode);
            }
            // False means a request was started, not that access was refused; the outcome comes
            // later in the result callback.
            return false;
        }
        return true;
    }

    /**
     * Passes a null fragment, so the activity answers the rationale question.
     */
    public boolean checkLocationPermissionNeverAskAgain(Activity activity) {
        return checkLocationPermissionNeverAskAgain(activity, null);
    }

    public boolean checkLocationPermissionNeverAskAgain(Activity activity, Fragment fragment) {
        boolean shouldShowRationale = false;
        if (fragment != null) {
            // Both rationale answers must be true. If the platform suggests a rationale for only
            // one of the two location permissions, the method returns false.
            shouldShowRationale = fragment.shouldShowRequestPermissionRationale(PERM_LOCATION_NETWORK) &&
                    fragment.shouldShowRequestPermissionRationale(PERM_LOCATION_GPS);
        } else {
            shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, PERM_LOCATION_NETWORK) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, PERM_LOCATION_GPS);
        }
        return shouldShowRationale;
    }

    public boolean checkCameraPermission(Activity activity, int requestCode) {
        return checkCameraPermission(activity, null, requestCode);
    }

    public boolean checkCameraPermission(Activity activity, Fragment fragment, int requestCode) {
        // The capacity of 1 is only the starting size; the list grows when both permissions are
        // missing.
        ArrayList<String> permsList = new ArrayList<String>(1);
        if (ContextCompat.checkSelfPermission(activity, PERM_CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permsList.add(PERM_CAMERA);
        }
        // Storage is checked separately from camera, so only the permissions still missing are
        // requested. For example, camera granted and storage denied yields a one-element array
        // holding just the storage permission.
        if (ContextCompat.checkSelfPermission(activity, PERM_WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permsList.add(PERM_WRITE_EXTERNAL_STORAGE);
        }
        // Any missing permission triggers a request and a false result; the method returns true
        // only when camera and storage are both granted.
        if (permsList.size() > 0) {
            if (fragment != null) {
                // toArray copies the collected names into a String array of exactly the list's
                // size.
                fragment.requestPermissions(permsList.toArray(new String[permsList.size()]), requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, permsList.toArray(new String[permsList.size()]), requestCode);
            }
            return false;
        }
        return true;
    }

    public boolean checkCameraPermissionNeverAskAgain(Activity activity) {
        return checkCameraPermissionNeverAskAgain(activity, null);
    }

    public boolean checkCameraPermissionNeverAskAgain(Activity activity, Fragment fragment) {
        boolean shouldShowRationale = false;
        if (fragment != null) {
            // Returns true only when a rationale is suggested for both camera and storage. A
            // single denied permission with no rationale makes the whole answer false.
            shouldShowRationale = fragment.shouldShowRequestPermissionRationale(PERM_CAMERA) &&
                    fragment.shouldShowRequestPermissionRationale(PERM_WRITE_EXTERNAL_STORAGE);
        } else {
            shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, PERM_CAMERA) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, PERM_WRITE_EXTERNAL_STORAGE);
        }
        return shouldShowRationale;
    }

    public boolean checkStoragePermission(Activity activity, int requestCode) {
        return checkStoragePermission(activity, null, requestCode);
    }

    /**
     * Same flow as the other single-permission checks: the storage permission is requested alone
     * when it is not granted.
     */
    public boolean checkStoragePermission(Activity activity, Fragment fragment, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, PERM_WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (fragment != null) {
                fragment.requestPermissions(new String[]{PERM_WRITE_EXTERNAL_STORAGE}, requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{PERM_WRITE_EXTERNAL_STORAGE}, requestCode);
            }
            return false;
        }
        return true;
    }

    public boolean checkStoragePermissionNeverAskAgain(Activity activity) {
        return checkStoragePermissionNeverAskAgain(activity, null);
    }

    /**
     * For a single permission, the fragment's answer is returned when a fragment is present;
     * otherwise ActivityCompat asks with the activity.
     */
    public boolean checkStoragePermissionNeverAskAgain(Activity activity, Fragment fragment) {
        if (fragment != null) {
            return fragment.shouldShowRequestPermissionRationale(PERM_WRITE_EXTERNAL_STORAGE);
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity,
                PERM_WRITE_EXTERNAL_STORAGE);
    }

    public boolean checkContactsPermission(Activity activity, int requestCode) {
        return checkContactsPermission(activity, null, requestCode);
    }

    /**
     * The grant check always uses the activity, while the request goes to the fragment when one is
     * given.
     */
    public boolean checkContactsPermission(Activity activity, Fragment fragment, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, PERM_READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            if (fragment != null) {
                fragment.requestPermissions(new String[]{PERM_READ_CONTACTS}, requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{PERM_READ_CONTACTS}, requestCode);
            }
            return false;
        }
        return true;
    }

    public boolean checkContactsPermissionNeverAskAgain(Activity activity) {
        return checkContactsPermissionNeverAskAgain(activity, null);
    }

    /**
     * Returns the platform's rationale answer for contacts alone, with no combining step.
     */
    public boolean checkContactsPermissionNeverAskAgain(Activity activity, Fragment fragment) {
        if (fragment != null) {
            return fragment.shouldShowRequestPermissionRationale(PERM_READ_CONTACTS);
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity,
                PERM_READ_CONTACTS);
    }

    public boolean checkCallPhonePermission(Activity activity, int requestCode) {
        return checkCallPhonePermission(activity, null, requestCode);
    }

    /**
     * Returns true at once when calling is already granted; otherwise it requests CALL_PHONE alone
     * under the caller's requestCode.
     */
    public boolean checkCallPhonePermission(Activity activity, Fragment fragment, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, PERM_CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            if (fragment != null) {
                fragment.requestPermissions(new String[]{PERM_CALL_PHONE}, requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{PERM_CALL_PHONE}, requestCode);
            }
            return false;
        }
        return true;
    }

    public boolean checkCallPhonePermissionNeverAskAgain(Activity activity) {
        return checkCallPhonePermissionNeverAskAgain(activity, null);
    }

    /**
     * Single-permission rationale check for calling, routed like the other single-permission
     * versions.
     */
    public boolean checkCallPhonePermissionNeverAskAgain(Activity activity, Fragment fragment) {
        if (fragment != null) {
            return fragment.shouldShowRequestPermissionRationale(PERM_CALL_PHONE);
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, PERM_CALL_PHONE);
    }

    public boolean checkSMSPermission(Activity activity, int requestCode) {
        return checkSMSPermission(activity, null, requestCode);
    }

    /**
     * Requests SEND_SMS only when it is not yet granted. A false return means the caller must wait
     * for the callback that carries the same requestCode.
     */
    public boolean checkSMSPermission(Activity activity, Fragment fragment, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, PERM_SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            if (fragment != null) {
                fragment.requestPermissions(new String[]{PERM_SEND_SMS}, requestCode);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{PERM_SEND_SMS}, requestCode);
            }
            return false;
        }
        return true;
    }

    public boolean checkSMSPermissionNeverAskAgain(Activity activity) {
        return checkSMSPermissionNeverAskAgain(activity, null);
    }

    /**
     * The fragment version takes priority; the activity is consulted only when the fragment is
     * null.
     */
    public boolean checkSMSPermissionNeverAskAgain(Activity activity, Fragment fragment) {
        if (fragment != null) {
            return fragment.shouldShowRequestPermissionRationale(PERM_SEND_SMS);
        }
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, PERM_SEND_SMS);
    }

}
