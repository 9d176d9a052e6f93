/*
 * Reads and writes the farmers table as FarmerData objects: single lookups, full and filtered
 * lists, bulk insert or upsert, edits, deletes and counts. Every method but closeDb and
 * isFarmerExists takes the database from the shared DbHelper, keeps it and its cursor in the
 * instance fields, and ends by calling closeDb. isFarmerExists closes only its cursor, so
 * checkAddUpdateFarmers can call it inside its loop with the database still open. Failures are
 * printed, never thrown, and show up as the method's default result: null, an empty list, -1,
 * false, 0 or an empty string.
 */
package com.solrorix.poultryfarmcollection.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.solrorix.poultryfarmcollection.pojo.FarmerData;

import java.util.ArrayList;
import java.util.List;

public class FarmerManager {
    private DbHelper dbHelper;
    /**
     * Database last opened by any method. The helper hands out one cached connection, so closing
     * it here closes it for every other user of the same helper until the next getWritableDatabase
     * or getReadableDatabase reopens it.
     */
    private SQLiteDatabase sqLiteDatabase;
    /**
     * Cursor of the most recent query, kept as a field so closeDb can close it. Each query
     * overwrites it, so calls on one instance must not overlap.
     */
    private Cursor cursor = null;

    public FarmerManager(Context mContext) {
        // Uses the shared helper, so all managers act on the same database file and connection.
        dbHelper = DbHelper.getInstance(mContext);
    }

