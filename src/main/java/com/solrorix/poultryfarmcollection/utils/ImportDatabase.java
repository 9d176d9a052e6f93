/*
 * Copies a database file from a caller-supplied InputStream over the file at Constant.DBPath,
 * replacing its contents. The constructor stores the stream, and one copyDataBase call consumes
 * and closes it, so each instance copies once.
 */
package com.solrorix.poultryfarmcollection.utils;

import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImportDatabase {
    InputStream ips;


    public ImportDatabase(InputStream ips) {
        this.ips = ips;

    }

    /**
     * Reads in 1024-byte chunks and writes only the count read, so a 2500-byte input becomes
     * writes of 1024, 1024 and 452; any exception is printed and rethrown, with the finally block
     * closing both streams on the way out.
     */
    public void copyDataBase() throws IOException {
        OutputStream databaseOutputStream = null;
        try {
            databaseOutputStream = new FileOutputStream
                    (Constant.DBPath);


            byte b[] = new byte[1024];
            int bytes;
            while ((bytes = ips.read(b)) != -1) {
                databaseOutputStream.write(b, 0, bytes);
                Log.e("In-copyDataBase", "while : " + b);
            }

            ips.close();

            databaseOutputStream.flush();
            databaseOutputStream.close();

            Log.e("In-copyDataBase", "databaseOutputStream");
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            ips.close();
            if (databaseOutputStream != null) {
                databaseOutputStream.close();
            }
        }


    }
}
