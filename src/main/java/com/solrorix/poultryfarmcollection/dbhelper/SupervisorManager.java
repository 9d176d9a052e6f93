/*
 * Reads and writes the SQLite "supervisors" table and maps its rows to and from SupervisorData
 * objects. Each public method gets a database from the shared DbHelper instance and stores it,
 * along with any query cursor, in instance fields. It then runs one query or one batch of writes
 * and calls closeDb to close both. isSupervisorExists is the exception: it closes only its cursor
 * and leaves the database open for the caller. Exceptions are caught and printed, not thrown, so
 * callers get whatever default or partial value the method had reached when the failure happened.
 */
package com.solrorix.poultryfarmcollection.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.solrorix.poultryfarmcollection.pojo.SupervisorData;

import java.util.ArrayList;
import java.util.List;

public class SupervisorManager {

    /**
     * Every query or write method reassigns this field, and closeDb closes whichever database it
     * holds at that moment.
     */
    private SQLiteDatabase sqLiteDatabase;
    private DbHelper dbHelper;
    /**
     * Holds the most recent query's cursor so closeDb can close it. Methods that run no query
     * leave an already closed cursor here, and closeDb skips it through its isClosed check.
     */
    private Cursor cursor = null;


    /**
     * Only fetches the helper; no database is opened until a query or write method runs.
     */
    public SupervisorManager(Context context) {
        dbHelper = DbHelper.getInstance(context);
    }


    /**
     * get supervisor details from db table by id
     *
     * @param id
     * @return
     */
    public SupervisorData getSupervisorById(int id) {
        // Stays null when no row matches or when the query throws.
        SupervisorData supervisorData = null;
        try {

            sqLiteDatabase = dbHelper.getWritableDatabase();


            // The int id is concatenated straight into the SQL, so it can only be a number; for
            // example, id 7 gives "SELECT * FROM supervisors WHERE id = 7".
            String sql = "SELECT * FROM supervisors"
                    + " WHERE id = " + id;


            cursor = sqLiteDatabase.rawQuery(sql, null);

            if (cursor != null && cursor.moveToFirst()) {
                // A new object is built for each row and replaces the previous one, so if several
                // rows share the id, the last row read is returned.
                do {
                    supervisorData = new SupervisorData();

                    // Columns are looked up by name with getColumnIndex, so the column order that
                    // SELECT * returns does not matter here.
                    supervisorData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    supervisorData.setSupervisorName(cursor.getString(cursor.getColumnIndex("supervisor_name")));
                    supervisorData.setSupervisorCode(cursor.getString(cursor.getColumnIndex("supervisor_code")));
                    supervisorData.setSupervisorEmail(cursor.getString(cursor.getColumnIndex("supervisor_email")));
                    supervisorData.setSupervisorRole(cursor.getInt(cursor.getColumnIndex("supervisor_role")));
                    supervisorData.setSupervisorPhone(cursor.getString(cursor.getColumnIndex("supervisor_phone")));
                    supervisorData.setSupervisorAddress(cursor.getString(cursor.getColumnIndex("supervisor_address")));
                    supervisorData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    supervisorData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    supervisorData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    supervisorData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));

                } while (cursor.moveToNext());
            } else {
                supervisorData = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the try/catch, so the cursor and database are closed even when the query
        // failed.
        closeDb();

        return supervisorData;
    }

    /**
     * get all data from supervisors table
     *
     * @return
     */
    public ArrayList<SupervisorData> getAllSupervisors() {

        // An empty table or a failed query gives an empty list, never null.
        ArrayList<SupervisorData> supervisorArrayList = new ArrayList<>();

        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();

            // No filter is applied, so rows whose status is not 1 or whose is_deleted is set are
            // included, unlike the keyword overload below.
            String sql = "SELECT * FROM supervisors";
            cursor = sqLiteDatabase.rawQuery(sql, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    SupervisorData supervisorData = new SupervisorData();

                    supervisorData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    supervisorData.setSupervisorName(cursor.getString(cursor.getColumnIndex("supervisor_name")));
                    supervisorData.setSupervisorCode(cursor.getString(cursor.getColumnIndex("supervisor_code")));
                    supervisorData.setSupervisorEmail(cursor.getString(cursor.getColumnIndex("supervisor_email")));
                    supervisorData.setSupervisorRole(cursor.getInt(cursor.getColumnIndex("supervisor_role")));
                    supervisorData.setSupervisorPhone(cursor.getString(cursor.getColumnIndex("supervisor_phone")));
                    supervisorData.setSupervisorAddress(cursor.getString(cursor.getColumnIndex("supervisor_address")));
                    supervisorData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    supervisorData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    supervisorData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    supervisorData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));

