/*
 * Creates and upgrades the app's SQLite database of bills, bill items, farmers, supervisors and
 * traders, and can empty every table in it. One instance is meant to be shared through
 * getInstance. The Android open helper calls onCreate on a fresh install and onUpgrade when the
 * stored version is below DATABASE_VERSION. clearFullDatabase deletes rows but keeps the schema.
 */
package com.solrorix.poultryfarmcollection.dbhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the helper run onUpgrade on existing databases the next time they
     * are opened. Only steps 4 and 8 exist in onUpgrade, so every other version number changes
     * nothing.
     */
    public static final int DATABASE_VERSION = 13;
    public static final String DATABASE_NAME = "poultry_farm_collection.db";
    /**
     * Shared instance set by getInstance and also read by clearFullDatabase; it stays null until
     * getInstance is first called.
     */
    public static DbHelper dbHelper;

    public DbHelper(Context context) {
       super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates the helper on the first call only. Later calls return that same object and ignore
     * the context they pass, so every caller that comes through here shares one helper and one
     * open database.
     */
    public static DbHelper getInstance(Context mContext) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(mContext);
        }
        return dbHelper;
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
        // The schema of the latest version, so a fresh install needs none of onUpgrade's ALTERs
        // (vehicle_supervisor_phone, total_remark, bill_items.user_id and is_synchronized are
        // here already). Bills and items number their own rows; farmers, supervisors and traders
        // keep the web service's id.
        db.execSQL("CREATE TABLE IF NOT EXISTS bills ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "bill_id TEXT, "
                + "user_id INTEGER DEFAULT 0, "
                + "trader_name TEXT, "
                + "trader_code TEXT, "
                + "lifting_supervisor TEXT, "
                + "lifting_supervisor_code TEXT, "
                + "vehicle_supervisor TEXT, "
                + "vehicle_supervisor_code TEXT, "
                + "vehicle_supervisor_phone TEXT DEFAULT '', "
                + "farmer_name TEXT, "
                + "farmer_code TEXT, "
                + "village TEXT, "
                + "area TEXT, "
                + "division TEXT, "
                + "line TEXT, "
                + "vehicle_no TEXT, "
                + "driver_name TEXT, "
                + "machine_serial_no TEXT, "
                + "total_remark INTEGER DEFAULT 0, "
                + "total_serial_no INTEGER DEFAULT 0, "
                + "total_birds INTEGER DEFAULT 0, "
                + "total_weight REAL DEFAULT 0, "
                + "avg_weight REAL DEFAULT 0, "
                + "start_transaction TEXT, "
                + "end_transaction TEXT, "
                + "is_deleted INTEGER DEFAULT 0, "
                + "is_synchronized INTEGER DEFAULT 0, "
                + "created TEXT, "
                + "updated TEXT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS bill_items ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "user_id INTEGER DEFAULT 0, "
                + "bill_id TEXT, "
                + "sl_no INTEGER, "
                + "birds INTEGER DEFAULT 0, "
                + "weight REAL DEFAULT 0, "
                + "avg_weight REAL DEFAULT 0, "
                + "is_updated INTEGER DEFAULT 0, "
                + "is_supervised INTEGER DEFAULT 0, "
                + "remark TEXT, "
                + "is_synchronized INTEGER DEFAULT 0, "
                + "is_deleted INTEGER DEFAULT 0, "
                + "created TEXT, "
                + "updated TEXT)");

        // Inserting a farmer whose id already exists violates this primary key, so insert-based
        // callers get -1 for that row.
        db.execSQL("CREATE TABLE IF NOT EXISTS farmers ("
                + "id INTEGER PRIMARY KEY, "
                + "farmer_name TEXT, "
                + "farmer_code TEXT, "
                + "farmer_village TEXT, "
                + "farmer_area TEXT, "
                + "farmer_division TEXT, "
                + "farmer_phone TEXT, "
                + "farmer_line TEXT, "
                + "status INTEGER DEFAULT 0, "
                + "is_deleted INTEGER DEFAULT 0, "
                + "created TEXT, "
                + "updated TEXT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS supervisors ("
                + "id INTEGER PRIMARY KEY, "
                + "supervisor_name TEXT, "
                + "supervisor_code TEXT, "
                + "supervisor_email TEXT, "
                + "supervisor_role INTEGER DEFAULT 0, "
                + "supervisor_phone TEXT, "
                + "supervisor_address TEXT, "
                + "status INTEGER DEFAULT 0, "
                + "is_deleted INTEGER DEFAULT 0, "
                + "created TEXT, "
                + "updated TEXT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS traders ("
                + "id INTEGER PRIMARY KEY, "
                + "trader_name TEXT, "
                + "trader_code TEXT, "
                + "trader_email TEXT, "
                + "trader_phone TEXT, "
                + "trader_address TEXT, "
                + "status INTEGER DEFAULT 0, "
                + "is_deleted INTEGER DEFAULT 0, "
                + "created TEXT, "
                + "updated TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Apply each schema step between the old and the new version
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            // Each version in (oldVersion, newVersion] is visited in turn, and only 4 and 8 carry
            // steps. Example: upgrading from 3 to 13 runs both blocks, from 5 to 13 only the block
            // for 8, and from 8 to 13 neither.
            if (version == 4) {
                // Each ALTER sits in its own try, so one that fails, for example because the
                // column already exists, does not skip the next one. The failure is only printed,
                // and the stored version still advances when onUpgrade returns.
                try {
                    db.execSQL("ALTER TABLE bills ADD COLUMN vehicle_supervisor_phone TEXT DEFAULT ''");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    db.execSQL("ALTER TABLE bill_items ADD COLUMN user_id INTEGER DEFAULT 0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (version == 8) {
                try {
                    db.execSQL("ALTER TABLE bill_items ADD COLUMN is_synchronized INTEGER DEFAULT 0");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    db.execSQL("ALTER TABLE bills ADD COLUMN total_remark INTEGER DEFAULT 0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void clearFullDatabase() {
        try {
            // Goes through the shared instance from getInstance rather than through this object. A
            // null instance throws here and is caught below, so nothing is deleted.
            SQLiteDatabase db = DbHelper.dbHelper.getWritableDatabase();
            ArrayList<String> arrTblNames = new ArrayList<String>();
            // Column 1 of sqlite_master is the table name, which the loop below reads.
            Cursor c = db.rawQuery("SELECT * FROM sqlite_master WHERE type='table';", null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                String tableName = c.getString(1);
                // android_metadata is the locale table Android keeps, and sqlite_sequence holds
                // the AUTOINCREMENT counters. Because the counters are left in place, bills and
                // bill_items ids keep counting up after a clear instead of restarting at 1.
                if (!tableName.equals("android_metadata") &&
                        !tableName.equals("sqlite_sequence"))
                    arrTblNames.add(tableName);
                c.moveToNext();
            }
            c.close();
            for (String s : arrTblNames) {
                try {
                    // Deletes rows only, so tables, columns and the stored version survive. Each
                    // table has its own try so that one failure does not stop the rest, and the
                    // database is left open.
                    db.delete(s, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
