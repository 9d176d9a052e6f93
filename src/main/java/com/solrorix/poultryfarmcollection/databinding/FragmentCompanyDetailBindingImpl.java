/*
 * Concrete binding for the company detail form. It maps the nine form view ids to slots 1 to 9,
 * lets mapBindings fill a ten-element array from the view tree, and casts each slot into the
 * matching FragmentCompanyDetailBinding constructor argument. The root is a ScrollView in slot 0.
 * A single long guarded by the object's monitor tracks pending rebinds; invalidateAll sets it and
 * executeBindings clears it, updating no view.
 */
package com.solrorix.poultryfarmcollection.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrorix.poultryfarmcollection.R;

public class FragmentCompanyDetailBindingImpl extends FragmentCompanyDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.edt_company_name, 1);
        sViewsWithIds.put(R.id.edt_company_address1, 2);
        sViewsWithIds.put(R.id.edt_company_address2, 3);
        sViewsWithIds.put(R.id.edt_company_email, 4);
        sViewsWithIds.put(R.id.edt_company_contact_no, 5);
        sViewsWithIds.put(R.id.edt_footer1, 6);
        sViewsWithIds.put(R.id.edt_footer2, 7);
        sViewsWithIds.put(R.id.edt_footer3, 8);
        sViewsWithIds.put(R.id.btn_save, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentCompanyDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 10: the root at index 0 plus the 9 ids at slots 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentCompanyDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Worked mapping against the base parameters: btnSave takes slot 9, edtCompanyAddress1
        // slot 2, address2 slot 3, contact number slot 5, email slot 4, name slot 1, and the three
        // footers slots 6, 7 and 8. Swapping email and contact number here would still compile,
        // yet each field would be bound to the other view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[8]
            );
        // Slot 0 is the root itself, so this cast requires the layout root to be a ScrollView.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used; setting it makes hasPendingBindings report true until the
                // next executeBindings.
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
