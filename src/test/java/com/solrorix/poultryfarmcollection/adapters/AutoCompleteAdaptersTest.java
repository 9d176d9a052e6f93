/*
 * Checks the suggestion adapters of the Start transaction screen against master rows stored in the
 * database. Each list mixes an active, not deleted row with rows that are inactive, deleted or of
 * the other supervisor role, and the filters must keep only the first kind. filter() runs an
 * adapter's Filter and waits until the results have been published before the counts are read.
 */
package com.solrorix.poultryfarmcollection.adapters;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.Filter;
import android.widget.ListAdapter;

import com.solrorix.poultryfarmcollection.SavedDataTestBase;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.utils.Constant;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/** The Start transaction screen's suggestions: active, not deleted rows matching name or code. */
public class AutoCompleteAdaptersTest extends SavedDataTestBase {

    /**
     * The application context is shared by the managers and the adapters.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void suggestionsMatchNameOrCodeOfActiveRowsAndSupervisorsOfTheirRole() {
        // Traders 1 and 4 are active and not deleted; 2 is inactive (status 0) and 3 is deleted.
        MainActivity.getTraderManager(context).addTraders(Arrays.asList(trader(1, "Ramesh Traders", 1, 0),
                trader(2, "Rameshwar Agencies", 0, 0), trader(3, "Ramesh Poultry", 1, 1), trader(4, "Mahesh Poultry", 1, 0)));
        // Among the four supervisors, only Anil Kumar (lifting) and Anil Sharma (vehicle) are
        // active and not deleted.
        MainActivity.getSupervisorManager(context).addSupervisors(Arrays.asList(supervisor(1, "Anil Kumar", Constant.LIFTING_SUPERVISOR, 1, 0),
                supervisor(2, "Anil Sharma", Constant.VEHICLE_SUPERVISOR, 1, 0), supervisor(3, "Anil Verma", Constant.LIFTING_SUPERVISOR, 0, 0), supervisor(4, "Anil Rao", Constant.LIFTING_SUPERVISOR, 1, 1)));
        // Farmer 8 is deleted and farmer 9 is inactive, so only 7 can be suggested.
        MainActivity.getFarmerManager(context).addFarmers(Arrays.asList(farmer(7, "Suresh Patil", "F007", 1, 0),
                farmer(8, "Suresh Rao", "F008", 1, 1), farmer(9, "Suresh Naik", "F009", 0, 0)));

        TraderAutoCompleteAdapter traders = new TraderAutoCompleteAdapter(context);
        // Lower-case "ramesh" finds "Ramesh Traders", so the name match ignores case; "Rameshwar
        // Agencies" and "Ramesh Poultry" drop out on status and deletion.
        Filter traderFilter = filter(traders, "ramesh");
        assertEquals(1, traders.getCount());
        assertEquals("Ramesh Traders", traders.getTraderData(0).getTraderName());
        // The converted result is the text the field gets when a suggestion is picked.
        assertEquals("Ramesh Traders", traderFilter.convertResultToString(traders.getItem(0)).toString());
        // "T4" appears only in trader 4's code, which shows that codes are searched too.
        filter(traders, "T4");
        assertEquals(1, traders.getCount());
        assertEquals("Mahesh Poultry", traders.getTraderData(0).getTraderName());

        SupervisorAutoCompleteAdapter lifting = new SupervisorAutoCompleteAdapter(context, Constant.LIFTING_SUPERVISOR);
        SupervisorAutoCompleteAdapter vehicle = new SupervisorAutoCompleteAdapter(context, Constant.VEHICLE_SUPERVISOR);
        filter(lifting, "anil");
        filter(vehicle, "anil");
        assertEquals(1, lifting.getCount());
        assertEquals("Anil Kumar", lifting.getSupervisorData(0).getSupervisorName());
        assertEquals(1, vehicle.getCount());
        assertEquals("Anil Sharma", vehicle.getSupervisorData(0).getSupervisorName());

        FarmerAutoCompleteAdapter farmers = new FarmerAutoCompleteAdapter(context);
        // "F00" starts all three farmer codes, but only F007 survives the status and deletion
        // checks.
        filter(farmers, "F00");
        assertEquals(1, farmers.getCount());
        assertEquals("Suresh Patil", farmers.getFarmerData(0).getFarmerName());
        filter(farmers, "nobody");
        assertEquals(0, farmers.getCount());
    }

    /** Filters as an AutoCompleteTextView does (worker thread, results on the main thread). */
    private static Filter filter(ListAdapter adapter, String typed) {
        Filter filter = ((android.widget.Filterable) adapter).getFilter();
        AtomicBoolean done = new AtomicBoolean();
        filter.filter(typed, count -> done.set(true));
        waitUntil("suggestions for " + typed, done::get);
        return filter;
    }
}