                    supervisorArrayList.add(supervisorData);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        closeDb();

        return supervisorArrayList;

    }


    /*
     *
     * @param keyword text matched against supervisor name or code
     * @param role choose user type for filter
     * @return
     */
    public ArrayList<SupervisorData> getAllSupervisors(String keyword, int role) {
        // Returns only active, not deleted supervisors of one role whose name or code contains the
        // keyword.
        ArrayList<SupervisorData> supervisorArrayList = new ArrayList<>();
        try {

            sqLiteDatabase = dbHelper.getWritableDatabase();


            // role is concatenated as an int, while the keyword goes through the two ?
            // placeholders and is bound as text.
            String sql = "SELECT * FROM supervisors" +
                    " WHERE status = 1 AND is_deleted = 0" +
                    " AND supervisor_role=" + role +
                    " AND (supervisor_name LIKE ? OR " +
                    "supervisor_code LIKE ?)";
            // Wraps the keyword so it matches anywhere in the value; for example, "ab" becomes
            // "%ab%", which matches a name such as "Rabi" or a code containing "ab". An empty
            // keyword gives "%%", which matches every non-null name or code. A null keyword
            // becomes "%null%" through Java string concatenation.
            String pattern = "%" + keyword + "%";


            // The same pattern is supplied twice because the SQL has two placeholders, which are
            // bound in order: name first, then code.
            cursor = sqLiteDatabase.rawQuery(sql, new String[]{pattern, pattern});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    SupervisorData supervisorData = new SupervisorData();
                    supervisorData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    supervisorData.setSupervisorName(cursor.getString(cursor.getColumnIndex("supervisor_name")));
                    supervisorData.setSupervisorCode(cursor.getString(cursor.getColumnIndex("supervisor_code")));
                    supervisorData.setSupervisorEmail(cursor.getString(cursor.getColumnIndex("supervisor_email")));
                    supervisorData.setSupervisorRole(cursor.getInt(cursor.getColumnIndex("supervisor_role")));
                    supervisorData.setSupervisorPhone(cursor.getString(cursor.getColumnIndex("supervisor_phone")));
                    supervisorData.setSupervisorAddress(cursor.getString(cursor.getColumnIndex("supervisor_address")));
                    supervisorData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    supervisorData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    supervisorData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    supervisorData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));

                    supervisorArrayList.add(supervisorData);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        closeDb();


        return supervisorArrayList;
    }


    /**
     * add newly list of data into supervisors table
     *
     * @param supervisorDataList
     * @return row id
     */
    public long addSupervisors(List<SupervisorData> supervisorDataList) {
        // Stays -1 for an empty list or when opening the database fails; otherwise it holds the
        // result of the last insert.
        long row = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            try {
                // Each item is inserted on its own, not inside a transaction. An exception
                // part-way through leaves the earlier inserts in place and skips the remaining
                // items.
                for (SupervisorData supervisorData : supervisorDataList) {
                    ContentValues contentValues = new ContentValues();

                    // The id is written explicitly, so rows keep the ids the caller supplies
                    // instead of getting generated ones.
                    contentValues.put("id", supervisorData.getId());
                    contentValues.put("supervisor_name", supervisorData.getSupervisorName());
                    contentValues.put("supervisor_code", supervisorData.getSupervisorCode());
                    contentValues.put("supervisor_email", supervisorData.getSupervisorEmail());
                    contentValues.put("supervisor_role", supervisorData.getSupervisorRole());
                    contentValues.put("supervisor_phone", supervisorData.getSupervisorPhone());
                    contentValues.put("supervisor_address", supervisorData.getSupervisorAddress());
                    contentValues.put("status", supervisorData.getStatus());
                    contentValues.put("is_deleted", supervisorData.getIsDeleted());
                    contentValues.put("created", supervisorData.getCreated());
                    contentValues.put("updated", supervisorData.getUpdated());


                    // SQLiteDatabase.insert returns -1 rather than throwing when a row fails, for
                    // example on a duplicate id, so the loop carries on. Only the last item's
                    // outcome survives: with three items where the second fails, the third item's
                    // row id is returned.
                    row = sqLiteDatabase.insert("supervisors", null, contentValues);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        closeDb();

        return row;
    }


    /**
     * add or update list of data in supervisors table
     *
     * @param supervisorDataList
     * @return row id or number of updated rows of the last item
     */
    public long checkAddUpdateSupervisors(List<SupervisorData> supervisorDataList) {
        // Stays -1 for an empty list or when opening the database fails.
        long row = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            try {
                for (SupervisorData supervisorData : supervisorDataList) {
                    ContentValues contentValues = new ContentValues();

                    contentValues.put("id", supervisorData.getId());
                    contentValues.put("supervisor_name", supervisorData.getSupervisorName());
                    contentValues.put("supervisor_code", supervisorData.getSupervisorCode());
                    contentValues.put("supervisor_email", supervisorData.getSupervisorEmail());
                    contentValues.put("supervisor_role", supervisorData.getSupervisorRole());
                    contentValues.put("supervisor_phone", supervisorData.getSupervisorPhone());
                    contentValues.put("supervisor_address", supervisorData.getSupervisorAddress());
                    contentValues.put("status", supervisorData.getStatus());
                    contentValues.put("is_deleted", supervisorData.getIsDeleted());
                    contentValues.put("created", supervisorData.getCreated());
                    contentValues.put("updated", supervisorData.getUpdated());


                    // isSupervisorExists reassigns the sqLiteDatabase field but does not close it,
                    // so the update or insert below writes through the database it stored.
                    if (isSupervisorExists(supervisorData.getId())) {
                        // update returns the number of rows changed, for example 1 for an existing
                        // id 5, while the insert branch returns the new row id. The single
                        // returned value does not say which branch produced it.
                        row = sqLiteDatabase.update("supervisors", contentValues, "id= " + supervisorData.getId(), null);
                    } else {
                        row = sqLiteDatabase.insert("supervisors", null, contentValues);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        closeDb();

        return row;
    }


    /**
     * add SupervisorData data to database
     *
     * @param supervisorData
     * @return row id
     */
    public long addSupervisor(SupervisorData supervisorData) {
        // Stays -1 if opening the database fails, and insert also returns -1 if the row cannot be
        // written.
        long row = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            // If reading from supervisorData throws, the exception is printed here and the insert
            // below still runs with whatever columns were put before the failure.
            try {

                contentValues.put("id", supervisorData.getId());
                contentValues.put("supervisor_name", supervisorData.getSupervisorName());
                contentValues.put("supervisor_code", supervisorData.getSupervisorCode());
                contentValues.put("supervisor_email", supervisorData.getSupervisorEmail());
                contentValues.put("supervisor_role", supervisorData.getSupervisorRole());
                contentValues.put("supervisor_phone", supervisorData.getSupervisorPhone());
                contentValues.put("supervisor_address", supervisorData.getSupervisorAddress());
                contentValues.put("status", supervisorData.getStatus());
                contentValues.put("is_deleted", supervisorData.getIsDeleted());
                contentValues.put("created", supervisorData.getCreated());
                contentValues.put("updated", supervisorData.getUpdated());


            } catch (Exception e) {
                e.printStackTrace();
            }
            row = sqLiteDatabase.insert("supervisors", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

        closeDb();

        return row;
    }


    /**
     * update supervisors data to database by supervisor id
     *
     * @param supervisorData
     * @return number of updated rows
     */
    public long updateSupervisor(SupervisorData supervisorData) {
        // Stays -1 only when opening the database or the update throws.
        long row = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            try {

                // The id is not put into the values, so it is used only in the where clause and
                // stays unchanged in the row.
                contentValues.put("supervisor_name", supervisorData.getSupervisorName());
                contentValues.put("supervisor_code", supervisorData.getSupervisorCode());
                contentValues.put("supervisor_email", supervisorData.getSupervisorEmail());
                contentValues.put("supervisor_role", supervisorData.getSupervisorRole());
                contentValues.put("supervisor_phone", supervisorData.getSupervisorPhone());
                contentValues.put("supervisor_address", supervisorData.getSupervisorAddress());
                contentValues.put("status", supervisorData.getStatus());
                contentValues.put("is_deleted", supervisorData.getIsDeleted());
                contentValues.put("created", supervisorData.getCreated());
                contentValues.put("updated", supervisorData.getUpdated());


            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns the number of rows changed, which is 0 (not -1) when no row has that id.
            row = sqLiteDatabase.update("supervisors", contentValues, "id= " + supervisorData.getId(), null);

        } catch (Exception e) {
            e.printStackTrace();
        }

        closeDb();

        return row;
    }


    /**
     * Returns true only if at least one row was deleted; an unknown id and a failure both give
     * false.
     */
    public boolean deleteSupervisor(int id) {
        int row = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();

            // The id is wrapped in single quotes; for example, id 3 gives "id = '3'".
            String whereClause = "id = '" + id + "'";

            // Delete Query
            row = sqLiteDatabase.delete("supervisors", whereClause, null);

        } catch (Exception e) {
            e.printStackTrace();
        }

        closeDb();

        return row > 0;
    }


    /**
     * This never calls closeDb(), so checkAddUpdateSupervisors can call it once per item while its
     * loop keeps writing through the same sqLiteDatabase field. It also reassigns that field and
     * the shared cursor field, and closes that cursor once its count is read.
     */
    public boolean isSupervisorExists(int id) {
        // Stays 0 if the query throws, so a failure reads as "does not exist".
        int result = 0;
        try {

            sqLiteDatabase = dbHelper.getWritableDatabase();

            // Select Query for check if id already exists
            String sql = "SELECT id" +
                    " FROM supervisors" +
                    " WHERE id = " + id;

            // check whether record already exists
            cursor = sqLiteDatabase.rawQuery(sql, null);
            // Counts the matching rows; any count above zero means the id is present.
            result = cursor.getCount();

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return result > 0;
    }


    /**
     * get data count from supervisors table
     *
     * @return number of rows
     */
    public long getCount() {
        // Stays 0 if opening the database or counting fails.
        long count = 0;
        try {

            // This is the only method that asks for a readable rather than a writable database.
            sqLiteDatabase = dbHelper.getReadableDatabase();

            // Counts every row in the table, including rows whose is_deleted or status flags are
            // set.
            count = DatabaseUtils.queryNumEntries(sqLiteDatabase, "supervisors");

        } catch (Exception e) {
            e.printStackTrace();
        }

        closeDb();

        return count;
    }


    /**
     * get latest updated date from supervisors table
     */
    public String getLastUpdatedDate() {
        // Stays "" only if the query throws. On an empty table, MAX still returns one row holding
        // NULL, so getString(0) gives null, not "".
        String date = "";
        try {

            sqLiteDatabase = dbHelper.getWritableDatabase();
            // If updated holds text, MAX picks the greatest value by string comparison, so the
            // latest date comes out only when the stored format sorts in time order, such as
            // year-month-day followed by hours, minutes and seconds.
            String sql = "SELECT MAX(updated" +
                    ") FROM supervisors";

            cursor = sqLiteDatabase.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                date = cursor.getString(0);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        closeDb();

        return date;
    }

    /**
     * get maximum id from supervisors table
     *
     * @return max supervisor id
     */
    public int getMaxSupervisorId() {
        // Stays -1 only if the query throws.
        int maxSupervisorId = -1;

        try {

            sqLiteDatabase = dbHelper.getWritableDatabase();

            String sql = "SELECT MAX(id" +
                    ") FROM supervisors";

            cursor = sqLiteDatabase.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                // An empty table still yields one row holding NULL, so the -1 default is replaced
                // by whatever getInt reads for NULL.
                maxSupervisorId = cursor.getInt(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        closeDb();

        return maxSupervisorId;
    }


    /**
     * Removes every row in the table; returns true only if delete reports more than zero rows, so
     * an empty table gives false.
     */
    public boolean deleteAllRows() {
        int row = -1;
        try {
            sqLiteDatabase = dbHelper.getWritableDatabase();

            // Delete Query
            row = sqLiteDatabase.delete("supervisors", null, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        closeDb();

        return row > 0;
    }

    /**
     * close cursor and db connectivity
     */
    public void closeDb() {
        // The cursor is closed before the database it reads from.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // The isOpen check lets closeDb be called again, or after a failed open that left an
        // older, already closed database in the field.
        if (sqLiteDatabase != null && sqLiteDatabase.isOpen()) {
            sqLiteDatabase.close();
        }
    }

}
