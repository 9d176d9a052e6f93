/*
 * Holds app-wide constants: the database file name, full path and version, SimpleDateFormat
 * patterns for display and storage, and plain int codes that callers compare against for units,
 * handler messages, request codes, actions, reports, payments, languages, printer widths and
 * colours. The codes are ints rather than enums, and numbers repeat across groups, so a code only
 * has meaning next to the group of fields it was taken from. WHICH_SCREEN is the one mutable field
 * and acts as shared global state.
 */
package com.solrorix.poultryfarmcollection.utils;

import android.Manifest;

public class Constant {

    public static final String DATABASE_NAME = "poultry_farm_collection.db";
    /**
     * Absolute path built by appending DATABASE_NAME to a fixed databases directory;
     * ImportDatabase.copyDataBase overwrites the file at this path.
     */
    public static final String DBPath = "/data/data/com.solrorix.poultrycollection/databases/" + DATABASE_NAME;
    public static final int DATABASE_VERSION = 13;
    // app info
    public static final String APP_NAME = "Poultry Collection";
    public static final String APP_PACKAGE_NAME = "com.solrorix.poultrycollection";
    /**
     * TAG aliases APP_NAME, and LicenceHelper.getValidity also requires APP_NAME as the second
     * licence field, so renaming the app changes both the log tag and which licence strings are
     * accepted.
     */
    public static final String TAG = APP_NAME;


    /**
     * Day-first pattern; LicenceHelper.checkValidity parses the stored licence expiry with it, so
     * stored expiries must use this layout.
     */
    public static final String DATE_FORMAT = "dd/MM/yyyy";
    public static final String SHORT_DATE_FORMAT = "dd/MM/yy";
    public static final String MONTH_FORMAT = "MM, yyyy";
    public static final String SHORT_MONTH_FORMAT = "MM/yyyy";
    public static final String YEAR_FORMAT = "yyyy";
    /**
     * Year-first with zero-padded fields, so plain string comparison of stored dates matches
     * chronological order.
     */
    public static final String DB_DATE_FORMAT = "yyyy-MM-dd";
    public static final String TIME_FORMAT = "HH:mm:ss";


    public static final String DATE_TIME_FORMAT = "dd/MM/yyyy HH:mm:ss";
    public static final String SHORT_DATE_TIME_FORMAT = "dd/MM/yy HH:mm";
    public static final String SHORT_MONTH_YEAR_FORMAT = "MM/yy";
    public static final String SHORT_TIME_FORMAT = "HH:mm";
    public static final String DB_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    // weight types
    public static final int Gm = 0;
    /**
     * Unit codes are compared by value: Dozen is 4 and Pcs is 5, even though Pcs is declared
     * first.
     */
    public static final int Kg = 1;
    public static final int Ltr = 2;
    public static final int ML = 3;
    public static final int Pcs = 5;
    public static final int Dozen = 4;

    public static final String password = "PASSWORD_PLACEHOLDER";

    public static final int PENDING = 0;
    public static final int OTHER = 1;

