/*
 * Gives typed access to the sixteen views of the dialog_delete_bill_item layout. Every static
 * inflate and bind overload ends in one DataBindingUtil call with that layout id, adding the
 * default DataBindingComponent when the caller gives none. The cast to this type holds because
 * DialogDeleteBillItemBindingImpl extends it and fills each field through the protected
 * constructor. Callers get the binding only from these factories, not by constructing it.
 */
package com.solrorix.poultryfarmcollection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrorix.poultryfarmcollection.R;

/**
 * Typed holder for the views of dialog_delete_bill_item. Each public field is one view from that
 * layout, set once in the constructor and never reassigned.
 */
public abstract class DialogDeleteBillItemBinding extends ViewDataBinding {
  /**
   * Fields are declared in alphabetical order, the same order as the constructor's parameters.
   */
  @NonNull
  public final Button btnAddBirds;

  @NonNull
  public final Button btnAddWeight;

  @NonNull
  public final Button btnDialogNo;

  @NonNull
  public final Button btnDialogYes;

  @NonNull
  public final Button btnRemoveBirds;

  @NonNull
  public final Button btnRemoveWeight;

  @NonNull
  public final EditText edtDialogEdittext1;

  @NonNull
  public final EditText edtDialogEdittext2;

  @NonNull
  public final EditText edtDialogEdittext3;

  @NonNull
  public final LinearLayout lnrDialogBirds;

  @NonNull
  public final LinearLayout lnrDialogWeight;

  @NonNull
  public final TextView tvBirds;

  @NonNull
  public final TextView tvDialogMessage;

  @NonNull
  public final TextView tvDialogSearch;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvWeight;

  /**
   * DialogDeleteBillItemBindingImpl passes its bindings-array entries in this parameter order, not
   * in slot order, so adding or reordering a parameter means changing the casts there to match.
   */
  protected DialogDeleteBillItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnAddBirds, Button btnAddWeight, Button btnDialogNo, Button btnDialogYes,
      Button btnRemoveBirds, Button btnRemoveWeight, EditText edtDialogEdittext1,
      EditText edtDialogEdittext2, EditText edtDialogEdittext3, LinearLayout lnrDialogBirds,
      LinearLayout lnrDialogWeight, TextView tvBirds, TextView tvDialogMessage,
      TextView tvDialogSearch, TextView tvDialogTitle, TextView tvWeight) {
    // _localFieldCount is the number of observable fields the subclass tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddBirds = btnAddBirds;
    this.btnAddWeight = btnAddWeight;
    this.btnDialogNo = btnDialogNo;
    this.btnDialogYes = btnDialogYes;
    this.btnRemoveBirds = btnRemoveBirds;
    this.btnRemoveWeight = btnRemoveWeight;
    this.edtDialogEdittext1 = edtDialogEdittext1;
    this.edtDialogEdittext2 = edtDialogEdittext2;
    this.edtDialogEdittext3 = edtDialogEdittext3;
    this.lnrDialogBirds = lnrDialogBirds;
    this.lnrDialogWeight = lnrDialogWeight;
    this.tvBirds = tvBirds;
    this.tvDialogMessage = tvDialogMessage;
    this.tvDialogSearch = tvDialogSearch;
    this.tvDialogTitle = tvDialogTitle;
    this.tvWeight = tvWeight;
  }

  /**
   * Uses the default DataBindingComponent. root and attachToRoot behave as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static DialogDeleteBillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload, so both paths share the same DataBindingUtil call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogDeleteBillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because DataBindingUtil returns the binding type tied to
    // R.layout.dialog_delete_bill_item.
    return (DialogDeleteBillItemBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_delete_bill_item, root, attachToRoot, component);
  }

  @NonNull
  public static DialogDeleteBillItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload, so the result has no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and never attaches, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static DialogDeleteBillItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (DialogDeleteBillItemBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_delete_bill_item, null, false, component);
  }

  public static DialogDeleteBillItemBinding bind(@NonNull View view) {
    // Same as the two-argument bind with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated dialog_delete_bill_item layout for the cast to hold.
   */
  public static DialogDeleteBillItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // ViewDataBinding's static bind looks up the binding for this view and layout id; a view from
    // another layout fails the cast here.
    return (DialogDeleteBillItemBinding)bind(component, view, R.layout.dialog_delete_bill_item);
  }
}
