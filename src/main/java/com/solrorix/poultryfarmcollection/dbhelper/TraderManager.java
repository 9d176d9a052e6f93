/*
 * Reads and writes the traders table of the app's SQLite database, mapping each row to and from a
 * TraderData object with ten columns: id, name, code, email, phone, address, status, is_deleted,
 * created and updated. Each query or write method opens a handle from the helper got in the
 * constructor and keeps it, and any cursor, in the two shared fields. It catches and prints any
 * exception, then calls closeDb; isTraderExists is the exception and closes only its cursor. That
 * lets checkAddUpdateTraders call isTraderExists inside its loop and still write through the open
 * handle afterwards. Failures show only as default results: null, -1, false or an empty list.
 */
package com.solrorix.poultryfarmcollection.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.solrorix.poultryfarmcollection.pojo.TraderData;

import java.util.ArrayList;
import java.util.List;

public class TraderManager
{
    /**
     * Shared handle, reassigned by each method; closeDb closes whatever handle the most recent
     * call left here.
     */
    private SQLiteDatabase sqLiteDatabase;
    private DbHelper dbHelper;
    /**
     * Shared cursor field, overwritten by each query; closeDb and isTraderExists close it once its
     * rows are read.
     */
    private Cursor cursor = null;

    public TraderManager(Context context)
    {
        // All database access goes through this helper; no handle is opened until a method is
        // called.
        dbHelper = DbHelper.getInstance(context);
    }

