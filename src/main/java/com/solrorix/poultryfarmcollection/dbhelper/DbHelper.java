package com.solrorix.poultryfarmcollection.dbhelper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Raising this runs onUpgrade with the old and new numbers; only the steps for versions 4 and
     * 8 change the schema.
     */
    public static final int DATABASE_VERSION = 13;
    public static final String DATABASE_NAME = "poultry_farm_collection.db";
    public static DbHelper dbHelper;

    public DbHelper(Context context) {
       super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The helper built on the first call is returned for every later call, whatever context is
     * passed then.
     */
    public static DbHelper getInstance(Context mContext) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(mContext);
        }
        return dbHelper;
    }



    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Apply each schema step between the old and the new version
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            // Each ALTER has its own try, so a failure such as a column that already exists
            // neither skips the other step nor aborts the upgrade. Versions without a branch
            // change nothing.
            if (version == 4) {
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
            // Reads the static instance, so getInstance must have run first; otherwise the outer
            // catch absorbs the failure.
            SQLiteDatabase dbHelper = DbHelper.dbHelper.getWritableDatabase();
            ArrayList<String> arrTblNames = new ArrayList<String>();
            Cursor c = dbHelper.rawQuery("SELECT * FROM sqlite_master WHERE type='table';", null);
            c.moveToFirst();
            while (!c.isAfterLast()) {
                // Column 1 of sqlite_master is the table name. Android's metadata table and
                // SQLite's autoincrement counters are left alone, so rows are emptied but counters
                // carry on.
                String tableName = c.getString(1);
                if (!tableName.equals("android_metadata") &&
                        !tableName.equals("sqlite_sequence"))
                    arrTblNames.add(tableName);
                c.moveToNext();
            }
            c.close();
            for (String s : arrTblNames) {
                try {
                    dbHelper.delete(s, null, null);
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
