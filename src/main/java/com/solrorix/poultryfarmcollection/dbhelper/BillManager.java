/*
 * Reads and writes rows of the bills table in the local SQLite database for the user id held in
 * PreferenceUtils, mapping each row to and from BillData column by column. Each public method gets
 * a database handle from the shared DbHelper and keeps it, with any cursor, in the instance
 * fields; most methods end by calling closeDb. List methods return whatever rows were built before
 * an error, and write methods return the row id or affected-row count of their last statement, or
 * -1. Errors are printed and, in most methods, shown in an alert dialog built on the application
 * context. Bill items go through the bill item manager obtained from MainActivity: listed bills
 * get their items attached, and soft-deleting a bill passes the deletion on to its items.
 */
package com.solrorix.poultryfarmcollection.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.solrorix.poultryfarmcollection.App;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.utils.Debugger;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BillManager {

    /**
     * The database and cursor are fields shared by all methods. Each call overwrites them, and
     * closeDb closes whichever cursor and database the latest call opened.
     */
    private DbHelper dbHelper;
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Starts null so closeDb does nothing to the cursor before any query has set it.
     */
    private Cursor cursor = null;

    /**
     * The helper is fetched once here; every method then asks it for a database handle per call
     * instead of keeping one open between calls.
     */
    public BillManager(Context context) {
        this.dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Returns the current user's bills whose is_deleted is 0, each with its items loaded, or an
     * empty list when there are none.
     */
    public ArrayList<BillData> getAllBillsByUser() {
        ArrayList<BillData> billList = new ArrayList<>();
        BillData billData;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            // is_deleted = 0 hides soft-deleted bills, which updateBillDeleted flags instead of
            // removing.
            String selectQuery = "SELECT * FROM bills WHERE user_id = " + PreferenceUtils.getInstance().getUserId() + " AND " +
                    "is_deleted= 0";
            cursor = sqLiteDatabase.rawQuery(selectQuery, null);

            // moveToFirst is false on an empty result, so the do-while body runs only when there
            // is at least one row; moveToNext returns false after the last row and ends the loop.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    billData = new BillData();
                    // Columns are looked up by name on every row, so their position in the table
                    // does not matter, only that each named column exists.
                    billData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    billData.setBillId(cursor.getString(cursor.getColumnIndex("bill_id")));
                    billData.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                    billData.setTraderName(cursor.getString(cursor.getColumnIndex("trader_name")));
                    billData.setTraderCode(cursor.getString(cursor.getColumnIndex("trader_code")));
                    billData.setLiftingSupervisor(cursor.getString(cursor.getColumnIndex("lifting_supervisor")));
                    billData.setLiftingSupervisorCode(cursor.getString(cursor.getColumnIndex("lifting_supervisor_code")));
                    billData.setVehicleSupervisor(cursor.getString(cursor.getColumnIndex("vehicle_supervisor")));
                    billData.setVehicleSupervisorCode(cursor.getString(cursor.getColumnIndex("vehicle_supervisor_code")));
                    billData.setVehicleSupervisorPhone(cursor.getString(cursor.getColumnIndex("vehicle_supervisor_phone")));
                    billData.setFarmerName(cursor.getString(cursor.getColumnIndex("farmer_name")));
                    billData.setFarmerCode(cursor.getString(cursor.getColumnIndex("farmer_code")));
                    billData.setVillage(cursor.getString(cursor.getColumnIndex("village")));
                    billData.setArea(cursor.getString(cursor.getColumnIndex("area")));
                    billData.setDivision(cursor.getString(cursor.getColumnIndex("division")));
                    billData.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    billData.setVehicleNo(cursor.getString(cursor.getColumnIndex("vehicle_no")));
                    billData.setDriverName(cursor.getString(cursor.getColumnIndex("driver_name")));
                    billData.setMachineSerialNo(cursor.getString(cursor.getColumnIndex("machine_serial_no")));
                    // The three totals are read as integers and the two weights as doubles,
                    // matching the types that addBill and checkAddUpdateBills write.
                    billData.setTotalRemark(cursor.getInt(cursor.getColumnIndex("total_remark")));
                    billData.setTotalSerialNo(cursor.getInt(cursor.getColumnIndex("total_serial_no")));
                    billData.setTotalBirds(cursor.getInt(cursor.getColumnIndex("total_birds")));
                    billData.setTotalWeight(cursor.getDouble(cursor.getColumnIndex("total_weight")));
                    billData.setAvgWeight(cursor.getDouble(cursor.getColumnIndex("avg_weight")));
                    billData.setStartTransaction(cursor.getString(cursor.getColumnIndex("start_transaction")));
                    billData.setEndTransaction(cursor.getString(cursor.getColumnIndex("end_transaction")));
                    billData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    billData.setIsSynchronized(cursor.getInt(cursor.getColumnIndex("is_synchronized")));
                    billData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    billData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));

                    // Items cost one more query per bill, keyed by bill_id, made while this cursor
                    // is still being walked; 20 bills mean 20 item lookups.
                    billData.setBillItems(MainActivity.getBillItemManager(App.getAppContext()).getBillItemsById(billData.getBillId()));

                    billList.add(billData);
                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            // On an error, the bills already added stay in the list and are returned, so a failure
            // partway through gives a partial list rather than an empty one.
            ex.printStackTrace();
            Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_bill), ex.toString());
        }
        // Placed after the try-catch, so the cursor and handle are released whether or not the
        // query failed.
        closeDb();
        return billList;
    }

    /**
     * Same mapping as getAllBillsByUser, limited to bills whose created value lies between
     * fromDate and toDate. BETWEEN includes both ends, so the bounds must use the same text form
     * as created for the comparison to give the expected rows.
     */
    public ArrayList<BillData> getBillsByDate(String fromDate, String toDate) {
        ArrayList<BillData> billList = new ArrayList<>();
        BillData billData;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String selectQuery = "SELECT * FROM bills WHERE user_id = " + PreferenceUtils.getInstance().getUserId() + " AND " +
                    "is_deleted= 0 AND created BETWEEN ? AND ?";
            // The bounds are bound as parameters; String.valueOf turns a null bound into the text
            // "null", not a SQL NULL.
            cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(fromDate), String.valueOf(toDate)});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    billData = new BillData();
                    billData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    billData.setBillId(cursor.getString(cursor.getColumnIndex("bill_id")));
                    billData.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                    billData.setTraderName(cursor.getString(cursor.getColumnIndex("trader_name")));
                    billData.setTraderCode(cursor.getString(cursor.getColumnIndex("trader_code")));
                    billData.setLiftingSupervisor(cursor.getString(cursor.getColumnIndex("lifting_supervisor")));
                    billData.setLiftingSupervisorCode(cursor.getString(cursor.getColumnIndex("lifting_supervisor_code")));
                    billData.setVehicleSupervisor(cursor.getString(cursor.getColumnIndex("vehicle_supervisor")));
                    billData.setVehicleSupervisorCode(cursor.getString(cursor.getColumnIndex("vehicle_supervisor_code")));
                    billData.setVehicleSupervisorPhone(cursor.getString(cursor.getColumnIndex("vehicle_supervisor_phone")));
                    billData.setFarmerName(cursor.getString(cursor.getColumnIndex("farmer_name")));
                    billData.setFarmerCode(cursor.getString(cursor.getColumnIndex("farmer_code")));
                    billData.setVillage(cursor.getString(cursor.getColumnIndex("village")));
                    billData.setArea(cursor.getString(cursor.getColumnIndex("area")));
                    billData.setDivision(cursor.getString(cursor.getColumnIndex("division")));
                    billData.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    billData.setVehicleNo(cursor.getString(cursor.getColumnIndex("vehicle_no")));
                    billData.setDriverName(cursor.getString(cursor.getColumnIndex("driver_name")));
                    billData.setMachineSerialNo(cursor.getString(cursor.getColumnIndex("machine_serial_no")));
                    billData.setTotalRemark(cursor.getInt(cursor.getColumnIndex("total_remark")));
                    billData.setTotalSerialNo(cursor.getInt(cursor.getColumnIndex("total_serial_no")));
                    billData.setTotalBirds(cursor.getInt(cursor.getColumnIndex("total_birds")));
                    billData.setTotalWeight(cursor.getDouble(cursor.getColumnIndex("total_weight")));
                    billData.setAvgWeight(cursor.getDouble(cursor.getColumnIndex("avg_weight")));
                    billData.setStartTransaction(cursor.getString(cursor.getColumnIndex("start_transaction")));
                    billData.setEndTransaction(cursor.getString(cursor.getColumnIndex("end_transaction")));
                    billData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    billData.setIsSynchronized(cursor.getInt(cursor.getColumnIndex("is_synchronized")));
                    billData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    billData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));

                    billData.setBillItems(MainActivity.getBillItemManager(App.getAppContext()).getBillItemsById(billData.getBillId()));

                    billList.add(billData);
                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_bill), ex.toString());
        }
        closeDb();
        return billList;
    }

    /**
     * Selects the user's rows with is_synchronized 0 and created after a fixed cutoff. Deleted
     * rows are not filtered out, so soft deletes that updateBillDeleted reset to unsynchronized
     * are returned too. Unlike the other list methods, this one does not attach bill items.
     */
    public ArrayList<BillData> getAllBillsByUserToSync() {
        ArrayList<BillData> billList = new ArrayList<>();
        BillData billData;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String selectQuery = "SELECT * FROM bills WHERE user_id = " + PreferenceUtils.getInstance().getUserId() + " AND " +
                    "is_synchronized = 0 AND created > '2020-07-15 00:00:00'";
            cursor = sqLiteDatabase.rawQuery(selectQuery, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    billData = new BillData();
                    billData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    billData.setBillId(cursor.getString(cursor.getColumnIndex("bill_id")));
                    billData.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                    billData.setTraderName(cursor.getString(cursor.getColumnIndex("trader_name")));
                    billData.setTraderCode(cursor.getString(cursor.getColumnIndex("trader_code")));
                    billData.setLiftingSupervisor(cursor.getString(cursor.getColumnIndex("lifting_supervisor")));
                    billData.setLiftingSupervisorCode(cursor.getString(cursor.getColumnIndex("lifting_supervisor_code")));
                    billData.setVehicleSupervisor(cursor.getString(cursor.getColumnIndex("vehicle_supervisor")));
                    billData.setVehicleSupervisorCode(cursor.getString(cursor.getColumnIndex("vehicle_supervisor_code")));
                    billData.setVehicleSupervisorPhone(cursor.getString(cursor.getColumnIndex("vehicle_supervisor_phone")));
                    billData.setFarmerName(cursor.getString(cursor.getColumnIndex("farmer_name")));
                    billData.setFarmerCode(cursor.getString(cursor.getColumnIndex("farmer_code")));
                    billData.setVillage(cursor.getString(cursor.getColumnIndex("village")));
                    billData.setArea(cursor.getString(cursor.getColumnIndex("area")));
                    billData.setDivision(cursor.getString(cursor.getColumnIndex("division")));
                    billData.setLine(cursor.getString(cursor.getColumnIndex("line")));
                    billData.setVehicleNo(cursor.getString(cursor.getColumnIndex("vehicle_no")));
                    billData.setDriverName(cursor.getString(cursor.getColumnIndex("driver_name")));
                    billData.setMachineSerialNo(cursor.getString(cursor.getColumnIndex("machine_serial_no")));
                    billData.setTotalRemark(cursor.getInt(cursor.getColumnIndex("total_remark")));
                    billData.setTotalSerialNo(cursor.getInt(cursor.getColumnIndex("total_serial_no")));
                    billData.setTotalBirds(cursor.getInt(cursor.getColumnIndex("total_birds")));
                    billData.setTotalWeight(cursor.getDouble(cursor.getColumnIndex("total_weight")));
                    billData.setAvgWeight(cursor.getDouble(cursor.getColumnIndex("avg_weight")));
                    billData.setStartTransaction(cursor.getString(cursor.getColumnIndex("start_transaction")));
                    billData.setEndTransaction(cursor.getString(cursor.getColumnIndex("end_transaction")));
                    billData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    billData.setIsSynchronized(cursor.getInt(cursor.getColumnIndex("is_synchronized")));
                    billData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    billData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));

                    billList.add(billData);
                } while (cursor.moveToNext());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_bill), ex.toString());
        }
        closeDb();
        return billList;
    }

    /**
     * Upserts each bill by bill_id, using isBillExists to choose between update and insert. Only
     * the last bill's outcome is returned: a matched-row count for an update, or the new row id
     * (or -1) for an insert. An empty list returns -1. Example: three bills where only the last
     * one already exists return 1 when that update matches one row.
     */
    public long checkAddUpdateBills(List<BillData> billList) {
        long result = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            try {
                // The catch sits outside the loop, so an exception on one bill keeps the bills
                // written before it and skips all later ones.
                for (BillData billData : billList) {
                    ContentValues values = new ContentValues();
                    values.put("bill_id", billData.getBillId());
                    values.put("user_id", billData.getUserId());
                    values.put("trader_name", billData.getTraderName());
                    values.put("trader_code", billData.getTraderCode());
                    values.put("lifting_supervisor", billData.getLiftingSupervisor());
                    values.put("lifting_supervisor_code", billData.getLiftingSupervisorCode());
                    values.put("vehicle_supervisor", billData.getVehicleSupervisor());
                    values.put("vehicle_supervisor_code", billData.getVehicleSupervisorCode());
                    values.put("vehicle_supervisor_phone", billData.getVehicleSupervisorPhone());
                    values.put("farmer_name", billData.getFarmerName());
                    values.put("farmer_code", billData.getFarmerCode());
                    values.put("village", billData.getVillage());
                    values.put("area", billData.getArea());
                    values.put("division", billData.getDivision());
                    values.put("line", billData.getLine());
                    values.put("vehicle_no", billData.getVehicleNo());
                    values.put("driver_name", billData.getDriverName());
                    values.put("machine_serial_no", billData.getMachineSerialNo());
                    values.put("total_remark", billData.getTotalRemark());
                    values.put("total_serial_no", billData.getTotalSerialNo());
                    values.put("total_birds", billData.getTotalBirds());
                    values.put("total_weight", billData.getTotalWeight());
                    values.put("avg_weight", billData.getAvgWeight());
                    values.put("start_transaction", billData.getStartTransaction());
                    values.put("end_transaction", billData.getEndTransaction());
                    values.put("is_deleted", billData.getIsDeleted());
                    values.put("is_synchronized", billData.getIsSynchronized());
                    values.put("created", billData.getCreated());
                    values.put("updated", billData.getUpdated());
                    // isBillExists reassigns sqLiteDatabase from the same helper and closes only
                    // its own cursor, so the handle this loop writes through is not closed between
                    // bills.
                    if (isBillExists(billData.getBillId())) {
                        // The whole row, including created and is_synchronized, is overwritten
                        // with the incoming values.
                        result = sqLiteDatabase.update("bills", values, "bill_id= ?", new String[]{String.valueOf(billData.getBillId())});
                    } else {
                        result = sqLiteDatabase.insert("bills", null, values);
                        Debugger.logE("id: " + result);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_bill), e.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_bill), e.toString());
        }
        closeDb();
        return result;
    }

    /**
     * Inserts one bill without checking whether its bill_id already exists.
     */
    public long addBill(BillData billData) {
        long result = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            try {
                values.put("bill_id", billData.getBillId());
                values.put("user_id", billData.getUserId());
                values.put("trader_name", billData.getTraderName());
                values.put("trader_code", billData.getTraderCode());
                values.put("lifting_supervisor", billData.getLiftingSupervisor());
                values.put("lifting_supervisor_code", billData.getLiftingSupervisorCode());
                values.put("vehicle_supervisor", billData.getVehicleSupervisor());
                values.put("vehicle_supervisor_code", billData.getVehicleSupervisorCode());
                values.put("vehicle_supervisor_phone", billData.getVehicleSupervisorPhone());
                values.put("farmer_name", billData.getFarmerName());
                values.put("farmer_code", billData.getFarmerCode());
                values.put("village", billData.getVillage());
                values.put("area", billData.getArea());
                values.put("division", billData.getDivision());
                values.put("line", billData.getLine());
                values.put("vehicle_no", billData.getVehicleNo());
                values.put("driver_name", billData.getDriverName());
                values.put("machine_serial_no", billData.getMachineSerialNo());
                values.put("total_remark", billData.getTotalRemark());
                values.put("total_serial_no", billData.getTotalSerialNo());
                values.put("total_birds", billData.getTotalBirds());
                values.put("total_weight", billData.getTotalWeight());
                values.put("avg_weight", billData.getAvgWeight());
                values.put("start_transaction", billData.getStartTransaction());
                values.put("end_transaction", billData.getEndTransaction());
                values.put("is_deleted", billData.getIsDeleted());
                values.put("is_synchronized", billData.getIsSynchronized());
                values.put("created", billData.getCreated());
                values.put("updated", billData.getUpdated());
            } catch (Exception e) {
                e.printStackTrace();
                Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_bill), e.toString());
            }
            // Runs even when building the values failed, with only the columns put so far; insert
            // returns the new row id, or -1 when the insert fails.
            result = sqLiteDatabase.insert("bills", null, values);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_bill), e.toString());
        }

        closeDb();
        return result;
    }

    /**
     * Rewrites only the totals, the deleted and synchronized flags, and updated for the row with
     * this bill_id. The trader, farmer, vehicle and transaction fields stay as stored. Returns the
     * matched row count, which is 0 when no bill has that id.
     */
    public long updateBill(BillData billData) {
        long result = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            try {
                values.put("total_remark", billData.getTotalRemark());
                values.put("total_serial_no", billData.getTotalSerialNo());
                values.put("total_birds", billData.getTotalBirds());
                values.put("total_weight", billData.getTotalWeight());
                values.put("avg_weight", billData.getAvgWeight());
                values.put("is_deleted", billData.getIsDeleted());
                values.put("is_synchronized", billData.getIsSynchronized());
                values.put("updated", billData.getUpdated());
            } catch (Exception e) {
                e.printStackTrace();
                Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_bill), e.toString());
            }
            result = sqLiteDatabase.update("bills", values, "bill_id= ?", new String[]{String.valueOf(billData.getBillId())});
        } catch (Exception e) {
            e.printStackTrace();
            Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_bill), e.toString());
        }
        closeDb();
        return result;
    }

    /**
     * Marks each listed bill_id as synchronized with one UPDATE per id. Only the last id's row
     * count is returned: 0 if that id is not in the table, and -1 if the list is empty.
     */
    public long updateBillSynchronized(List<String> billIdList) {
        long result = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            for (String billId : billIdList) {
                ContentValues values = new ContentValues();
                try {
                    values.put("is_synchronized", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_bill), e.toString());
                }
                result = sqLiteDatabase.update("bills", values, "bill_id=  ?", new String[]{String.valueOf(billId)});
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_bill), e.toString());
        }
        closeDb();
        return result;
    }

    /**
     * Soft-deletes one bill by setting is_deleted to 1. When the passed bill's is_synchronized is
     * not 1, updated is also set to the given value and is_synchronized is written as 0. When it
     * is 1, only is_deleted changes. This overload does not call closeDb, so the list overload can
     * call it repeatedly and close once at the end.
     */
    public long updateBillDeleted(BillData billData, String updated) {
        long result = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            try {
                values.put("is_deleted", 1);
                if (billData.getIsSynchronized() != 1) {
                    values.put("updated", updated);
                    values.put("is_synchronized", 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_bill), e.toString());
            }
            result = sqLiteDatabase.update("bills", values, "bill_id= ?", new String[]{String.valueOf(billData.getBillId())});
            // Items are marked deleted only when a bill row actually changed. The third argument
            // passes whether the in-memory bill was synchronized, taken before this update.
            if (result > 0) {
                MainActivity.getBillItemManager(App.getAppContext()).updateBillItemsDeleted(billData.getBillId(), updated, billData.getIsSynchronized() == 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_bill), e.toString());
        }
        return result;
    }

    /**
     * Soft-deletes each bill through the single-bill overload and returns that call's result for
     * the last bill, or -1 for an empty list.
     */
    public long updateBillDeleted(List<BillData> billList, String updated) {
        long result = -1;
        try {
            // Each inner call reassigns this field from the helper; closeDb below closes whichever
            // handle is held last.
            sqLiteDatabase = dbHelper.getWritableDatabase();

            for (BillData billData : billList) {
                result = updateBillDeleted(billData, updated);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_bill), e.toString());
        }
        closeDb();
        return result;
    }

    /**
     * Returns the greatest updated value among the current user's synchronized bills.
     */
    public String getLastUpdatedDate() {
        String lastUpdatedDate = "";
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String selectQuery = "SELECT MAX(updated) FROM bills WHERE user_id= " + PreferenceUtils.getInstance().getUserId() +
                    " AND is_synchronized= 1";
            cursor = sqLiteDatabase.rawQuery(selectQuery, null);
            // MAX yields one row even when no bill matches, holding NULL, so the result is then
            // whatever getString gives for NULL; the empty-string default remains only when the
            // query throws.
            if (cursor != null && cursor.moveToFirst()) {
                lastUpdatedDate = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return lastUpdatedDate;
    }

    /**
     * Physically removes every row of the current user, whether deleted or synchronized or not.
     * Returns true only when at least one row was removed, and false when there were none or on
     * error.
     */
    public boolean deleteBillByUser() {
        int result = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            result = sqLiteDatabase.delete("bills", "user_id = '" +
                    PreferenceUtils.getInstance().getUserId() + "'", null);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_bill), e.toString());
        }
        closeDb();
        return result > 0;
    }

    /**
     * True if any row has this bill_id, for any user. This method closes its cursor but not the
     * database, so checkAddUpdateBills can call it inside its loop while its own database handle
     * stays open.
     */
    public boolean isBillExists(String billId) {
        // count stays 0 if the query throws, so an error reads as not found, and
        // checkAddUpdateBills then takes the insert branch.
        int count = 0;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            cursor = sqLiteDatabase.rawQuery("SELECT id FROM bills WHERE bill_id = ?", new String[]{String.valueOf(billId)});
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return count > 0;
    }

    /**
     * Counts the current user's rows with is_synchronized 0, including soft-deleted ones, by
     * selecting their ids and taking the cursor's row count; returns 0 on error.
     */
    public long getUnSynchronizeDataCount() {
        long count = 0;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            cursor = sqLiteDatabase.rawQuery("SELECT id FROM bills WHERE " +
                    "user_id = " + PreferenceUtils.getInstance().getUserId() + " AND " +
                    "is_synchronized = 0", null);
            if (cursor != null) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return count;
    }

    /**
     * Counts every row in bills for all users, deleted or not, with queryNumEntries, and returns 0
     * on error. It is the only method here that asks for a readable rather than a writable handle.
     */
    public long getCount() {
        long count = 0;
        try {
            sqLiteDatabase = dbHelper.getReadableDatabase();
            count = DatabaseUtils.queryNumEntries(sqLiteDatabase, "bills");
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return count;
    }

    /**
     * Returns the bill_id of the current user's row with the greatest created value in SQL
     * ordering; the row is chosen by created, not by comparing bill_id values. "_0" is returned
     * when the user has no bills or the query fails.
     */
    public String getMaxId() {
        String maxId = "_0";
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            cursor = sqLiteDatabase.rawQuery("SELECT bill_id FROM bills WHERE " +
                    "user_id = " + PreferenceUtils.getInstance().getUserId() + " ORDER BY created" +
                    " DESC LIMIT 1", null);

            if (cursor != null && cursor.moveToFirst()) {
                maxId = cursor.getString(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_bill), ex.toString());
        }
        closeDb();
        return maxId;
    }

    /**
     * Closes the cursor and the database handle held in the fields.
     */
    public void closeDb() {
        // The isClosed and isOpen checks make a repeat call on handles that are already closed do
        // nothing.
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen())
            sqLiteDatabase.close();
    }

}
