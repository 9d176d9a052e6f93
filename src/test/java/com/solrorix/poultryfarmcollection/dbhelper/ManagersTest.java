/*
 * Exercises the database schema and the managers through the same MainActivity accessors the app
 * uses, with a login stored before each test. The tests cover a full round trip of a bill and its
 * items, the upserts that add new ids and update existing ones, how getMaxId and isBillExists
 * choose their rows, and that each read leaves its cursor closed. Bills are built and saved with
 * the SavedDataTestBase helpers.
 */
package com.solrorix.poultryfarmcollection.dbhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.solrorix.poultryfarmcollection.SavedDataTestBase;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.pojo.TraderData;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The schema and the managers, reached as the app reaches them (MainActivity.get*Manager). */
public class ManagersTest extends SavedDataTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void login() {
        // Bill reads are filtered by the stored user, which the first test relies on when only one
        // of two saved bills comes back.
        storeLogin(0);
    }

    @Test
    public void aBillWithItsItemsIsStoredAndReadBackWithEveryColumn() {
        // Two items give 22 birds and 44.5 kg, so the bill average is 44.5 / 22, stored as 2.023.
        BillData bill = item(item(bill("AG1_1", 1, "2024-03-05 09:45:00", "Ramesh Traders", "KA01AB1234", "Suresh Patil"), 10, 20.5), 12, 24.0);
        // The start time is changed after building, so it differs from created and a swapped
        // column would show.
        bill.setStartTransaction("2024-03-05 09:00:00");
        bill.setTotalRemark(1);
        bill.getBillItems().get(1).setRemark("Birds changed 11 to 12");
        bill.getBillItems().get(1).setIsUpdated(1);
        bill.getBillItems().get(1).setIsSupervised(1);
        save(bill);
        // A second user's bill, which the per-user read must leave out.
        save(item(bill("AG2_1", 2, "2024-03-05 10:00:00", "Mahesh Poultry", "MH12CD5678", "Anita Rao"), 9, 18.0));

        List<BillData> read = MainActivity.getBillManager(context).getAllBillsByUser();
        assertEquals(1, read.size());
        // what the database adds: the row ids (a fresh database numbers from 1) and the logged-in user on each item
        bill.setId(1);
        for (int i = 0; i < bill.getBillItems().size(); i++) {
            bill.getBillItems().get(i).setId(i + 1);
            bill.getBillItems().get(i).setUserId(1);
        }
        // Comparing the JSON of both objects checks every field at once, including the order of
        // the items.
        assertEquals(Utils.getJsonFromObject(bill), Utils.getJsonFromObject(read.get(0)));
    }

    @Test
    public void upsertsUpdateAnExistingIdAndInsertANewOne() {
        MainActivity.getTraderManager(context).addTraders(Collections.singletonList(trader(1, "Ramesh Traders", 1, 0)));
        // Trader 1 exists and is renamed; trader 2 is new and is inserted.
        MainActivity.getTraderManager(context).checkAddUpdateTraders(Arrays.asList(trader(1, "Ramesh & Sons", 1, 0), trader(2, "Mahesh Poultry", 1, 0)));
        List<TraderData> traders = MainActivity.getTraderManager(context).getAllTraders();
        assertEquals(2, traders.size());
        assertEquals("Ramesh & Sons", MainActivity.getTraderManager(context).getTraderById(1).getTraderName());
        assertEquals("Mahesh Poultry", MainActivity.getTraderManager(context).getTraderById(2).getTraderName());

        MainActivity.getFarmerManager(context).addFarmers(Collections.singletonList(farmer(7, "Suresh Patil", "F007", 1, 0)));
        // Only the deleted flag changes for farmer 7; getAllFarmers still counts it, so deleted
        // rows are returned by that read.
        MainActivity.getFarmerManager(context).checkAddUpdateFarmers(Arrays.asList(farmer(7, "Suresh Patil", "F007", 1, 1), farmer(8, "Anita Rao", "F008", 1, 0)));
        assertEquals(2, MainActivity.getFarmerManager(context).getAllFarmers().size());
        assertEquals(1, MainActivity.getFarmerManager(context).getFarmerById(7).getIsDeleted());
        assertEquals("Anita Rao", MainActivity.getFarmerManager(context).getFarmerById(8).getFarmerName());

        MainActivity.getSupervisorManager(context).addSupervisors(Collections.singletonList(supervisor(3, "Anil", Constant.LIFTING_SUPERVISOR, 1, 0)));
        // The upsert changes supervisor 3's role from lifting to vehicle.
        MainActivity.getSupervisorManager(context).checkAddUpdateSupervisors(Arrays.asList(supervisor(3, "Anil", Constant.VEHICLE_SUPERVISOR, 1, 0), supervisor(4, "Vikram", Constant.VEHICLE_SUPERVISOR, 1, 0)));
        assertEquals(2, MainActivity.getSupervisorManager(context).getAllSupervisors().size());
        assertEquals(Constant.VEHICLE_SUPERVISOR, MainActivity.getSupervisorManager(context).getSupervisorById(3).getSupervisorRole());
        assertEquals("Vikram", MainActivity.getSupervisorManager(context).getSupervisorById(4).getSupervisorName());

        // bills are matched by bill id, their items by bill id and serial number
        save(item(bill("AG1_1", 1, "2024-03-05 09:45:00", "Ramesh Traders", "KA01AB1234", "Suresh Patil"), 10, 20.5));
        // The same bill id with a new trader name and the synchronized flag set, so the upsert
        // must update the stored row.
        BillData changed = item(bill("AG1_1", 1, "2024-03-05 09:45:00", "Ramesh & Sons", "KA01AB1234", "Suresh Patil"), 10, 20.5);
        changed.setIsSynchronized(1);
        // A bill with no items, which the upsert must insert.
        BillData fromServer = bill("AG1_2", 1, "2024-03-06 09:45:00", "Mahesh Poultry", "MH12CD5678", "Anita Rao");
        MainActivity.getBillManager(context).checkAddUpdateBills(Arrays.asList(changed, fromServer));
        List<BillData> bills = MainActivity.getBillManager(context).getAllBillsByUser();
        assertEquals(2, bills.size());
        // The test expects the earlier bill, AG1_1, first.
        assertEquals("Ramesh & Sons", bills.get(0).getTraderName());
        assertEquals(1, bills.get(0).getIsSynchronized());
        assertEquals("AG1_2", bills.get(1).getBillId());

        // A second item (serial 2) is added and the first item's birds change from 10 to 11, so
        // the item upsert does one update and one insert.
        item(changed, 8, 16.0);
        changed.getBillItems().get(0).setBirds(11);
        for (BillItemData item : changed.getBillItems()) {
            item.setUserId(1);
        }
        MainActivity.getBillItemManager(context).checkAddUpdateBillItems(changed.getBillItems());
        List<BillItemData> items = MainActivity.getBillItemManager(context).getBillItemsById("AG1_1");
        assertEquals(2, items.size());
        assertEquals(11, items.get(0).getBirds());
        assertEquals(2, items.get(1).getSlNo());
    }

    @Test
    public void getMaxIdGivesThisUsersLatestCreatedBillAndIdsAreCheckedForAnyUser() {
        BillManager bills = MainActivity.getBillManager(context);
        // An empty table gives "_0".
        assertEquals("_0", bills.getMaxId());

        // AG1_10 is created later than AG1_9, although it sorts lower as text.
        save(bill("AG1_10", 1, "2024-03-02 08:00:00", "Ramesh Traders", "KA01AB1234", "Suresh Patil"));
        save(bill("AG1_9", 1, "2024-03-01 08:00:00", "Ramesh Traders", "KA01AB1234", "Suresh Patil"));
        save(bill("AG2_50", 2, "2024-03-03 08:00:00", "Ramesh Traders", "KA01AB1234", "Suresh Patil"));
        // by created, not by the text of the id ("AG1_9" > "AG1_10"); another user's bill is left out
        assertEquals("AG1_10", bills.getMaxId());
        // the id check that starts renumbering sees every user's bills
        assertTrue(bills.isBillExists("AG2_50"));
        assertTrue(bills.isBillExists("AG1_9"));
        assertFalse(bills.isBillExists("AG1_11"));
    }

    @Test
    public void readersAndExistenceChecksLeaveNoCursorOpen() throws Exception {
        BillManager bills = MainActivity.getBillManager(context);
        TraderManager traders = MainActivity.getTraderManager(context);
        SupervisorManager supervisors = MainActivity.getSupervisorManager(context);
        bills.getAllBillsByUser();
        assertTrue(cursorClosed(bills));
        traders.getAllTraders();
        assertTrue(cursorClosed(traders));
        supervisors.getSupervisorById(3);
        assertTrue(cursorClosed(supervisors));

        // the checks the upserts make once per row, with the database left open
        bills.isBillExists("AG1_1");
        assertTrue(cursorClosed(bills));
        MainActivity.getBillItemManager(context).isBillItemExists("AG1_1", 1);
        assertTrue(cursorClosed(MainActivity.getBillItemManager(context)));
        MainActivity.getFarmerManager(context).isFarmerExists(7);
        assertTrue(cursorClosed(MainActivity.getFarmerManager(context)));
        supervisors.isSupervisorExists(3);
        assertTrue(cursorClosed(supervisors));
        traders.isTraderExists(1);
        assertTrue(cursorClosed(traders));
    }

    /** The cursor the manager's last call opened (its private field). */
    private static boolean cursorClosed(Object manager) throws Exception {
        // Reads the private field named "cursor". A rename throws NoSuchFieldException, and a
        // manager that has not opened a cursor yet gives a NullPointerException.
        Field cursor = manager.getClass().getDeclaredField("cursor");
        cursor.setAccessible(true);
        return ((Cursor) cursor.get(manager)).isClosed();
    }
}
