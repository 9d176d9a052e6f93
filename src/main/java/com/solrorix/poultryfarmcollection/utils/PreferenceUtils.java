/*
 * Keeps the app's settings, login state, paired device details, print layout, contact details,
 * alert recipients and per-user bill data in the default SharedPreferences store, with one fixed
 * key per value. One lazily created instance, reached through getInstance, assigns the static
 * DEFAULT_PREF. Every accessor and the static first-install check read and write through that
 * field, so all instances share one store. Each setter commits with apply, which updates the
 * in-memory values at once and writes to disk in the background, so a getter called right after a
 * setter already sees the new value. Getters return a fallback default for any key that has never
 * been written.
 */
package com.solrorix.poultryfarmcollection.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solrorix.poultryfarmcollection.App;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.pojo.CompanyData;
import com.solrorix.poultryfarmcollection.pojo.UserData;

import java.util.ArrayList;

/**
 * Getters and setters come in pairs over one key each, except the company and user objects and the
 * two five-entry lists, which are spread over several keys on write and rebuilt from them on read.
 */
public class PreferenceUtils {

    /**
     * Holds the shared instance; it stays null until the first getInstance call creates it.
     */
    public static PreferenceUtils preferenceUtils;
    /**
     * Only the constructor assigns this field, and each new instance reassigns it. Until at least
     * one instance exists it is null, so every accessor, including the static
     * isAppInstalledFirstTime, needs getInstance or the constructor to have run first.
     */
    public static SharedPreferences DEFAULT_PREF;
    /**
     * The strings below are the stored preference keys. Renaming one orphans the value saved under
     * the old name, so existing installs fall back to that getter's default.
     */
    public static final String LICENCE_VALIDITY = "licence_validity";
    public static final String LICENCE_STATUS = "licence_status";
    public static final String LOGIN_STATUS = "login_status";
    public static final String LOGIN_DATA = "login_data";
    public static final String FIRST_NAME = "first_name";
    public static final String MOBILE_NUMBER = "mobile_number";
    public static final String LAST_NAME = "last_name";
    public static final String EMAIL = "email";
    public static final String USER_ID = "user_id";
    public static final String USER_CODE = "user_code";
    public static final String PASSWORD = "password";
    public static final String WEIGHING_SCALE_NAME = "weighing_scale_name";
    public static final String WEIGHING_SCALE_ADDRESS = "weighing_scale_address";
    public static final String PRINTER_NAME = "printer_name";
    public static final String PRINTER_ADDRESS = "printer_address";
    public static final String SCANNER_NAME = "scanner_name";
    public static final String SCANNER_ADDRESS = "scanner_address";
    public static final String BLUETOOTH_STATUS = "bluetooth_status";
    public static final String CONTACT_US_NAME = "contact_us_name";
    public static final String CONTACT_US_ADDRESS = "contact_us_address";
    public static final String CONTACT_US_EMAIL = "contact_us_email";
    public static final String CONTACT_US_NUMBER = "contact_us_number";
    public static final String CONTACT_US_IMAGE = "contact_us_image";
    public static final String SHOW_CONTACT_US_NAME = "show_contact_us_name";
    public static final String SHOW_LOGO = "show_logo";
    public static final String SCALE_UNIT_ID = "scale_unit_id";
    public static final String SCALE_UNIT = "scale_unit";
    public static final String FIRST_RECONNECT = "first_reconnect";
    public static final String CLEAR_DB_STATUS = "clear_db_status";
    public static final String APP_ORIENTATION = "app_orientation";
    public static final String LINE_FEED_COUNT = "line_feed_count";
    public static final String COMPANY_NAME = "company_name";
    public static final String USER_NAME = "user_name";
    public static final String COMPANY_ADDRESS_1 = "company_address_1";
    public static final String COMPANY_ADDRESS_2 = "company_address_2";
    public static final String USER_ADDRESS_1 = "user_address_1";
    public static final String USER_ADDRESS_2 = "user_address_2";
    public static final String USER_ADDRESS_3 = "user_address_3";
    public static final String COMPANY_CONTACT_NO = "company_contact_no";
    public static final String USER_CONTACT_NO = "user_contact_no";
    public static final String COMPANY_EMAIL = "company_email";
    public static final String USER_EMAIL = "user_email";
    public static final String SEND_AUTO_MAIL = "send_auto_mail";
    public static final String SEND_AUTO_SMS = "send_auto_sms";
    public static final String SEND_AUTO_CALL = "send_auto_call";
    public static final String EMAIL_ADDRESS_1 = "email_address_1";
    public static final String EMAIL_ADDRESS_2 = "email_address_2";
    public static final String EMAIL_ADDRESS_3 = "email_address_3";
    public static final String EMAIL_ADDRESS_4 = "email_address_4";
    public static final String EMAIL_ADDRESS_5 = "email_address_5";
    public static final String MOBILE_NUMBER_1 = "mobile_number_1";
    public static final String MOBILE_NUMBER_2 = "mobile_number_2";
    public static final String MOBILE_NUMBER_3 = "mobile_number_3";
    public static final String MOBILE_NUMBER_4 = "mobile_number_4";
    public static final String MOBILE_NUMBER_5 = "mobile_number_5";
    public static final String EMERGENCY_CALL_NUMBER = "emergency_call_number";
    public static final String REPORT_PERIOD_ID = "report_period_id";
    public static final String CUSTOM_PERIOD_DAYS = "custom_period_days";
    public static final String RECONNECTION_TIME = "reconnection_time";
    public static final String NEED_TO_ADD_RECORD = "need_to_add_record";
    public static final String PRINT_HEADER = "print_header";
    public static final String PRINT_SUB_HEADER1 = "print_sub_header1";
    public static final String PRINT_SUB_HEADER2 = "print_sub_header2";
    public static final String PRINT_SUB_HEADER3 = "print_sub_header3";
    public static final String PRINT_SUB_HEADER4 = "print_sub_header4";
    public static final String PRINT_FOOTER1 = "print_footer1";
    public static final String PRINT_FOOTER2 = "print_footer2";
    public static final String PRINT_FOOTER3 = "print_footer3";
    public static final String PRINT_FOOTER4 = "print_footer4";
    public static final String PRINTER_TYPE = "printer_type";
    public static final String PRINT_CHAR_COUNT = "print_char_count";
    public static final String PRINT_DIVIDER = "print_divider";
    public static final String BILL_DATA = "bill_data";
    public static final String MAX_BILL_ID = "max_bill_id";
    public static final String SUPERVISOR_PASSWORD = "supervisor_password";
    public static final String APP_ADMIN_PASSWORD = "app_admin_password";
    public static final String APP_SUPER_ADMIN_PASSWORD = "app_super_admin_password";
    public static final String REMOVE_JALI_PASSWORD = "remove_jali_password";
    public static final String AUTO_SYNCHRONIZATION = "auto_synchronization";
    public static final String SAVE_SHARE_TRANSACTION = "save_share_transaction";
    public static final String REPORT_FILE_TYPE = "report_file_type";
    /**
     * Context used to resolve the string and array resources behind several getter defaults.
     */
    private Context mContext;
    /**
     * Key of the one-time install flag read and cleared by isAppInstalledFirstTime.
     */
    public static String APP_INSTALLED="app_installed_first_time";