    /**
     * Returns the row with this primary key, or null when none exists or the query fails. The
     * do-while meets at most one row, since id is the primary key.
     */
    public FarmerData getFarmerById(int id) {
        FarmerData farmerData = null;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String query = "SELECT * FROM farmers WHERE id = " + id;
            cursor = sqLiteDatabase.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    //On Success
                    farmerData = new FarmerData();
                    farmerData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    farmerData.setFarmerName(cursor.getString(cursor.getColumnIndex("farmer_name")));
                    farmerData.setFarmerCode(cursor.getString(cursor.getColumnIndex("farmer_code")));
                    farmerData.setFarmerVillage(cursor.getString(cursor.getColumnIndex("farmer_village")));
                    farmerData.setFarmerArea(cursor.getString(cursor.getColumnIndex("farmer_area")));
                    farmerData.setFarmerDivision(cursor.getString(cursor.getColumnIndex("farmer_division")));
                    farmerData.setFarmerPhone(cursor.getString(cursor.getColumnIndex("farmer_phone")));
                    farmerData.setFarmerLine(cursor.getString(cursor.getColumnIndex("farmer_line")));
                    farmerData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    farmerData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    farmerData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    farmerData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));
                } while (cursor.moveToNext());
            } else {
                farmerData = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return farmerData;
    }

    /**
     * Returns every row in no set order, including rows whose status is not 1 or whose is_deleted
     * is set. An empty table gives an empty list, never null.
     */
    public ArrayList<FarmerData> getAllFarmers() {
        ArrayList<FarmerData> farmers = new ArrayList<>();
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String query = "SELECT * FROM farmers";
            cursor = sqLiteDatabase.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    //On Success
                    FarmerData farmerData = new FarmerData();
                    farmerData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    farmerData.setFarmerName(cursor.getString(cursor.getColumnIndex("farmer_name")));
                    farmerData.setFarmerCode(cursor.getString(cursor.getColumnIndex("farmer_code")));
                    farmerData.setFarmerVillage(cursor.getString(cursor.getColumnIndex("farmer_village")));
                    farmerData.setFarmerArea(cursor.getString(cursor.getColumnIndex("farmer_area")));
                    farmerData.setFarmerDivision(cursor.getString(cursor.getColumnIndex("farmer_division")));
                    farmerData.setFarmerPhone(cursor.getString(cursor.getColumnIndex("farmer_phone")));
                    farmerData.setFarmerLine(cursor.getString(cursor.getColumnIndex("farmer_line")));
                    farmerData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    farmerData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    farmerData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    farmerData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));
                    farmers.add(farmerData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return farmers;
    }
    /**
     * Lists only active, undeleted farmers whose name or code contains search anywhere. The text
     * is bound as a parameter, so quotes in it need no escaping, but % and _ in it still act as
     * LIKE wildcards. SQLite's LIKE ignores case for ASCII letters, so search "ab" matches code
     * "XAB1". A null search becomes the pattern %null%.
     */
    public ArrayList<FarmerData> getAllFarmers(String search)
    {
        ArrayList<FarmerData> farmers = new ArrayList<>();
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String query = "SELECT * FROM farmers WHERE status = 1 AND is_deleted = 0 AND (farmer_name LIKE ? OR farmer_code LIKE ?)";
            String pattern = "%" + search + "%";
            cursor = sqLiteDatabase.rawQuery(query, new String[]{pattern, pattern});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    //On Success
                    FarmerData farmerData = new FarmerData();
                    farmerData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    farmerData.setFarmerName(cursor.getString(cursor.getColumnIndex("farmer_name")));
                    farmerData.setFarmerCode(cursor.getString(cursor.getColumnIndex("farmer_code")));
                    farmerData.setFarmerVillage(cursor.getString(cursor.getColumnIndex("farmer_village")));
                    farmerData.setFarmerArea(cursor.getString(cursor.getColumnIndex("farmer_area")));
                    farmerData.setFarmerDivision(cursor.getString(cursor.getColumnIndex("farmer_division")));
                    farmerData.setFarmerPhone(cursor.getString(cursor.getColumnIndex("farmer_phone")));
                    farmerData.setFarmerLine(cursor.getString(cursor.getColumnIndex("farmer_line")));
                    farmerData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    farmerData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    farmerData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    farmerData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));
                    farmers.add(farmerData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return farmers;
    }

    /**
     * Inserts each farmer with its own id, one insert per row and no transaction, so rows already
     * written stay if a later one fails. result keeps only the last insert's outcome: the new row
     * id, or -1 when that row's id already exists. An empty list returns -1. An exception from an
     * element, such as a null one, ends the loop at that point.
     */
    public long addFarmers(List<FarmerData> farmers) {
        long result = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();

            try {
                for (FarmerData farmerData : farmers) {
                    ContentValues values = new ContentValues();
                    values.put("id", farmerData.getId());
                    values.put("farmer_name", farmerData.getFarmerName());
                    values.put("farmer_code", farmerData.getFarmerCode());
                    values.put("farmer_village", farmerData.getFarmerVillage());
                    values.put("farmer_area", farmerData.getFarmerArea());
                    values.put("farmer_division", farmerData.getFarmerDivision());
                    values.put("farmer_phone", farmerData.getFarmerPhone());
                    values.put("farmer_line", farmerData.getFarmerLine());
                    values.put("status", farmerData.getStatus());
                    values.put("is_deleted", farmerData.getIsDeleted());
                    values.put("created", farmerData.getCreated());
                    values.put("updated", farmerData.getUpdated());
                    result = sqLiteDatabase.insert("farmers", null, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return result;
    }

/**
 * Upserts each farmer by id, asking isFarmerExists first, which needs the database to stay open
 * between rows. result keeps only the last outcome and mixes two meanings: an update gives the
 * number of rows changed, an insert gives the new row id. Example: [existing id 5, new id 9]
 * returns 9, while [new id 9, existing id 5] returns 1.
 */
public long checkAddUpdateFarmers(List<FarmerData> farmers) {
        long result = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();

            try {
                for (FarmerData farmerData : farmers) {
                    ContentValues values = new ContentValues();
                    values.put("id", farmerData.getId());
                    values.put("farmer_name", farmerData.getFarmerName());
                    values.put("farmer_code", farmerData.getFarmerCode());
                    values.put("farmer_village", farmerData.getFarmerVillage());
                    values.put("farmer_area", farmerData.getFarmerArea());
                    values.put("farmer_division", farmerData.getFarmerDivision());
                    values.put("farmer_phone", farmerData.getFarmerPhone());
                    values.put("farmer_line", farmerData.getFarmerLine());
                    values.put("status", farmerData.getStatus());
                    values.put("is_deleted", farmerData.getIsDeleted());
                    values.put("created", farmerData.getCreated());
                    values.put("updated", farmerData.getUpdated());
                    // isFarmerExists reassigns sqLiteDatabase to the same cached connection and
                    // closes only its own cursor, so the update or insert below still has an open
                    // database.
                    if (isFarmerExists(farmerData.getId())) {
                        result = sqLiteDatabase.update("farmers", values, "id= " + farmerData.getId(), null);
                    } else {
                        result = sqLiteDatabase.insert("farmers", null, values);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return result;
    }

    /**
     * Inserts one farmer with its given id and returns the new row id, or -1 when the id is taken
     * or the insert fails. The insert runs even if filling values threw partway, using whatever
     * columns were put so far.
     */
    public long addFarmer(FarmerData farmerData) {
        long result = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            try {
                values.put("id", farmerData.getId());
                values.put("farmer_name", farmerData.getFarmerName());
                values.put("farmer_code", farmerData.getFarmerCode());
                values.put("farmer_village", farmerData.getFarmerVillage());
                values.put("farmer_area", farmerData.getFarmerArea());
                values.put("farmer_division", farmerData.getFarmerDivision());
                values.put("farmer_phone", farmerData.getFarmerPhone());
                values.put("farmer_line", farmerData.getFarmerLine());
                values.put("status", farmerData.getStatus());
                values.put("is_deleted", farmerData.getIsDeleted());
                values.put("created", farmerData.getCreated());
                values.put("updated", farmerData.getUpdated());
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = sqLiteDatabase.insert("farmers", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return result;
    }

    /**
     * Overwrites every column but id, created included, for the row whose id matches. Returns the
     * number of rows changed: 1 on a match, 0 when no farmer has that id, and -1 on failure.
     */
    public long updateFarmer(FarmerData farmerData) {
        long result = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            try {
                values.put("farmer_name", farmerData.getFarmerName());
                values.put("farmer_code", farmerData.getFarmerCode());
                values.put("farmer_village", farmerData.getFarmerVillage());
                values.put("farmer_area", farmerData.getFarmerArea());
                values.put("farmer_division", farmerData.getFarmerDivision());
                values.put("farmer_phone", farmerData.getFarmerPhone());
                values.put("farmer_line", farmerData.getFarmerLine());
                values.put("status", farmerData.getStatus());
                values.put("is_deleted", farmerData.getIsDeleted());
                values.put("created", farmerData.getCreated());
                values.put("updated", farmerData.getUpdated());
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = sqLiteDatabase.update("farmers", values, "id= " + farmerData.getId(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return result;
    }

    /**
     * Removes the row outright rather than setting is_deleted; returns true only when a row was
     * actually removed.
     */
    public boolean deleteFarmer(int id) {
        int result = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            // Define 'where' part of query.
            String selection = "id = '" + id + "'";
            result = sqLiteDatabase.delete("farmers", selection, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return result > 0;
    }

    /**
     * Counts matching rows without reading them; false also when the query fails. The cursor is
     * closed here, the database is not.
     */
    public boolean isFarmerExists(int id) {
        int result = 0;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String query = "SELECT id FROM farmers WHERE id = " + id;
            cursor = sqLiteDatabase.rawQuery(query, null);
            result = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        return result > 0;
    }

    /**
     * Counts all rows, deleted and inactive ones included. Returns 0 on failure as well as on an
     * empty table.
     */
    public long getCount() {
        long count = 0;
        try {
            sqLiteDatabase = dbHelper.getReadableDatabase();
            count = DatabaseUtils.queryNumEntries(sqLiteDatabase, "farmers");
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return count;
    }
 /**
  * MAX on the text column updated compares strings, so it finds the latest time only when every
  * value uses one sortable format such as yyyy-MM-dd HH:mm:ss. An empty table still yields one row
  * holding NULL, so the result is then null. The initial empty string comes back only when the
  * query fails.
  */
 public String getLastUpdatedDate() {
        String updatedDate = "";
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String query = "SELECT MAX(updated) FROM farmers";
            cursor = sqLiteDatabase.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                updatedDate = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return updatedDate;
    }

    /**
     * An empty table yields one row holding NULL rather than no row, so -1 is returned only when
     * the query fails.
     */
    public int getMaxFarmerId() {
        int maxFarmerId = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String query = "SELECT MAX(id) FROM farmers";
            cursor = sqLiteDatabase.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                maxFarmerId = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return maxFarmerId;
    }

    /**
     * Empties the farmers table. Returns false both when the table was already empty and when the
     * delete fails, since these leave result at 0 or -1.
     */
    public boolean deleteAllRows() {
        int result = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            result = sqLiteDatabase.delete("farmers", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();
        return result > 0;
    }

    /**
     * Closes the cursor before the database. Both checks let this be called again, or after a
     * method that failed before opening anything, without error.
     */
    public void closeDb() {
        if (cursor != null && !cursor.isClosed())
            cursor.close();
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen())
            sqLiteDatabase.close();
    }
}
