/*
 * Holds typed references to the six views of the list_item_transaction layout, one CheckBox and
 * five TextViews, and offers static factories that produce this binding through DataBindingUtil.
 * Overloads lacking a DataBindingComponent forward DataBindingUtil.getDefaultComponent() to the
 * fuller overload. The parentless inflate overloads return a detached root, and bind wraps a view
 * that is already inflated. ListItemTransactionBindingImpl finds the views and passes them to the
 * protected constructor, which sets each final field once.
 */
package com.solrorix.poultryfarmcollection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrorix.poultryfarmcollection.R;

public abstract class ListItemTransactionBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbSupervised;

  @NonNull
  public final TextView tvAvWeight;

  @NonNull
  public final TextView tvBirds;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final TextView tvSlNo;

  @NonNull
  public final TextView tvWeight;

  /**
   * Parameter order differs from the id slot order, so the subclass casts each slot to the type of
   * the matching parameter; _localFieldCount is 0 there.
   */
  protected ListItemTransactionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbSupervised, TextView tvAvWeight, TextView tvBirds, TextView tvExtra,
      TextView tvSlNo, TextView tvWeight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbSupervised = cbSupervised;
    this.tvAvWeight = tvAvWeight;
    this.tvBirds = tvBirds;
    this.tvExtra = tvExtra;
    this.tvSlNo = tvSlNo;
    this.tvWeight = tvWeight;
  }

  @NonNull
  public static ListItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil mapping R.layout.list_item_transaction to a subclass of
    // this type.
    return (ListItemTransactionBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_transaction, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ListItemTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false leaves it to the caller to add the root to a
    // hierarchy.
    return (ListItemTransactionBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_transaction, null, false, component);
  }

  public static ListItemTransactionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ListItemTransactionBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds an existing view rather than inflating one, using the same layout id.
    return (ListItemTransactionBinding)bind(component, view, R.layout.list_item_transaction);
  }
}
