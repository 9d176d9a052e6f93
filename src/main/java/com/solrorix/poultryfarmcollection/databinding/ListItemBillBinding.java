/*
 * Holds typed references to the seven views of the list_item_bill layout and offers static
 * factories that produce this binding through DataBindingUtil. Overloads without a
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent() on to the fuller overload. The
 * parentless inflate overloads return a detached root, and bind wraps a view that already exists.
 * ListItemBillBindingImpl finds the views and passes them into the protected constructor, which
 * sets each final field once.
 */
package com.solrorix.poultryfarmcollection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrorix.poultryfarmcollection.R;

public abstract class ListItemBillBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout lnrBill;

  @NonNull
  public final AppCompatTextView tvBillNo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvFarmerCode;

  @NonNull
  public final TextView tvTraderName;

  @NonNull
  public final TextView tvVehicleNo;

  /**
   * Receives views the subclass has already looked up; _localFieldCount is the number of observed
   * fields, and ListItemBillBindingImpl passes 0.
   */
  protected ListItemBillBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCheck, LinearLayout lnrBill, AppCompatTextView tvBillNo, TextView tvDate,
      TextView tvFarmerCode, TextView tvTraderName, TextView tvVehicleNo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.lnrBill = lnrBill;
    this.tvBillNo = tvBillNo;
    this.tvDate = tvDate;
    this.tvFarmerCode = tvFarmerCode;
    this.tvTraderName = tvTraderName;
    this.tvVehicleNo = tvVehicleNo;
  }

  @NonNull
  public static ListItemBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil mapping R.layout.list_item_bill to a subclass of this
    // type.
    return (ListItemBillBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_bill, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // to a view hierarchy itself.
    return (ListItemBillBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_bill, null, false, component);
  }

  public static ListItemBillBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemBillBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps a view that is already inflated, through ViewDataBinding.bind with the same layout id,
    // instead of inflating a new one.
    return (ListItemBillBinding)bind(component, view, R.layout.list_item_bill);
  }
}