    public TraderData getTraderById(int id)
    {
        // Stays null when the query finds no row or throws, so callers must check for null.
        TraderData traderData = null;
        try
        {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            String query = "SELECT * FROM traders WHERE id = " + id;

            cursor = sqLiteDatabase.rawQuery(query, null);
            // moveToFirst returns false on an empty result, which skips the loop and leaves the
            // result null.
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    // A new object is built per row, so if several rows matched the id, the last
                    // one read is returned.
                    traderData = new TraderData();
                    traderData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    traderData.setTraderName(cursor.getString(cursor.getColumnIndex("trader_name")));
                    traderData.setTraderCode(cursor.getString(cursor.getColumnIndex("trader_code")));
                    traderData.setTraderEmail(cursor.getString(cursor.getColumnIndex("trader_email")));
                    traderData.setTraderPhone(cursor.getString(cursor.getColumnIndex("trader_phone")));
                    traderData.setTraderAddress(cursor.getString(cursor.getColumnIndex("trader_address")));
                    traderData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    traderData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    traderData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    traderData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));
                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Runs after the try/catch, so the cursor and handle are closed whether the read succeeded
        // or threw.
        closeDb();
        return traderData;
    }

    /**
     * Returns every row, inactive and deleted ones included, in the order the query yields them;
     * an empty list means either no rows or a failure.
     */
    public ArrayList<TraderData> getAllTraders()
    {
        ArrayList<TraderData> traderDataArrayList = new ArrayList<>();
        try
        {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            cursor = sqLiteDatabase.rawQuery("SELECT * FROM traders", null);
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    TraderData traderData = new TraderData();
                    traderData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    traderData.setTraderName(cursor.getString(cursor.getColumnIndex("trader_name")));
                    traderData.setTraderCode(cursor.getString(cursor.getColumnIndex("trader_code")));
                    traderData.setTraderEmail(cursor.getString(cursor.getColumnIndex("trader_email")));
                    traderData.setTraderPhone(cursor.getString(cursor.getColumnIndex("trader_phone")));
                    traderData.setTraderAddress(cursor.getString(cursor.getColumnIndex("trader_address")));
                    traderData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    traderData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    traderData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    traderData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));
                    // Each row is appended as its own object, so the list holds every row read
                    // before any exception.
                    traderDataArrayList.add(traderData);

                }
                while (cursor.moveToNext());

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        closeDb();
        return traderDataArrayList;
    }

    /**
     * Unlike the overload without arguments, this keeps only rows with status 1 and is_deleted 0
     * whose name or code contains the key.
     */
    public ArrayList<TraderData> getAllTraders(String searchKey)
    {
        ArrayList<TraderData> traderDataArrayList = new ArrayList<>();
        try
        {
            sqLiteDatabase = dbHelper.getWritableDatabase();

            // Active, non-deleted traders whose name or code contains the search key
            String query = "SELECT * FROM traders WHERE status = 1 AND is_deleted = 0 AND ("
                    + "trader_name LIKE ? OR "
                    + "trader_code LIKE ?)";
            // The key is wrapped in wildcards for a substring match: "ab" becomes "%ab%", which
            // matches a name such as "Cabin". An empty key gives "%%", matching every non-null
            // name or code, and a null key becomes "%null%" through string concatenation.
            String pattern = "%" + searchKey + "%";
            // The same pattern is bound to both placeholders as an argument, so characters in the
            // key are matched as text rather than read as SQL; SQLite's LIKE ignores case for
            // ASCII letters.
            cursor = sqLiteDatabase.rawQuery(query, new String[]{pattern, pattern});
            if (cursor != null && cursor.moveToFirst())
            {
                do
                {
                    TraderData traderData = new TraderData();
                    traderData.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    traderData.setTraderName(cursor.getString(cursor.getColumnIndex("trader_name")));
                    traderData.setTraderCode(cursor.getString(cursor.getColumnIndex("trader_code")));
                    traderData.setTraderEmail(cursor.getString(cursor.getColumnIndex("trader_email")));
                    traderData.setTraderPhone(cursor.getString(cursor.getColumnIndex("trader_phone")));
                    traderData.setTraderAddress(cursor.getString(cursor.getColumnIndex("trader_address")));
                    traderData.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
                    traderData.setIsDeleted(cursor.getInt(cursor.getColumnIndex("is_deleted")));
                    traderData.setCreated(cursor.getString(cursor.getColumnIndex("created")));
                    traderData.setUpdated(cursor.getString(cursor.getColumnIndex("updated")));
                    traderDataArrayList.add(traderData);

                }
                while (cursor.moveToNext());

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        closeDb();
        return traderDataArrayList;
    }

    /**
     * Inserts each item as a new row carrying its own id and returns the row id from the last
     * insert only; an empty list returns -1.
     */
    public long addTraders(List<TraderData> traderDataList)
    {
        long id = -1;
        try
        {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            try
            {
                for (TraderData traderData : traderDataList)
                {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id", traderData.getId());
                    contentValues.put("trader_name", traderData.getTraderName());
                    contentValues.put("trader_code", traderData.getTraderCode());
                    contentValues.put("trader_email", traderData.getTraderEmail());
                    contentValues.put("trader_phone", traderData.getTraderPhone());
                    contentValues.put("trader_address", traderData.getTraderAddress());
                    contentValues.put("status", traderData.getStatus());
                    contentValues.put("is_deleted", traderData.getIsDeleted());
                    contentValues.put("created", traderData.getCreated());
                    contentValues.put("updated", traderData.getUpdated());

                    // insert reports a row it could not add as -1 instead of throwing, so the loop
                    // goes on and only the last result is kept.
                    id = sqLiteDatabase.insert("traders", null, contentValues);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        closeDb();
        return id;
    }

    /**
     * Upserts each item by id: an existing row has every column overwritten, and a new id is
     * inserted. The result comes from the last item only, and its meaning varies: the count of
     * updated rows if that id existed, or the new row id if it was inserted. An empty list gives
     * -1.
     */
    public long checkAddUpdateTraders(List<TraderData> traderDataList)
    {
        long id = -1;
        try
        {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            try
            {
                for (TraderData traderData : traderDataList)
                {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("id", traderData.getId());
                    contentValues.put("trader_name", traderData.getTraderName());
                    contentValues.put("trader_code", traderData.getTraderCode());
                    contentValues.put("trader_email", traderData.getTraderEmail());
                    contentValues.put("trader_phone", traderData.getTraderPhone());
                    contentValues.put("trader_address", traderData.getTraderAddress());
                    contentValues.put("status", traderData.getStatus());
                    contentValues.put("is_deleted", traderData.getIsDeleted());
                    contentValues.put("created", traderData.getCreated());
                    contentValues.put("updated", traderData.getUpdated());

                    // This check must leave the shared handle open, since the update or insert
                    // below writes through it.
                    if(isTraderExists(traderData.getId()))
                    {
                        // The where clause is built from the integer id; for id 7 it reads "id=
                        // 7".
                        id = sqLiteDatabase.update("traders", contentValues, "id= " + traderData.getId(),  null);
                    }
                    else
                    {
                        id = sqLiteDatabase.insert("traders", null, contentValues);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        closeDb();
        return id;
    }

    /**
     * Inserts one trader with the id it carries and returns the new row id, or -1 if the insert
     * fails or throws.
     */
    public long addTrader(TraderData traderData)
    {
        long id = -1;
        try
        {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            try
            {
                contentValues.put("id", traderData.getId());
                contentValues.put("trader_name", traderData.getTraderName());
                contentValues.put("trader_code", traderData.getTraderCode());
                contentValues.put("trader_email", traderData.getTraderEmail());
                contentValues.put("trader_phone", traderData.getTraderPhone());
                contentValues.put("trader_address", traderData.getTraderAddress());
                contentValues.put("status", traderData.getStatus());
                contentValues.put("is_deleted", traderData.getIsDeleted());
                contentValues.put("created", traderData.getCreated());
                contentValues.put("updated", traderData.getUpdated());
            }
            catch (Exception e)
            {
                // A failure while filling the values is only printed, and the insert below still
                // runs with the columns set so far.
                e.printStackTrace();
            }

            id = sqLiteDatabase.insert("traders", null, contentValues);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            id = -1;
        }
        closeDb();
        return id;
    }

    /**
     * Writes every column except id to the row matching the trader's id and returns the number of
     * rows changed. It gives 0 when no row has that id and -1 when an exception is thrown.
     */
    public long updateTrader(TraderData traderData)
    {
        long rowCount = -1;
        try
        {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            try
            {
                contentValues.put("trader_name", traderData.getTraderName());
                contentValues.put("trader_code", traderData.getTraderCode());
                contentValues.put("trader_email", traderData.getTraderEmail());
                contentValues.put("trader_phone", traderData.getTraderPhone());
                contentValues.put("trader_address", traderData.getTraderAddress());
                contentValues.put("status", traderData.getStatus());
                contentValues.put("is_deleted", traderData.getIsDeleted());
                contentValues.put("created", traderData.getCreated());
                contentValues.put("updated", traderData.getUpdated());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // id is left out of the values, so this update never changes a row's key.
            rowCount = sqLiteDatabase.update("traders", contentValues, "id= " + traderData.getId(), null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            rowCount = -1;
        }
        closeDb();
        return rowCount;
    }

    /**
     * Removes the row with the given id and reports whether any row was removed; an unknown id and
     * a failure both give false.
     */
    public boolean deleteTrader(int id)
    {
        int rowCount = -1;
        try
        {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            // For id 5 the clause reads "id = '5'", comparing the column with a quoted literal.
            rowCount = sqLiteDatabase.delete("traders",
                    "id = '" + id + "'", null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        closeDb();
        return rowCount > 0;
    }

    /**
     * Counts the rows with the given id and answers true when at least one exists. Only the cursor
     * is closed, so the handle stays open for callers such as checkAddUpdateTraders.
     */
    public boolean isTraderExists(int id)
    {
        int rowCount = 0;
        try
        {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            cursor = sqLiteDatabase.rawQuery("SELECT id FROM traders WHERE id = " + id, null);
            // If rawQuery throws, the count stays 0 and the method answers false.
            rowCount = cursor.getCount();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Closing the cursor here rather than through closeDb is what keeps the database handle
        // open.
        if(cursor!=null && !cursor.isClosed())
        {
            cursor.close();
        }
        return rowCount > 0;
    }

    /**
     * Counts all rows in the table, deleted ones included, through DatabaseUtils.queryNumEntries,
     * and returns 0 if the count throws. A readable handle is enough since nothing is written.
     */
    public long getCount()
    {
        long count = 0;
        try
        {
            sqLiteDatabase = dbHelper.getReadableDatabase();
            count = DatabaseUtils.queryNumEntries(sqLiteDatabase, "traders");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        closeDb();

        return count;
    }

    /**
     * Returns the largest updated value. MAX compares stored values, so for text timestamps this
     * is string order, which matches time order only for a fixed-width format such as "yyyy-MM-dd
     * HH:mm:ss".
     */
    public String getLastUpdatedDate()
    {
        String timestamp = "";
        try
        {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            cursor = sqLiteDatabase.rawQuery("SELECT MAX(updated) FROM traders", null);
            // An aggregate query always yields one row, even on an empty table, so the
            // empty-string default remains only when the query throws.
            if (cursor != null && cursor.moveToFirst())
            {
                timestamp = cursor.getString(0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        closeDb();
        return timestamp;
    }

    /**
     * Returns the highest id in the table; the -1 default survives only if the query throws,
     * because MAX always returns one row.
     */
    public int getMaxTraderId()
    {
        int maxId = -1;
        try
        {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            cursor = sqLiteDatabase.rawQuery("SELECT MAX(id) FROM traders", null);
            if (cursor != null && cursor.moveToFirst())
            {
                maxId = cursor.getInt(0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        closeDb();
        return maxId;
    }

    /**
     * Deletes every row in the table and answers true only when delete reports a positive count; a
     * failure leaves rowCount at -1 and gives false.
     */
    public boolean deleteAllRows()
    {
        int rowCount = -1;
        try
        {
            sqLiteDatabase = dbHelper.getWritableDatabase();
            rowCount = sqLiteDatabase.delete("traders",
                    null, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        closeDb();
        return rowCount > 0;
    }

    /**
     * Closes the cursor field, then the shared handle. Closing the shared handle ends its use for
     * any cursor still open on it, so each caller reads all its rows before calling this.
     */
    public void closeDb()
    {
        if(cursor!=null && !cursor.isClosed())
        {
            cursor.close();
        }
        if(sqLiteDatabase!=null && sqLiteDatabase.isOpen())
        {
            sqLiteDatabase.close();
        }
    }

}
