/*
 * Resolves data-binding requests for the app's layouts in three steps: getDataBinder turns an
 * R.layout id into a small local number through INTERNAL_LAYOUT_ID_LOOKUP, checks the inflated
 * root's tag, and builds the matching BindingImpl, while getLayoutId goes the other way, from a
 * root tag to the R.layout id, through InnerLayoutIdLookup. The two tables and the switch hold the
 * same twelve layouts, so a layout added to one must be added to all three with the same tag
 * string. Unknown layouts and tags give null or 0 rather than an error, which tells the caller
 * this mapper does not handle them. Both lookups are static and filled once, when their class is
 * first used.
 */
package com.solrorix.poultryfarmcollection;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrorix.poultryfarmcollection.databinding.ActivityLoginBindingImpl;
import com.solrorix.poultryfarmcollection.databinding.DialogDeleteBillItemBindingImpl;
import com.solrorix.poultryfarmcollection.databinding.FragmentCompanyDetailBindingImpl;
import com.solrorix.poultryfarmcollection.databinding.FragmentHistoryBindingImpl;
import com.solrorix.poultryfarmcollection.databinding.FragmentHistoryDetailBindingImpl;
import com.solrorix.poultryfarmcollection.databinding.FragmentHomeBindingImpl;
import com.solrorix.poultryfarmcollection.databinding.FragmentProfileBindingImpl;
import com.solrorix.poultryfarmcollection.databinding.FragmentSettingsBindingImpl;
import com.solrorix.poultryfarmcollection.databinding.FragmentStartTransactionBindingImpl;
import com.solrorix.poultryfarmcollection.databinding.FragmentTransactionBindingImpl;
import com.solrorix.poultryfarmcollection.databinding.ListItemBillBindingImpl;
import com.solrorix.poultryfarmcollection.databinding.ListItemTransactionBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each data-bound layout of the app to its BindingImpl, as the data-binding compiler would.
 * A layout is bound only when its root carries the tag "layout/<layout name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local layout numbers start at 1 and must stay distinct and above 0, because
     * INTERNAL_LAYOUT_ID_LOOKUP.get returns 0 for an id it does not hold and getDataBinder reads 0
     * as an unknown layout.
     */
    private static final int LAYOUT_ACTIVITYLOGIN = 1;
    private static final int LAYOUT_DIALOGDELETEBILLITEM = 2;
    private static final int LAYOUT_FRAGMENTCOMPANYDETAIL = 3;
    private static final int LAYOUT_FRAGMENTHISTORY = 4;
    private static final int LAYOUT_FRAGMENTHISTORYDETAIL = 5;
    private static final int LAYOUT_FRAGMENTHOME = 6;
    private static final int LAYOUT_FRAGMENTPROFILE = 7;
    private static final int LAYOUT_FRAGMENTSETTINGS = 8;
    private static final int LAYOUT_FRAGMENTSTARTTRANSACTION = 9;
    private static final int LAYOUT_FRAGMENTTRANSACTION = 10;
    private static final int LAYOUT_LISTITEMBILL = 11;
    private static final int LAYOUT_LISTITEMTRANSACTION = 12;

    /**
     * Keys are R.layout resource ids and values are the local numbers above; it is sized 12 for
     * the twelve layouts put in below.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrorix.poultryfarmcollection.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrorix.poultryfarmcollection.R.layout.dialog_delete_bill_item, LAYOUT_DIALOGDELETEBILLITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrorix.poultryfarmcollection.R.layout.fragment_company_detail, LAYOUT_FRAGMENTCOMPANYDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrorix.poultryfarmcollection.R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrorix.poultryfarmcollection.R.layout.fragment_history_detail, LAYOUT_FRAGMENTHISTORYDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrorix.poultryfarmcollection.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrorix.poultryfarmcollection.R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrorix.poultryfarmcollection.R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrorix.poultryfarmcollection.R.layout.fragment_start_transaction, LAYOUT_FRAGMENTSTARTTRANSACTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrorix.poultryfarmcollection.R.layout.fragment_transaction, LAYOUT_FRAGMENTTRANSACTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrorix.poultryfarmcollection.R.layout.list_item_bill, LAYOUT_LISTITEMBILL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solrorix.poultryfarmcollection.R.layout.list_item_transaction, LAYOUT_LISTITEMTRANSACTION);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get gives 0 for a missing key, so a layout this mapper does not know
        // skips the whole switch and reaches the null at the end.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The root of a bound layout must carry a tag; a root without one was not inflated
            // from a data-bound layout, and here that is an error rather than a null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag with its own layout's string, so a root from another
            // layout passed in under this id is refused; for example, the fragment_home id with
            // tag layout/fragment_home_0 yields a FragmentHomeBindingImpl, while the same id with
            // tag layout/fragment_history_0 throws IllegalArgumentException.
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYLOGIN: {
                    if ("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                case LAYOUT_DIALOGDELETEBILLITEM: {
                    if ("layout/dialog_delete_bill_item_0".equals(tag)) {
                        return new DialogDeleteBillItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_delete_bill_item is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTCOMPANYDETAIL: {
                    if ("layout/fragment_company_detail_0".equals(tag)) {
                        return new FragmentCompanyDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_company_detail is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTHISTORY: {
                    if ("layout/fragment_history_0".equals(tag)) {
                        return new FragmentHistoryBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTHISTORYDETAIL: {
                    if ("layout/fragment_history_detail_0".equals(tag)) {
                        return new FragmentHistoryDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_history_detail is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTHOME: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTPROFILE: {
                    if ("layout/fragment_profile_0".equals(tag)) {
                        return new FragmentProfileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSETTINGS: {
                    if ("layout/fragment_settings_0".equals(tag)) {
                        return new FragmentSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTSTARTTRANSACTION: {
                    if ("layout/fragment_start_transaction_0".equals(tag)) {
                        return new FragmentStartTransactionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_start_transaction is invalid. Received: " + tag);
                }
                case LAYOUT_FRAGMENTTRANSACTION: {
                    if ("layout/fragment_transaction_0".equals(tag)) {
                        return new FragmentTransactionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_transaction is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMBILL: {
                    if ("layout/list_item_bill_0".equals(tag)) {
                        return new ListItemBillBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_bill is invalid. Received: " + tag);
                }
                case LAYOUT_LISTITEMTRANSACTION: {
                    if ("layout/list_item_transaction_0".equals(tag)) {
                        return new ListItemTransactionBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_transaction is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from the lookup, because every case in the switch
        // either returns or throws.
        return null;
    }

    /**
     * Both branches return null whatever the input, so every request for a binding over several
     * views is declined.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout has a merge root, so there is never a multi-view binding.
        if (views == null || views.length == 0) {
            return null;
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the value callers read as no layout.
        if (tag == null) {
            return 0;
        }
        // tmpVal is null for an unknown tag, and unboxing it directly would throw
        // NullPointerException, so the check turns that case into 0 as well.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only BR id 0 is registered, as _all; any other id gives null, because SparseArray.get
        // returns null for a key it lacks.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // An empty list, so this mapper reports no other mappers as its dependencies; a fresh list
        // is built on each call.
        return new ArrayList<>(0);
    }

    /**
     * A holder class, so this table is built on the first call to convertBrIdToString, by Java's
     * lazy class initialisation, and not when the mapper loads.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Inverse of the tag checks in getDataBinder: each key is the exact tag string a case accepts,
     * mapped to that layout's resource id, and a key that differs from its case's string by one
     * character makes getLayoutId and getDataBinder disagree.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(12);

        static {
            sKeys.put("layout/activity_login_0", com.solrorix.poultryfarmcollection.R.layout.activity_login);
            sKeys.put("layout/dialog_delete_bill_item_0", com.solrorix.poultryfarmcollection.R.layout.dialog_delete_bill_item);
            sKeys.put("layout/fragment_company_detail_0", com.solrorix.poultryfarmcollection.R.layout.fragment_company_detail);
            sKeys.put("layout/fragment_history_0", com.solrorix.poultryfarmcollection.R.layout.fragment_history);
            sKeys.put("layout/fragment_history_detail_0", com.solrorix.poultryfarmcollection.R.layout.fragment_history_detail);
            sKeys.put("layout/fragment_home_0", com.solrorix.poultryfarmcollection.R.layout.fragment_home);
            sKeys.put("layout/fragment_profile_0", com.solrorix.poultryfarmcollection.R.layout.fragment_profile);
            sKeys.put("layout/fragment_settings_0", com.solrorix.poultryfarmcollection.R.layout.fragment_settings);
            sKeys.put("layout/fragment_start_transaction_0", com.solrorix.poultryfarmcollection.R.layout.fragment_start_transaction);
            sKeys.put("layout/fragment_transaction_0", com.solrorix.poultryfarmcollection.R.layout.fragment_transaction);
            sKeys.put("layout/list_item_bill_0", com.solrorix.poultryfarmcollection.R.layout.list_item_bill);
            sKeys.put("layout/list_item_transaction_0", com.solrorix.poultryfarmcollection.R.layout.list_item_transaction);
        }
    }
}