    /**
     * Permissions kept together in one array so a single runtime request can ask for all of them.
     */
    public static final String[] permissionsUniversal = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
    };
    // Handler message types
    public static final int MESSAGE_STATE_CHANGE = 1;
    /**
     * The Handler message codes run from 1 to 7 with no repeats, while DEVICE_NAME, TOAST and
     * DEVICE_ADDRESS are string keys, not message codes.
     */
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;
    public static final int MESSAGE_LOG = 6;
    public static final String DEVICE_NAME = "device_name";
    public static final String TOAST = "toast";
    public static final int MESSAGE_READ_BARCODE = 7;
    public static final String DEVICE_ADDRESS = "device_address";
    // Intent request codes
    public static final int REQUEST_INTENT = 1;
    /**
     * Result callbacks match request codes by value, and some share a number (REQUEST_INTENT and
     * REQUEST_CONNECT_DEVICE_SECURE are both 1), so codes that share a number are told apart only
     * by which request is outstanding.
     */
    public static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
    public static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
    public static final int REQUEST_ENABLE_BT = 3;
    public static final int REQUEST_CONNECT_DEVICE_WEIGHING_SCALE = 4;
    public static final int REQUEST_LOCATION_PERMISSION = 3;
    public static final int REQUEST_ALL_CODE = 2;
    public static final int REQUEST_WRITE_PERMISSION = 4;
    public static final int REQUEST_PHONE_PERMISSION = 5;
    public static final int REQUEST_SMS_PERMISSION = 6;
    public static final int REQUEST_CONNECT_DEVICE_PRINTER = 5;
    public static final int REQUEST_CONNECT_DEVICE_SCANNER = 6;
    public static final int DEFAULT_BARCODE_LENGTH = 13;
    public static final String DEFAULT_BARCODE_PREFIX = "";
    public static final int DEFAULT_PRINT_COUNT = 1;
    /**
     * NONE is 5, outside the 0 to 2 range of NAME, BARCODE and BOTH_NAME_BARCODE, so it cannot
     * collide with them.
     */
    public static final int NONE = 5;
    public static final int NAME = 0;
    public static final int BARCODE = 1;
    public static final int BOTH_NAME_BARCODE = 2;
    public static final String EXTRA_ACTION_TYPE = "action_type";
    public static final String EXTRA_ACTION_FOR = "action_for";
    public static final int ADD_TO_CART_BUTTON = 0;
    public static final int DIRECT_ITEM_CLICK = 1;
    public static final int ADD = 3;
    public static final int EDIT = 1;
    public static final int DELETE = 2;
    public static final int Up = 1;
    public static final int None = 0;
    public static final int Down = 2;
    public static final String HEADER = "SAMPLE COMPANY";
    public static final String SUB_HEADER = "SAMPLE CITY";
    public static final String FOOTER = "THANKS VISIT AGAIN";
    public static final String GOOGLE_PROJECT_ID = "";
    public static final int INTERNAL = 0;
    public static final int CONNECT_PRINTER = 3;
    public static final int CONNECT_SCALE = 2;
    public static final int CONNECT_SCANNER = 4;
    /**
     * The only non-final field here: any class can reassign it, and every reader in the process
     * sees the same value.
     */
    public static String WHICH_SCREEN = "";
    public static final int LIMIT = 20;
    public static final int TOAST_TIME = 1500;
    public static final int UPDATE = 4;
    /**
     * Delete scope codes widen as the number grows: single 0, filtered 1, all 2.
     */
    public static final int DELETE_ALL = 2;
    public static final int DELETE_FILTERED = 1;
    public static final int DELETE_SINGLE = 0;
    public static final int ADD_AS_NEW = 1;
    public static final String EXTRA_END_DATE = "end_date";
    public static final String EXTRA_START_DATE = "start_date";
    public static final String EXTRA_POSITION = "position";
    /**
     * Suffix written after amounts, so a value of 250 reads as 250/-.
     */
    public static final String AMOUNT_ENDING = "/-";
    public static final String CSV_SUB_FOLDER = "CSV";
    public static final String PDF_SUB_FOLDER = "PDF";
    public static final String EXTRA_BILL_DATA = "bill_data";

    public static final int DAILY = 0;
    public static final int MONTHLY = 1;
    public static final int QUARTERLY = 2;
    public static final int CASH = 0;
    public static final int CREDIT = 1;
    public static final int STATUS = 5;

    // payment types
    public static final int CARD = 0;
    /**
     * Codes 1, 4 and 5 are not assigned in this payment group, and CARD shares 0 with CASH.
     */
    public static final int DEBIT_CARD = 2;
    public static final int CREDIT_CARD = 3;
    public static final int CHECK = 6;

    public static final int LIFTING_SUPERVISOR = 1;
    public static final int VEHICLE_SUPERVISOR = 2;

    public static final int UPDATE_QTY = 0;

    // report types
    public static final int TOTAL_SALES_REPORT = 0;
    /**
     * Report codes run from 0 to 7 with no gaps, one per report kind.
     */
    public static final int DAILY_SALES_REPORT = 1;
    public static final int MONTHLY_SALES_REPORT = 2;
    public static final int YEARLY_SALES_REPORT = 3;
    public static final int ITEM_SALES_REPORT = 4;
    public static final int DETAILED_SALES_REPORT = 5;
    public static final int STOCK_REPORT = 6;
    public static final int ITEM_SALES_RETURN_REPORT = 7;

    // language types
    public static final int ENGLISH = 0;
    /**
     * HINDI and GUJARATI pair with the ISO 639-1 strings HI and GU below, as ENGLISH does with EN.
     */
    public static final int HINDI = 1;
    public static final int GUJARATI = 2;
    public static final String EN = "en";
    public static final String HI = "hi";
    public static final String GU = "gu";

    public static final int CSV = 1;

    public static final int PRINTER = 1;
    public static final int CALL = 2;
    public static final int SMS = 1;
    public static final int EMAIL = 0;

    public static final int ACTIVE = 1;
    public static final int PDF = 0;
    public static final int ALL = 1;

    /**
     * These are literal character counts, unlike INCH_2_32 and INCH_3_48, which are the selector
     * codes 0 and 1.
     */
    public static final int PRINT_CHAR_32 = 32;
    public static final int PRINT_CHAR_48 = 48;

    public static final int TRUE = 1;
    public static final int FALSE = 0;

    public static final int INCH_2_32 = 0;
    public static final int INCH_3_48 = 1;

    // bluetooth device types
    public static final int WEIGHING_SCALE = 0;
    public static final int SCANNER = 2;

    // device modes
    public static final int GRAPHICAL = 1;
    public static final int SCALE_WITH_PRINTER = 0;

    public static final int GST_INDIA = 0;

    // discount types
    public static final int PERCENTAGE = 0;
    /**
     * Discount codes skip 2: PERCENTAGE is 0, CURRENCY is 1 and CUSTOM is 3.
     */
    public static final int CURRENCY = 1;
    public static final int CUSTOM = 3;

    // color types
    public static final int GREEN = 0;
    public static final int RED = 1;
    public static final int YELLOW = 2;
    public static final int BLUE = 3;
    public static final int WHITE = 4;

}
