/*
 * Gives typed access to the eleven views of fragment_transaction: four buttons, a bird-count
 * EditText, a RecyclerView and five TextViews. It also offers static factories that inflate or
 * bind that layout. Every inflate overload reaches DataBindingUtil.inflate with
 * R.layout.fragment_transaction, and overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(). FragmentTransactionBindingImpl fills the public fields
 * through the protected constructor, in the exact order of its parameters.
 */
package com.solrorix.poultryfarmcollection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.poultryfarmcollection.R;

/**
 * Typed holder for the views of fragment_transaction. Each public field is one view from that
 * layout, set once in the constructor and never reassigned.
 */
public abstract class FragmentTransactionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnRemove;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edtBirds;

  /**
   * In FragmentTransactionBindingImpl this comes from slot 10 and is cast to
   * androidx.recyclerview.widget.RecyclerView. The layout must use that class, or construction
   * throws ClassCastException.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAvWeight;

  @NonNull
  public final TextView tvScaleWeight;

  @NonNull
  public final TextView tvTotalBirds;

  @NonNull
  public final TextView tvTotalSlNo;

  @NonNull
  public final TextView tvTotalWeight;

  /**
   * FragmentTransactionBindingImpl passes views cast from its mapped array in this parameter
   * order. Reordering these parameters requires reordering its casts, or fields receive the wrong
   * views.
   */
  protected FragmentTransactionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnAdd, Button btnEdit, Button btnRemove, Button btnSubmit, EditText edtBirds,
      RecyclerView recyclerView, TextView tvAvWeight, TextView tvScaleWeight, TextView tvTotalBirds,
      TextView tvTotalSlNo, TextView tvTotalWeight) {
    // The third argument is the number of observed local fields; FragmentTransactionBindingImpl
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnEdit = btnEdit;
    this.btnRemove = btnRemove;
    this.btnSubmit = btnSubmit;
    this.edtBirds = edtBirds;
    this.recyclerView = recyclerView;
    this.tvAvWeight = tvAvWeight;
    this.tvScaleWeight = tvScaleWeight;
    this.tvTotalBirds = tvTotalBirds;
    this.tvTotalSlNo = tvTotalSlNo;
    this.tvTotalWeight = tvTotalWeight;
  }

  @NonNull
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, which is what DataBindingUtil.setDefaultComponent last
    // stored and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because DataBindingUtil returns the binding type tied to
    // R.layout.fragment_transaction.
    return (FragmentTransactionBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_transaction, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same default-component delegation, for callers that supply no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false leaves the root detached, with no parent layout
    // parameters applied. The caller must place the returned root into a hierarchy.
    return (FragmentTransactionBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_transaction, null, false, component);
  }

  public static FragmentTransactionBinding bind(@NonNull View view) {
    // Binds with the default component, as the inflate overloads without a component do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_transaction layout for the cast to hold.
   */
  public static FragmentTransactionBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast relies on the view having been inflated from fragment_transaction.
    return (FragmentTransactionBinding)bind(component, view, R.layout.fragment_transaction);
  }
}
