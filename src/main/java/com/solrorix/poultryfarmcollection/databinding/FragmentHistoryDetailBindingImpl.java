/*
 * Binds the history detail layout, whose view ids cover the date and bill number, trader, lifting
 * and vehicle supervisors, farmer and location, bird, weight and timing figures, vehicle and
 * driver, sync status, an item list with final totals, and delete, print and CSV buttons.
 * Thirty-two view ids map to slots 1 to 32, and mapBindings fills a 33-element array from the view
 * tree. The private constructor casts each slot into the base class's constructor arguments and
 * keeps the root LinearLayout from slot 0. A single long under the object's monitor records
 * whether a rebind is pending.
 */
package com.solrorix.poultryfarmcollection.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrorix.poultryfarmcollection.R;

public class FragmentHistoryDetailBindingImpl extends FragmentHistoryDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_date, 1);
        sViewsWithIds.put(R.id.tv_bill_no, 2);
        sViewsWithIds.put(R.id.tv_trader_name, 3);
        sViewsWithIds.put(R.id.tv_trader_code, 4);
        sViewsWithIds.put(R.id.tv_lifting_supervisor, 5);
        sViewsWithIds.put(R.id.tv_lifting_supervisor_code, 6);
        sViewsWithIds.put(R.id.tv_vehicle_supervisor, 7);
        sViewsWithIds.put(R.id.tv_vehicle_supervisor_code, 8);
        sViewsWithIds.put(R.id.tv_vehicle_supervisor_phone, 9);
        sViewsWithIds.put(R.id.tv_farmer, 10);
        sViewsWithIds.put(R.id.tv_farmer_code, 11);
        sViewsWithIds.put(R.id.tv_village, 12);
        sViewsWithIds.put(R.id.tv_area, 13);
        sViewsWithIds.put(R.id.tv_division, 14);
        sViewsWithIds.put(R.id.tv_no_of_jalies, 15);
        sViewsWithIds.put(R.id.tv_no_of_birds, 16);
        sViewsWithIds.put(R.id.tv_total_weight, 17);
        sViewsWithIds.put(R.id.tv_av_weight, 18);
        sViewsWithIds.put(R.id.tv_wt_st_time, 19);
        sViewsWithIds.put(R.id.tv_wt_cl_time, 20);
        sViewsWithIds.put(R.id.tv_loading_time, 21);
        sViewsWithIds.put(R.id.tv_vehicle_no, 22);
        sViewsWithIds.put(R.id.tv_driver, 23);
        sViewsWithIds.put(R.id.tv_synchronization_status, 24);
        sViewsWithIds.put(R.id.recycler_view, 25);
        sViewsWithIds.put(R.id.tv_total_sl_no_final, 26);
        sViewsWithIds.put(R.id.tv_total_birds_final, 27);
        sViewsWithIds.put(R.id.tv_total_weight_final, 28);
        sViewsWithIds.put(R.id.tv_av_weight_final, 29);
        sViewsWithIds.put(R.id.btn_delete, 30);
        sViewsWithIds.put(R.id.btn_print, 31);
        sViewsWithIds.put(R.id.btn_csv, 32);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentHistoryDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 33: the root at index 0 plus the 32 ids at slots 1 to 32.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentHistoryDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes its views in a different order from the slots. The three
        // buttons come first, as slot 32 (btn_csv), 30 (btn_delete) and 31 (btn_print), then the
        // RecyclerView from slot 25, then twenty-eight TextViews. Because so many arguments share
        // one type, a swapped slot compiles and runs but shows data in the wrong field, so check
        // any edit against the id table above.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[32]
            , (android.widget.Button) bindings[30]
            , (android.widget.Button) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[25]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag and then calling setRootTag leaves the root tagged with this binding in
        // place of the layout marker.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets to bit 0 alone, replacing the all-ones start value; any nonzero value is
                // treated as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flag is swapped to zero under the lock, and no view is written afterwards, so a call
        // only ends the pending state.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