    /**
     * Binds the shared static store to the default preferences of the given context; constructing
     * a second instance rebinds that store for every caller.
     */
    public PreferenceUtils(Context context) {
        mContext = context;
        DEFAULT_PREF = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    /**
     * Creates the instance on first use with the application context and returns the same object
     * on later calls; setBillData and getBillData also go through here to read the user id.
     */
    public static PreferenceUtils getInstance() {
        if (preferenceUtils == null) {
            preferenceUtils = new PreferenceUtils(App.getAppContext());
        }
        return preferenceUtils;
    }

    /**
     * Reports true once and false afterwards. The first call finds no key, reads the default true,
     * stores false and returns true; later calls read the stored false. Because apply updates
     * memory immediately, a second call right after the first already returns false, so a caller
     * must keep the result of the one call that matters. This holds as long as nothing else writes
     * APP_INSTALLED, and clearing app data brings back the true.
     */
    public static Boolean isAppInstalledFirstTime(){
      Boolean isFirstTime=DEFAULT_PREF.getBoolean(APP_INSTALLED, true);
        if(isFirstTime) {
            DEFAULT_PREF.edit().putBoolean(APP_INSTALLED, false).apply();
            return true;
        }else
            return false;
    }

    /**
     * Stores the validity as the caller's raw string; no parsing or checking happens here.
     */
    public void setLicenceValidity(String licenceValidity) {
        DEFAULT_PREF.edit().putString(LICENCE_VALIDITY, licenceValidity).apply();
    }

    /**
     * Empty string when no validity has been stored.
     */
    public String getLicenceValidity() {
        return DEFAULT_PREF.getString(LICENCE_VALIDITY, "");
    }

    /**
     * An install that has never stored a licence status reads as false.
     */
    public boolean getLicenceStatus() {
        return DEFAULT_PREF.getBoolean(LICENCE_STATUS, false);
    }

    public void setLicenceStatus(boolean licenceStatus) {
        DEFAULT_PREF.edit().putBoolean(LICENCE_STATUS, licenceStatus).apply();
    }

    /**
     * False until setLoginStatus(true) has been called, so a fresh install reads as logged out.
     */
    public boolean getLoginStatus() {
        return DEFAULT_PREF.getBoolean(LOGIN_STATUS, false);
    }

    public void setLoginStatus(boolean loginStatus) {
        DEFAULT_PREF.edit().putBoolean(LOGIN_STATUS, loginStatus).apply();
    }

    public void setLoginData(String loginData) {
        DEFAULT_PREF.edit().putString(LOGIN_DATA, loginData).apply();
    }

    /**
     * Unlike most string getters here, this returns null rather than an empty string when nothing
     * is stored, so callers must check for null before using the value.
     */
    public String getLoginData() {
        return DEFAULT_PREF.getString(LOGIN_DATA, null);
    }

    public void setUserId(int userId) {
        DEFAULT_PREF.edit().putInt(USER_ID, userId).apply();
    }

    /**
     * Returns 0 when no id has been stored. setBillData and getBillData build their key from this
     * value, so before setUserId runs they use the slot for user 0.
     */
    public int getUserId() {
        return DEFAULT_PREF.getInt(USER_ID, 0);
    }

    public void setUserCode(String userCode) {
        DEFAULT_PREF.edit().putString(USER_CODE, userCode).apply();
    }

    public String getUserCode() {
        return DEFAULT_PREF.getString(USER_CODE, "");
    }

    public void setPassword(String password) {
        DEFAULT_PREF.edit().putString(PASSWORD, password).apply();
    }

    /**
     * Returns whatever string setPassword last stored, or an empty string if it was never called.
     */
    public String getPassword() {
        return DEFAULT_PREF.getString(PASSWORD, "");
    }

    /**
     * The scale name and the scale address are separate keys with separate commits, so updating
     * one leaves the other as it was. The printer and scanner pairs below work the same way.
     */
    public void setWeighingScaleName(String weighingScaleName) {
        DEFAULT_PREF.edit().putString(WEIGHING_SCALE_NAME, weighingScaleName).apply();
    }

    public String getWeighingScaleName() {
        return DEFAULT_PREF.getString(WEIGHING_SCALE_NAME, "");
    }

    public void setWeighingScaleAddress(String weighingScaleAddress) {
        DEFAULT_PREF.edit().putString(WEIGHING_SCALE_ADDRESS, weighingScaleAddress).apply();
    }

    /**
     * Empty string when no scale has been stored, which is the same result as storing an empty
     * address.
     */
    public String getWeighingScaleAddress() {
        return DEFAULT_PREF.getString(WEIGHING_SCALE_ADDRESS, "");
    }

    public void setPrinterName(String printerName) {
        DEFAULT_PREF.edit().putString(PRINTER_NAME, printerName).apply();
    }

    public String getPrinterName() {
        return DEFAULT_PREF.getString(PRINTER_NAME, "");
    }

    public void setPrinterAddress(String printerAddress) {
        DEFAULT_PREF.edit().putString(PRINTER_ADDRESS, printerAddress).apply();
    }

    public String getPrinterAddress() {
        return DEFAULT_PREF.getString(PRINTER_ADDRESS, "");
    }

    public void setScannerName(String scannerName) {
        DEFAULT_PREF.edit().putString(SCANNER_NAME, scannerName).apply();
    }

    public String getScannerName() {
        return DEFAULT_PREF.getString(SCANNER_NAME, "");
    }


    public void setScannerAddress(String scannerAddress) {
        DEFAULT_PREF.edit().putString(SCANNER_ADDRESS, scannerAddress).apply();
    }

    public String getScannerAddress() {
        return DEFAULT_PREF.getString(SCANNER_ADDRESS, "");
    }

    public boolean getBluetoothStatus() {
        return DEFAULT_PREF.getBoolean(BLUETOOTH_STATUS, false);
    }

    public void setBluetoothStatus(boolean bluetoothStatus) {
        DEFAULT_PREF.edit().putBoolean(BLUETOOTH_STATUS, bluetoothStatus).apply();
    }

    /**
     * The default comes from a string resource looked up through mContext and is used only while
     * the key is unset. A stored empty string is returned as is and not replaced by the default.
     * The address, email and number getters below follow the same rule.
     */
    public String getContactUsName() {
        return DEFAULT_PREF.getString(CONTACT_US_NAME, mContext.getString(R.string.goldfield_technology));
    }

    public void setContactUsName(String contactUsName) {
        DEFAULT_PREF.edit().putString(CONTACT_US_NAME, contactUsName).apply();
    }

    public String getContactUsAddress() {
        return DEFAULT_PREF.getString(CONTACT_US_ADDRESS, mContext.getString(R.string.goldfield_address));
    }

    public void setContactUsAddress(String contactUsAddress) {
        DEFAULT_PREF.edit().putString(CONTACT_US_ADDRESS, contactUsAddress).apply();
    }

    public String getContactUsEmail() {
        return DEFAULT_PREF.getString(CONTACT_US_EMAIL, mContext.getString(R.string.goldfield_email1));
    }

    public void setContactUsEmail(String contactUsEmail) {
        DEFAULT_PREF.edit().putString(CONTACT_US_EMAIL, contactUsEmail).apply();
    }

    public String getContactUsNumber() {
        return DEFAULT_PREF.getString(CONTACT_US_NUMBER, mContext.getString(R.string.goldfield_name_number));
    }

    public void setContactUsNumber(String contactUsNumber) {
        DEFAULT_PREF.edit().putString(CONTACT_US_NUMBER, contactUsNumber).apply();
    }

    /**
     * Empty string when no image value has been stored; unlike the other contact fields, it has no
     * resource default.
     */
    public String getContactUsImage() {
        return DEFAULT_PREF.getString(CONTACT_US_IMAGE, "");
    }

    public void setContactUsImage(String contactUsImage) {
        DEFAULT_PREF.edit().putString(CONTACT_US_IMAGE, contactUsImage).apply();
    }

    /**
     * The contact name and logo visibility flags both start false until set.
     */
    public boolean getShowContactUsName() {
        return DEFAULT_PREF.getBoolean(SHOW_CONTACT_US_NAME, false);
    }

    public void setShowContactUsName(boolean showContactUsName) {
        DEFAULT_PREF.edit().putBoolean(SHOW_CONTACT_US_NAME, showContactUsName).apply();
    }

    public boolean getShowContactUsLogo() {
        return DEFAULT_PREF.getBoolean(SHOW_LOGO, false);
    }

    public void setShowContactUsLogo(boolean showLogo) {
        DEFAULT_PREF.edit().putBoolean(SHOW_LOGO, showLogo).apply();
    }

    /**
     * Defaults to 1 when no unit id has been stored.
     */
    public int getScaleUnitId() {
        return DEFAULT_PREF.getInt(SCALE_UNIT_ID, 1);
    }

    public void setScaleUnitId(int scaleUnitId) {
        DEFAULT_PREF.edit().putInt(SCALE_UNIT_ID, scaleUnitId).apply();
    }

    /**
     * The default is element 1 of the scale_units array, the same position as getScaleUnitId's
     * default of 1. Java evaluates that argument on every call, even when a unit is stored, so the
     * array must always have at least two entries or this throws ArrayIndexOutOfBoundsException.
     */
    public String getScaleUnit() {
        return DEFAULT_PREF.getString(SCALE_UNIT, mContext.getResources().getStringArray(R.array.scale_units)[1]);
    }

    public void setScaleUnit(String scaleUnit) {
        DEFAULT_PREF.edit().putString(SCALE_UNIT, scaleUnit).apply();
    }

    /**
     * Uses the same one-shot pattern as isAppInstalledFirstTime. The first call stores false and
     * returns true, and every later call returns false. Although it is named like a getter, the
     * call itself consumes the flag, so calling it twice for one check loses the true.
     */
    public boolean getFirstReconnectStatus() {
        if (DEFAULT_PREF.getBoolean(FIRST_RECONNECT, true)) {
            DEFAULT_PREF.edit().putBoolean(FIRST_RECONNECT, false).apply();
            return true;
        } else {
            return false;
        }

    }

    /**
     * Reads true until something stores false, so a fresh install reports true.
     */
    public boolean getClearDBStatus() {
        return DEFAULT_PREF.getBoolean(CLEAR_DB_STATUS, true);
    }

    public void setClearDBStatus(boolean clearDBStatus) {
        DEFAULT_PREF.edit().putBoolean(CLEAR_DB_STATUS, clearDBStatus).apply();
    }

    public int getAppOrientation() {
        // 6 = sensor landscape
        return DEFAULT_PREF.getInt(APP_ORIENTATION, 6);
    }

    public void setAppOrientation(int appOrientation) {
        DEFAULT_PREF.edit().putInt(APP_ORIENTATION, appOrientation).apply();
    }

    /**
     * Defaults to 2 when no count has been stored.
     */
    public int getLineFeedCount() {
        return DEFAULT_PREF.getInt(LINE_FEED_COUNT, 2);
    }

    public void setLineFeedCount(int lineFeedCount) {
        DEFAULT_PREF.edit().putInt(LINE_FEED_COUNT, lineFeedCount).apply();
    }

    /**
     * Writes all five company fields through one editor and a single apply, so they are committed
     * together. SharedPreferences treats putString with null as a removal, so a null field clears
     * its key, and getCompanyData then returns that field's default.
     */
    public void setCompanyData(CompanyData companyData) {
        SharedPreferences.Editor editor = DEFAULT_PREF.edit();
        editor.putString(COMPANY_NAME, companyData.getCompanyName());
        editor.putString(COMPANY_ADDRESS_1, companyData.getCompanyAddress1());
        editor.putString(COMPANY_ADDRESS_2, companyData.getCompanyAddress2());
        editor.putString(COMPANY_EMAIL, companyData.getCompanyEmail());
        editor.putString(COMPANY_CONTACT_NO, companyData.getCompanyContactNo());
        editor.apply();
    }

    /**
     * Builds a new CompanyData from the stored fields on each call, using a sample value for each
     * unset field except the second address line, which falls back to an empty string.
     */
    public CompanyData getCompanyData() {
        CompanyData companyData = new CompanyData();
        companyData.setCompanyName(DEFAULT_PREF.getString(COMPANY_NAME, "EXAMPLE POULTRY COMPANY"));
        companyData.setCompanyAddress1(DEFAULT_PREF.getString(COMPANY_ADDRESS_1, "SAMPLE CITY"));
        companyData.setCompanyAddress2(DEFAULT_PREF.getString(COMPANY_ADDRESS_2, ""));
        companyData.setCompanyEmail(DEFAULT_PREF.getString(COMPANY_EMAIL, "contact@company.example"));
        companyData.setCompanyContactNo(DEFAULT_PREF.getString(COMPANY_CONTACT_NO, "0000000000"));
        return companyData;
    }

    /**
     * Commits the six user fields together in one apply. As with company data, a null field
     * removes its key, and that field then reads back as an empty string.
     */
    public void setUserData(UserData userData) {
        SharedPreferences.Editor editor = DEFAULT_PREF.edit();
        editor.putString(USER_NAME, userData.getUserName());
        editor.putString(USER_ADDRESS_1, userData.getUserAddress1());
        editor.putString(USER_ADDRESS_2, userData.getUserAddress2());
        editor.putString(USER_ADDRESS_3, userData.getUserAddress3());
        editor.putString(USER_EMAIL, userData.getUserEmail());
        editor.putString(USER_CONTACT_NO, userData.getUserContactNo());
        editor.apply();
    }

    /**
     * Every fallback is an empty string, so the returned object never carries null fields, even
     * before setUserData has run.
     */
    public UserData getUserData() {
        UserData userData = new UserData();
        userData.setUserName(DEFAULT_PREF.getString(USER_NAME, ""));
        userData.setUserAddress1(DEFAULT_PREF.getString(USER_ADDRESS_1, ""));
        userData.setUserAddress2(DEFAULT_PREF.getString(USER_ADDRESS_2, ""));
        userData.setUserAddress3(DEFAULT_PREF.getString(USER_ADDRESS_3, ""));
        userData.setUserEmail(DEFAULT_PREF.getString(USER_EMAIL, ""));
        userData.setUserContactNo(DEFAULT_PREF.getString(USER_CONTACT_NO, ""));
        return userData;
    }

    /**
     * The three automatic alert flags for mail, SMS and calls are independent keys, and each
     * defaults to false.
     */
    public void setSendAutoMail(boolean sendAutoMail) {
        DEFAULT_PREF.edit().putBoolean(SEND_AUTO_MAIL, sendAutoMail).apply();
    }

    public boolean getSendAutoMail() {
        return DEFAULT_PREF.getBoolean(SEND_AUTO_MAIL, false);
    }

    public void setSendAutoSms(boolean sendAutoSms) {
        DEFAULT_PREF.edit().putBoolean(SEND_AUTO_SMS, sendAutoSms).apply();
    }

    public boolean getSendAutoSms() {
        return DEFAULT_PREF.getBoolean(SEND_AUTO_SMS, false);
    }

    public void setSendAutoCall(boolean sendAutoCall) {
        DEFAULT_PREF.edit().putBoolean(SEND_AUTO_CALL, sendAutoCall).apply();
    }

    public boolean getSendAutoCall() {
        return DEFAULT_PREF.getBoolean(SEND_AUTO_CALL, false);
    }

    /**
     * Expects at least five entries: positions 0 to 4 go to the five keys in order, and anything
     * after index 4 is ignored. A shorter list throws IndexOutOfBoundsException at the first
     * missing index before apply is reached, so nothing from that call is stored.
     */
    public void setEmailAddressToAutoMail(ArrayList<String> listEmails) {
        SharedPreferences.Editor editor = DEFAULT_PREF.edit();
        editor.putString(EMAIL_ADDRESS_1, listEmails.get(0));
        editor.putString(EMAIL_ADDRESS_2, listEmails.get(1));
        editor.putString(EMAIL_ADDRESS_3, listEmails.get(2));
        editor.putString(EMAIL_ADDRESS_4, listEmails.get(3));
        editor.putString(EMAIL_ADDRESS_5, listEmails.get(4));
        editor.apply();
    }

    /**
     * Always returns exactly five entries in key order, with an empty string for each unset slot,
     * so the list can be handed straight back to setEmailAddressToAutoMail.
     */
    public ArrayList<String> getEmailAddressToAutoMail() {
        ArrayList<String> listEmails = new ArrayList<>();
        listEmails.add(DEFAULT_PREF.getString(EMAIL_ADDRESS_1, ""));
        listEmails.add(DEFAULT_PREF.getString(EMAIL_ADDRESS_2, ""));
        listEmails.add(DEFAULT_PREF.getString(EMAIL_ADDRESS_3, ""));
        listEmails.add(DEFAULT_PREF.getString(EMAIL_ADDRESS_4, ""));
        listEmails.add(DEFAULT_PREF.getString(EMAIL_ADDRESS_5, ""));
        return listEmails;
    }

    /**
     * Follows the same rule as the email setter: at least five entries are required, only the
     * first five are stored, and a shorter list throws before anything is applied.
     */
    public void setMobileNumbersToAutoSms(ArrayList<String> listMobileNumbers) {
        SharedPreferences.Editor editor = DEFAULT_PREF.edit();
        editor.putString(MOBILE_NUMBER_1, listMobileNumbers.get(0));
        editor.putString(MOBILE_NUMBER_2, listMobileNumbers.get(1));
        editor.putString(MOBILE_NUMBER_3, listMobileNumbers.get(2));
        editor.putString(MOBILE_NUMBER_4, listMobileNumbers.get(3));
        editor.putString(MOBILE_NUMBER_5, listMobileNumbers.get(4));
        editor.apply();
    }

    /**
     * Always five entries in key order, with an empty string for each number never stored.
     */
    public ArrayList<String> getMobileNumbersToAutoSms() {
        ArrayList<String> listMobileNumbers = new ArrayList<>();
        listMobileNumbers.add(DEFAULT_PREF.getString(MOBILE_NUMBER_1, ""));
        listMobileNumbers.add(DEFAULT_PREF.getString(MOBILE_NUMBER_2, ""));
        listMobileNumbers.add(DEFAULT_PREF.getString(MOBILE_NUMBER_3, ""));
        listMobileNumbers.add(DEFAULT_PREF.getString(MOBILE_NUMBER_4, ""));
        listMobileNumbers.add(DEFAULT_PREF.getString(MOBILE_NUMBER_5, ""));
        return listMobileNumbers;
    }

    public void setEmergencyCallNumber(String emergencyCallNumber) {
        DEFAULT_PREF.edit().putString(EMERGENCY_CALL_NUMBER, emergencyCallNumber).apply();
    }

    /**
     * Empty string when no emergency number has been stored.
     */
    public String getEmergencyCallNumber() {
        return DEFAULT_PREF.getString(EMERGENCY_CALL_NUMBER, "");
    }

    public void setReportPeriodId(int reportPeriod) {
        DEFAULT_PREF.edit().putInt(REPORT_PERIOD_ID, reportPeriod).apply();
    }

    /**
     * Defaults to 0 when no period has been chosen.
     */
    public int getReportPeriodId() {
        return DEFAULT_PREF.getInt(REPORT_PERIOD_ID, 0);
    }

    public void setCustomPeriodDays(int customPeriod) {
        DEFAULT_PREF.edit().putInt(CUSTOM_PERIOD_DAYS, customPeriod).apply();
    }

    /**
     * Defaults to 10 days until a custom period is stored.
     */
    public int getCustomPeriodDays() {
        return DEFAULT_PREF.getInt(CUSTOM_PERIOD_DAYS, 10);
    }

    public void setReconnectionTime(int reconnectionTime) {
        DEFAULT_PREF.edit().putInt(RECONNECTION_TIME, reconnectionTime).apply();
    }

    /**
     * Defaults to 10 when no reconnection time has been stored.
     */
    public int getReconnectionTime() {
        return DEFAULT_PREF.getInt(RECONNECTION_TIME, 10);
    }

    public void setIsNeedToAddRecord(boolean isNeedToAddRecord) {
        DEFAULT_PREF.edit().putBoolean(NEED_TO_ADD_RECORD, isNeedToAddRecord).apply();
    }

    /**
     * Defaults to true, so until something stores false the flag reports that a record should be
     * added.
     */
    public boolean getIsNeedToAddRecord() {
        return DEFAULT_PREF.getBoolean(NEED_TO_ADD_RECORD, true);
    }
    public void setPrintHeader(String printHeader){
        DEFAULT_PREF.edit().putString(PRINT_HEADER,printHeader).apply();
    }
    /**
     * Resolves the default through App.getAppContext() rather than mContext, which gives the same
     * context when the instance came from getInstance.
     */
    public String getPrintHeader(){
        return DEFAULT_PREF.getString(PRINT_HEADER,App.getAppContext().getString(R.string.goldfield_technology));
    }
    public void setPrintSubHeader1(String subHeader1){
        DEFAULT_PREF.edit().putString(PRINT_SUB_HEADER1,subHeader1).apply();
    }
    /**
     * Only the first sub-header has a resource default; sub-headers 2 to 4 fall back to empty
     * strings.
     */
    public String getPrintSubHeader1(){
        return DEFAULT_PREF.getString(PRINT_SUB_HEADER1,App.getAppContext().getString(R.string.goldfield_address2));
    }
    public void setPrintSubHeader2(String subHeader2){
        DEFAULT_PREF.edit().putString(PRINT_SUB_HEADER2,subHeader2).apply();
    }
    public String getPrintSubHeader2(){
        return DEFAULT_PREF.getString(PRINT_SUB_HEADER2,"");
    }
    public void setPrintSubHeader3(String subHeader3){
        DEFAULT_PREF.edit().putString(PRINT_SUB_HEADER3,subHeader3).apply();
    }
    public String getPrintSubHeader3(){
        return DEFAULT_PREF.getString(PRINT_SUB_HEADER3,"");
    }
    public void setPrintSubHeader4(String subHeader4){
        DEFAULT_PREF.edit().putString(PRINT_SUB_HEADER4,subHeader4).apply();
    }
    public String getPrintSubHeader4(){
        return DEFAULT_PREF.getString(PRINT_SUB_HEADER4,"");
    }
    public void setPrintFooter1(String footer1){
        DEFAULT_PREF.edit().putString(PRINT_FOOTER1,footer1).apply();
    }
    /**
     * Footers 1 and 2 default to string resources, while footers 3 and 4 default to empty strings.
     */
    public String getPrintFooter1(){
        return DEFAULT_PREF.getString(PRINT_FOOTER1,App.getAppContext().getString(R.string.print_note));
    }
    public void setPrintFooter2(String footer2){
        DEFAULT_PREF.edit().putString(PRINT_FOOTER2,footer2).apply();
    }
    public String getPrintFooter2(){
        return DEFAULT_PREF.getString(PRINT_FOOTER2,App.getAppContext().getString(R.string.print_thank_you));
    }
    public void setPrintFooter3(String footer3){
        DEFAULT_PREF.edit().putString(PRINT_FOOTER3,footer3).apply();
    }
    public String getPrintFooter3(){
        return DEFAULT_PREF.getString(PRINT_FOOTER3,"");
    }
    public void setPrintFooter4(String footer4){
        DEFAULT_PREF.edit().putString(PRINT_FOOTER4,footer4).apply();
    }
    public String getPrintFooter4(){
        return DEFAULT_PREF.getString(PRINT_FOOTER4,"");
    }
    public void setPrinterType(int printerType){
        DEFAULT_PREF.edit().putInt(PRINTER_TYPE,printerType).apply();
    }
    /**
     * Defaults to 0 when no printer type has been stored.
     */
    public int getPrinterType(){
        return DEFAULT_PREF.getInt(PRINTER_TYPE,0);
    }

    public void setPrintCharCount(int charCount){
        DEFAULT_PREF.edit().putInt(PRINT_CHAR_COUNT,charCount).apply();
    }
    /**
     * Defaults to Constant.PRINT_CHAR_32 until a character count is stored.
     */
    public int getPrintCharCount(){
        return DEFAULT_PREF.getInt(PRINT_CHAR_COUNT,Constant.PRINT_CHAR_32);
    }
    public void setPrintDivider(String printDivider){
        DEFAULT_PREF.edit().putString(PRINT_DIVIDER,printDivider).apply();
    }
    /**
     * Defaults to a single hyphen when no divider has been stored.
     */
    public String getPrintDivider(){
        return DEFAULT_PREF.getString(PRINT_DIVIDER,"-");
    }

    /**
     * Stores the JSON under a key prefixed with the current user id, so each user has a separate
     * slot. User 12 writes to "12_bill_data", and with no stored id the key is "0_bill_data". The
     * id is read at call time, so calling setUserId between a save and a read makes the read look
     * in a different slot.
     */
    public void setBillData(String billDataJson) {
        DEFAULT_PREF.edit().putString(PreferenceUtils.getInstance().getUserId() + "_" + BILL_DATA, billDataJson).apply();
    }

    /**
     * Returns null when the current user has no saved bill data, and it reads from the same
     * user-prefixed key that setBillData writes.
     */
    public String getBillData() {
        return DEFAULT_PREF.getString(PreferenceUtils.getInstance().getUserId() + "_" + BILL_DATA, null);
    }
    /**
     * Unlike the bill data, this key has no user prefix, so one value is shared by all users.
     */
    public void setMaxBillId(int maxBillId){
        DEFAULT_PREF.edit().putInt(MAX_BILL_ID,maxBillId).apply();
    }
    public int getMaxBillId(){
        return DEFAULT_PREF.getInt(MAX_BILL_ID,0);
    }
    public void setSupervisorPassword(String supervisorPassword){
        DEFAULT_PREF.edit().putString(SUPERVISOR_PASSWORD,supervisorPassword).apply();
    }
    /**
     * Returns the stored password, or a fixed fallback string when none has been set. The admin,
     * super-admin and REMOVE_JALI password getters below follow the same pattern, each with its
     * own fallback.
     */
    public String getSupervisorPassword(){
        return DEFAULT_PREF.getString(SUPERVISOR_PASSWORD,"SUPERVISOR_PASSWORD_PLACEHOLDER");
    }
    public void setAppAdminPassword(String adminPassword){
        DEFAULT_PREF.edit().putString(APP_ADMIN_PASSWORD,adminPassword).apply();
    }
    public String getAppAdminPassword(){
        return DEFAULT_PREF.getString(APP_ADMIN_PASSWORD,"ADMIN_PASSWORD_PLACEHOLDER");
    }
    public void setAppSuperAdminPassword(String superAdminPassword){
        DEFAULT_PREF.edit().putString(APP_SUPER_ADMIN_PASSWORD,superAdminPassword).apply();
    }
    public String getAppSuperAdminPassword(){
        return DEFAULT_PREF.getString(APP_SUPER_ADMIN_PASSWORD,"SUPER_ADMIN_PASSWORD_PLACEHOLDER");
    }
    public void setRemoveJaliPassword(String removeJaliPassword){
        DEFAULT_PREF.edit().putString(REMOVE_JALI_PASSWORD,removeJaliPassword).apply();
    }
    public String getRemoveJaliPassword(){
        return DEFAULT_PREF.getString(REMOVE_JALI_PASSWORD,"REMOVE_JALI_PASSWORD_PLACEHOLDER");
    }
    public void setAutoSynchronization(boolean autoSynchronization){
        DEFAULT_PREF.edit().putBoolean(AUTO_SYNCHRONIZATION,autoSynchronization).apply();
    }
    /**
     * Defaults to false, as does the save-and-share flag below.
     */
    public boolean getAutoSynchronization(){
        return DEFAULT_PREF.getBoolean(AUTO_SYNCHRONIZATION,false);
    }
    public void setSaveShareTransaction(boolean saveShareTransaction){
        DEFAULT_PREF.edit().putBoolean(SAVE_SHARE_TRANSACTION,saveShareTransaction).apply();
    }
    public boolean getSaveShareTransaction(){
        return DEFAULT_PREF.getBoolean(SAVE_SHARE_TRANSACTION,false);
    }
    public void setReportFileType(int reportFileType){
        DEFAULT_PREF.edit().putInt(REPORT_FILE_TYPE,reportFileType).apply();
    }
    /**
     * Defaults to Constant.PDF until a report file type is stored.
     */
    public int getReportFileType(){
        return DEFAULT_PREF.getInt(REPORT_FILE_TYPE,Constant.PDF);
    }
}
