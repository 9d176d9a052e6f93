/*
 * Binds the delete-bill-item dialog layout to its typed holder. Sixteen view ids are mapped to
 * slots 1 to 16: the title, the message, three edit texts, bird and weight rows with their add and
 * remove buttons, and the yes and no buttons. mapBindings collects the matching views, and the
 * private constructor casts each slot before passing it up. The root LinearLayout sits in slot 0
 * and is kept in mboundView0. Pending-rebind state is one long guarded by this object's lock: any
 * nonzero value means work is queued, and executeBindings resets it to zero.
 */
package com.solrorix.poultryfarmcollection.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrorix.poultryfarmcollection.R;

public class DialogDeleteBillItemBindingImpl extends DialogDeleteBillItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_dialog_title, 1);
        sViewsWithIds.put(R.id.tv_dialog_message, 2);
        sViewsWithIds.put(R.id.edt_dialog_edittext1, 3);
        sViewsWithIds.put(R.id.tv_dialog_search, 4);
        sViewsWithIds.put(R.id.tv_birds, 5);
        sViewsWithIds.put(R.id.tv_weight, 6);
        sViewsWithIds.put(R.id.lnr_dialog_birds, 7);
        sViewsWithIds.put(R.id.edt_dialog_edittext2, 8);
        sViewsWithIds.put(R.id.btn_remove_birds, 9);
        sViewsWithIds.put(R.id.btn_add_birds, 10);
        sViewsWithIds.put(R.id.lnr_dialog_weight, 11);
        sViewsWithIds.put(R.id.edt_dialog_edittext3, 12);
        sViewsWithIds.put(R.id.btn_remove_weight, 13);
        sViewsWithIds.put(R.id.btn_add_weight, 14);
        sViewsWithIds.put(R.id.btn_dialog_no, 15);
        sViewsWithIds.put(R.id.btn_dialog_yes, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogDeleteBillItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 17: the root at index 0 plus the 16 ids at slots 1 to 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private DialogDeleteBillItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match both the view's class in the layout and the base constructor's
        // parameter order, which differs from slot order: slot 10 (btn_add_birds) is passed first
        // and slot 1 (tv_dialog_title) second to last. A wrong slot throws ClassCastException only
        // when the types differ; between two Buttons or two TextViews it quietly binds the wrong
        // view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[13]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag leaves the root tagged with this
        // binding, so the view can be mapped back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
