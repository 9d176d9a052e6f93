/*
 * Builds a device-bound serial key and checks licence strings against it. getSerialKey pads or
 * cuts the device ID to 16 characters, getSwipeKey rotates its halves, and the Base64 helpers
 * convert between text and its encoded form. getValidity accepts a licence only when its first '#'
 * field equals the rotated key and its second equals Constant.APP_NAME; it stores the last field
 * through PreferenceUtils, and checkValidity later compares that stored date with the current
 * time.
 */
package com.solrorix.poultryfarmcollection.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.solrorix.poultryfarmcollection.R;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;

public class LicenceHelper {

    public static String splitKey = "#";

    public static String getSplitKey() {
        return splitKey;
    }

    public static String getSerialKey(Context context) {
        String key = "";
        try {
            // The ID is uppercased, then forced to exactly 16 characters: a 10-character ID gets
            // six '0' characters added, a 20-character ID loses its last four, and an exception
            // leaves the key empty.
            key = Utils.getDeviceID(context).toUpperCase();
            // trim or pad with zeros to 16 characters
            if (key.length() > 16) {
                key = key.substring(0, 16);
            } else {
                while (key.length() < 16) {
                    key += "0";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    public static String getSwipeKey(String key) {
        String swipeKey = "";
        // swap the first and second halves of the 16-character key
        swipeKey = key.substring(8, 12) + key.substring(12, 16) + key.substring(0, 4) + key.substring(4, 8);
        return swipeKey;
    }

    public static String getEncodedString(String deviceSpecificKey) {

        byte[] data = new byte[0];
        try {
            data = deviceSpecificKey.getBytes("UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String base64 = Base64.encodeToString(data, Base64.NO_PADDING);
        return base64;
    }

    public static String getDecodedString(Context context, String base64) {
        // Input that is not valid Base64 makes Base64.decode throw IllegalArgumentException, which
        // passes to the caller because only UnsupportedEncodingException is caught.
        byte[] data = Base64.decode(base64, Base64.NO_PADDING);
        try {
            String spinIndex = new String(data, "UTF-8");
            if (spinIndex.contains(context.getString(R.string.app_name))) {
                spinIndex = spinIndex.replace(context.getString(R.string.app_name), "");
            }
            // The app-name resource text is removed first, so what remains must still be at least
            // 16 characters long for getSwipeKey.
            spinIndex = getSwipeKey(spinIndex);
            return spinIndex;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }

    }

    public static String getDecodedString(String base64) {
        byte[] data = Base64.decode(base64, Base64.NO_PADDING);
        try {
            String spinIndex = new String(data, "UTF-8");
            return spinIndex;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }

    }

    public static String getValidity(String encodedText, String key) {
        String validity = "";
        try {
            // Without a '#' the validity stays empty; otherwise at least three fields are needed,
            // and the validity is the last field, not necessarily the third, e.g. key
            // 0123456789ABCDEF accepts 89ABCDEF01234567#Poultry Collection#expiry.
            if (encodedText.contains(getSplitKey())) {
                String[] encodeStrArguments = encodedText.split(getSplitKey());
                if (encodeStrArguments != null && encodeStrArguments.length >= 3) {
                    String licKey = encodeStrArguments[0];
                    String licManager = encodeStrArguments[1];
                    if (licKey != null && licKey.equals(LicenceHelper.getSwipeKey(key))
                            && licManager != null && licManager.equals(Constant.APP_NAME)) {
                        validity = encodeStrArguments[encodeStrArguments.length - 1];
                    }
                }
            }
            // Stored even when empty, so a rejected licence string clears any earlier validity; a
            // key shorter than 16 characters makes getSwipeKey throw first, and storage is
            // skipped.
            PreferenceUtils.getInstance().setLicenceValidity(validity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return validity;
    }

    public static boolean checkValidity() {
        boolean isValid = false;
        try {
            String licValidity = PreferenceUtils.getInstance().getLicenceValidity();
            if (!TextUtils.isEmpty(licValidity)) {
                Date dateInFormat = Utils.getDateInFormat(licValidity, Constant.DATE_FORMAT);
                Date today = Calendar.getInstance().getTime();
                // Valid only while the current time is strictly before the parsed expiry; an empty
                // value or any exception, including one from parsing, gives false.
                isValid = today.before(dateInFormat);
            } else {
                isValid = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isValid = false;
        }
        return isValid;
    }
}
