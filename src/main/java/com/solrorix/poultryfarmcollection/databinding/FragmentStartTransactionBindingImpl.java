/*
 * Concrete binding for the start-transaction layout that finds its sixteen views once and hands
 * them to FragmentStartTransactionBinding. mapBindings fills an array sized one more than the id
 * table, with the root at slot 0. The private constructor casts each slot to an
 * AutoCompleteTextView, Button or EditText in the superclass parameter order. The dirty-flag
 * methods only record whether a rebind is pending, because no variables or observed fields exist.
 */
package com.solrorix.poultryfarmcollection.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrorix.poultryfarmcollection.R;

public class FragmentStartTransactionBindingImpl extends FragmentStartTransactionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null tells mapBindings that there are no included layouts to resolve.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot here is a fixed array index used by a cast in the private constructor.
        // Inserting an id in the middle means renumbering every later slot and its cast together.
        sViewsWithIds.put(R.id.actv_trader_name, 1);
        sViewsWithIds.put(R.id.actv_trader_code, 2);
        sViewsWithIds.put(R.id.actv_lifting_supervisor, 3);
        sViewsWithIds.put(R.id.actv_lifting_supervisor_code, 4);
        sViewsWithIds.put(R.id.actv_vehicle_supervisor, 5);
        sViewsWithIds.put(R.id.actv_vehicle_supervisor_code, 6);
        sViewsWithIds.put(R.id.edt_vehicle_supervisor_phone, 7);
        sViewsWithIds.put(R.id.actv_farmer, 8);
        sViewsWithIds.put(R.id.actv_farmer_code, 9);
        sViewsWithIds.put(R.id.actv_village, 10);
        sViewsWithIds.put(R.id.actv_area, 11);
        sViewsWithIds.put(R.id.actv_division, 12);
        sViewsWithIds.put(R.id.edt_vehicle_no, 13);
        sViewsWithIds.put(R.id.edt_driver, 14);
        sViewsWithIds.put(R.id.edt_machine_serial_no, 15);
        sViewsWithIds.put(R.id.btn_submit, 16);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentStartTransactionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 17: the root at index 0 plus the 16 ids at slots 1 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentStartTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments run in the superclass parameter order. For example, the first
        // AutoCompleteTextView reads bindings[11] for actv_area, and the Button reads slot 16 for
        // btn_submit. A cast that disagrees with the view's class in the layout throws
        // ClassCastException when the binding is built.
        super(bindingComponent, root, 0
            , (android.widget.AutoCompleteTextView) bindings[11]
            , (android.widget.AutoCompleteTextView) bindings[12]
            , (android.widget.AutoCompleteTextView) bindings[8]
            , (android.widget.AutoCompleteTextView) bindings[9]
            , (android.widget.AutoCompleteTextView) bindings[3]
            , (android.widget.AutoCompleteTextView) bindings[4]
            , (android.widget.AutoCompleteTextView) bindings[2]
            , (android.widget.AutoCompleteTextView) bindings[1]
            , (android.widget.AutoCompleteTextView) bindings[5]
            , (android.widget.AutoCompleteTextView) bindings[6]
            , (android.widget.AutoCompleteTextView) bindings[10]
            , (android.widget.Button) bindings[16]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[15]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[7]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Slot 0 is the root and must be a ScrollView. Its plain tag is cleared before setRootTag
        // stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 0 and requests a rebind, which schedules executeBindings for a later
                // frame.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from construction, since the constructor leaves the flags at 0x1, until
            // executeBindings clears them.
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
        // The superclass was told there are 0 local fields, so no observed field exists whose
        // change could need rebinding.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The read and the reset happen inside one lock shared with invalidateAll, so a
            // concurrent invalidation either appears in the copy or survives the reset.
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
