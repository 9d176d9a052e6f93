/*
 * Reads and writes rows of the bill_items SQLite table through the DbHelper singleton. Every
 * method stores the writable database in the shared sqLiteDatabase field and queries in the shared
 * cursor field, so calls on one instance share them; closeDb closes both, and the next call
 * reopens through getWritableDatabase. Reads map each column into a BillItemData. Writes build
 * ContentValues from BillItemData, and updates key rows on bill_id plus sl_no. Exceptions are
 * caught and printed, most are also shown through Utils.DefaultAlertDialog with the application
 * context, and the method then returns its default: -1, false or the list built so far.
 */
package com.solrorix.poultryfarmcollection.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrorix.poultryfarmcollection.App;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.pojo.InsertedBillItemData;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BillItemManager {
    private DbHelper dbHelper;
    /**
     * Reassigned by each method; isBillItemExists replaces it in the middle of
     * checkAddUpdateBillItems, which works because getWritableDatabase hands back the same open
     * database.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Shared by the query methods, each of which closes it before returning.
     */
    private Cursor cursor = null;

    public BillItemManager(Context context) {
        dbHelper = DbHelper.getInstance(context);
    }

    /**
     * Returns the items of one bill ordered by sl_no. GROUP BY sl_no leaves one row per serial
     * number, with SQLite taking the other columns from one row of each group; for example, rows
     * with sl_no 1, 1 and 2 yield two items.
     */
    public ArrayList<BillItemData> getBillItemsById(String billNo) {
        ArrayList<BillItemData> billItemList = new ArrayList<>();
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String selectQuery = "SELECT * FROM bill_items WHERE bill_id = ? GROUP BY sl_no ORDER BY sl_no ASC";
            cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(billNo)});
            // moveToFirst is false on an empty result, so an unknown bill gives an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    BillItemData billItemData = new BillItemData();
                    billItemData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    billItemData.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                    billItemData.setBillId(cursor.getString(cursor.getColumnIndex("bill_id")));
                    billItemData.setSlNo(cursor.getInt(cursor.getColumnIndex("sl_no")));
                    billItemData.setBirds(cursor.getInt(cursor.getColumnIndex("birds")));
                    billItemData.setWeight(cursor.getDouble(cursor.getColumnIndex("weight")));
                    billItemData.setAvgWeight(cursor.getDouble(cursor.getColumnIndex("avg_weight")));
                    billItemData.setIsUpdated(cursor.getInt(cursor.getColumnIndex("is_updated")));
                    billItemData.setIsSupervised(cursor.getInt(cursor.getColumnIndex("is_supervised")));
                    billItemData.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                    billItemData.setIsSynchronized(cursor.getInt(cursor.getColumnIndex("is_synchronized")));
                    billItemData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    billItemData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    billItemData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));
                    billItemList.add(billItemData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Items read before the failure stay in the list that is returned.
            Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_item), e.toString());
        }
        // Closes only the cursor; this method does not call closeDb, so the database handle stays
        // open.
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return billItemList;
    }


    /**
     * Collects the current user's unsynchronized rows created after a fixed cutoff. Rows with
     * is_deleted set are included, so soft deletes from updateBillItemsDeleted are picked up. The
     * created comparison is plain text ordering, which matches time order only for timestamps
     * stored in the same yyyy-MM-dd HH:mm:ss form.
     */
    public ArrayList<BillItemData> getAllBillItemsByUserToSync() {
        ArrayList<BillItemData> billItemList = new ArrayList<>();
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String selectQuery = "SELECT * FROM bill_items WHERE user_id = " + PreferenceUtils.getInstance().getUserId() + " AND is_synchronized = 0 AND created > '2020-07-15 00:00:00'";
            cursor = sqLiteDatabase.rawQuery(selectQuery, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    BillItemData billItemData = new BillItemData();
                    billItemData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    billItemData.setUserId(cursor.getInt(cursor.getColumnIndex("user_id")));
                    billItemData.setBillId(cursor.getString(cursor.getColumnIndex("bill_id")));
                    billItemData.setSlNo(cursor.getInt(cursor.getColumnIndex("sl_no")));
                    billItemData.setBirds(cursor.getInt(cursor.getColumnIndex("birds")));
                    billItemData.setWeight(cursor.getDouble(cursor.getColumnIndex("weight")));
                    billItemData.setAvgWeight(cursor.getDouble(cursor.getColumnIndex("avg_weight")));
                    billItemData.setIsUpdated(cursor.getInt(cursor.getColumnIndex("is_updated")));
                    billItemData.setIsSupervised(cursor.getInt(cursor.getColumnIndex("is_supervised")));
                    billItemData.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                    billItemData.setIsSynchronized(cursor.getInt(cursor.getColumnIndex("is_synchronized")));
                    billItemData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    billItemData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    billItemData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));
                    billItemList.add(billItemData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_item), e.toString());
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return billItemList;
    }

    /**
     * Inserts each item, taking user_id from PreferenceUtils rather than from the item. It returns
     * the result of the last insert attempt, for example 12 when rows 10, 11 and 12 are added, and
     * -1 when the list is empty or that last insert fails. A failing item is reported and the loop
     * moves on to the next.
     */
    public long addBillItems(List<BillItemData> listItem) {
        long insertStatus = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            for (int i = 0; i < listItem.size(); i++) {
                try {
                    BillItemData billItemData = listItem.get(i);

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("user_id", PreferenceUtils.getInstance().getUserId());
                    contentValues.put("bill_id", billItemData.getBillId());
                    contentValues.put("sl_no", billItemData.getSlNo());
                    contentValues.put("birds", billItemData.getBirds());
                    contentValues.put("weight", billItemData.getWeight());
                    contentValues.put("avg_weight", billItemData.getAvgWeight());
                    contentValues.put("is_updated", billItemData.getIsUpdated());
                    contentValues.put("is_supervised", billItemData.getIsSupervised());
                    contentValues.put("remark", billItemData.getRemark());
                    contentValues.put("is_synchronized", billItemData.getIsSynchronized());
                    contentValues.put("is_deleted", billItemData.getIsDeleted());
                    contentValues.put("created", billItemData.getCreated());
                    contentValues.put("updated", billItemData.getUpdated());

                    // SQLiteDatabase.insert returns the new row id, or -1 on error.
                    insertStatus = sqLiteDatabase.insert("bill_items", null, contentValues);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_item), e.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_item), e.toString());
        }
        // Closes the shared handle and cursor after the whole batch.
        closeDb();
        return insertStatus;
    }

    /**
     * Updates or inserts each item keyed by bill_id and sl_no, keeping the item's own user_id. The
     * returned value comes from the last item only and mixes meanings: update gives the number of
     * rows changed, such as 1, while insert gives the new row id.
     */
    public long checkAddUpdateBillItems(List<BillItemData> listItem) {
        long result = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            for (int i = 0; i < listItem.size(); i++) {
                try {
                    BillItemData billItemData = listItem.get(i);

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("user_id", billItemData.getUserId());
                    contentValues.put("bill_id", billItemData.getBillId());
                    contentValues.put("sl_no", billItemData.getSlNo());
                    contentValues.put("birds", billItemData.getBirds());
                    contentValues.put("weight", billItemData.getWeight());
                    contentValues.put("avg_weight", billItemData.getAvgWeight());
                    contentValues.put("is_updated", billItemData.getIsUpdated());
                    contentValues.put("is_supervised", billItemData.getIsSupervised());
                    contentValues.put("remark", billItemData.getRemark());
                    contentValues.put("is_synchronized", billItemData.getIsSynchronized());
                    contentValues.put("is_deleted", billItemData.getIsDeleted());
                    contentValues.put("created", billItemData.getCreated());
                    contentValues.put("updated", billItemData.getUpdated());

                    // A failed existence check counts as absent, so that item is inserted.
                    if (isBillItemExists(billItemData.getBillId(), billItemData.getSlNo())) {
                        // bill_id is bound as an argument while the integer sl_no is written into
                        // the clause.
                        result = sqLiteDatabase.update("bill_items", contentValues, "bill_id= ? AND sl_no= " + billItemData.getSlNo(), new String[]{String.valueOf(billItemData.getBillId())});
                    } else {
                        result = sqLiteDatabase.insert("bill_items", null, contentValues);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_item), e.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_item), e.toString());
        }
        closeDb();
        return result;
    }

    /**
     * Rewrites the mutable columns of rows matching bill_id and sl_no, leaving user_id, bill_id
     * and sl_no untouched. It returns the number of rows changed, 0 when none match.
     */
    public long updateBillItem(BillItemData billItemData) {
        long status = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            // If a getter throws here, the update below still runs with whichever values were
            // already put.
            try {
                contentValues.put("birds", billItemData.getBirds());
                contentValues.put("weight", billItemData.getWeight());
                contentValues.put("avg_weight", billItemData.getAvgWeight());
                contentValues.put("is_updated", billItemData.getIsUpdated());
                contentValues.put("is_supervised", billItemData.getIsSupervised());
                contentValues.put("remark", billItemData.getRemark());
                contentValues.put("is_synchronized", billItemData.getIsSynchronized());
                contentValues.put("is_deleted", billItemData.getIsDeleted());
                contentValues.put("created", billItemData.getCreated());
                contentValues.put("updated", billItemData.getUpdated());
            } catch (Exception e) {
                e.printStackTrace();
                Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_item), e.toString());
            }
            status = sqLiteDatabase.update("bill_items", contentValues, "bill_id= ? AND sl_no= " + billItemData.getSlNo(), new String[]{String.valueOf(billItemData.getBillId())});
        } catch (Exception e) {
            e.printStackTrace();
            Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_item), e.toString());
        }
        closeDb();
        return status;
    }

    /**
     * Sets is_synchronized to 1 for each acknowledged bill_id and sl_no pair and returns the row
     * count of the last update. Errors are only printed, with no dialog.
     */
    public long updateBillItemsSynchronized(List<InsertedBillItemData> syncIdList) {
        long status = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            // An exception from any update leaves the loop through the outer catch, so later pairs
            // stay unmarked.
            for (int i = 0; i < syncIdList.size(); i++) {
                InsertedBillItemData billItemData = syncIdList.get(i);
                ContentValues contentValues = new ContentValues();
                try {
                    contentValues.put("is_synchronized", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                status = sqLiteDatabase.update("bill_items", contentValues, "bill_id= ? AND sl_no= ?", new String[]{String.valueOf(billItemData.getBillId()), String.valueOf(billItemData.getSlNo())});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return status;
    }

    /**
     * Soft deletes every item of a bill by setting is_deleted and returns the number of rows
     * changed.
     */
    public long updateBillItemsDeleted(String billNo, String updatedDate, boolean isFromSync) {
        long updatedStatus = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put("is_deleted", 1);
                // Local deletes also stamp updated and reset is_synchronized to 0, so
                // getAllBillItemsByUserToSync picks the rows up again. Deletes that come from a
                // sync change only the flag.
                if (!isFromSync) {
                    contentValues.put("updated", updatedDate);
                    contentValues.put("is_synchronized", 0);
                }
                updatedStatus = sqLiteDatabase.update("bill_items", contentValues, "bill_id= ?", new String[]{String.valueOf(billNo)});
            } catch (Exception e) {
                e.printStackTrace();
                Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_item), e.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_item), e.toString());
        }
        // Returns without calling closeDb, so the shared handle stays open.
        return updatedStatus;
    }

    /**
     * Removes every row of the current user for good. It returns true only when at least one row
     * was deleted; no rows or an error give false.
     */
    public boolean deleteBillItemsByUser() {
        int deletedStatus = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            deletedStatus = sqLiteDatabase.delete("bill_items", "user_id = '" + PreferenceUtils.getInstance().getUserId() + "'", null);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.DefaultAlertDialog(App.getAppContext(), App.getAppContext().getString(R.string.error_in_item), e.toString());
        }
        closeDb();
        return deletedStatus > 0;
    }

    /**
     * Reports whether any row has this bill_id and sl_no. Errors are printed without a dialog and
     * count as no match.
     */
    public boolean isBillItemExists(String billNo, int slNo) {
        boolean success = false;
        int rowCount = 0;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String countQuery = "SELECT id FROM bill_items WHERE bill_id = ? AND sl_no = " + slNo;
            cursor = sqLiteDatabase.rawQuery(countQuery, new String[]{String.valueOf(billNo)});
            rowCount = cursor != null ? cursor.getCount() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes only the cursor, leaving the database open for callers such as
        // checkAddUpdateBillItems that continue writing.
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        if (rowCount > 0) {
            success = true;
        }
        return success;
    }

    /**
     * Closes the cursor and the shared handle. The next call reopens it through
     * getWritableDatabase.
     */
    public void closeDb() {
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen())
            sqLiteDatabase.close();
    }
}
