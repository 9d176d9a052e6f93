/*
 * Gives typed access to the seven views of the fragment_home layout, and static factories that
 * inflate or bind that layout. Every inflate overload ends in DataBindingUtil.inflate with
 * R.layout.fragment_home. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). FragmentHomeBindingImpl fills the public fields through
 * the protected constructor, in the order its parameters list them.
 */
package com.solrorix.poultryfarmcollection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrorix.poultryfarmcollection.R;

/**
 * Typed holder for the views of fragment_home. Each public field is one view from that layout, set
 * once in the constructor and never reassigned.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout lnrHomeHistory;

  @NonNull
  public final LinearLayout lnrHomeLogout;

  @NonNull
  public final LinearLayout lnrHomeProfile;

  @NonNull
  public final LinearLayout lnrHomeSettings;

  @NonNull
  public final LinearLayout lnrHomeStartTransaction;

  @NonNull
  public final LinearLayout lnrHomeSynchronize;

  @NonNull
  public final TextView tvHomeLogout;

  /**
   * FragmentHomeBindingImpl calls this with views cast from its mapped bindings array. Reordering
   * these parameters would give each field the wrong view unless the subclass casts are reordered
   * to match.
   */
  protected FragmentHomeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout lnrHomeHistory, LinearLayout lnrHomeLogout, LinearLayout lnrHomeProfile,
      LinearLayout lnrHomeSettings, LinearLayout lnrHomeStartTransaction,
      LinearLayout lnrHomeSynchronize, TextView tvHomeLogout) {
    // The third argument is the number of observed local fields; FragmentHomeBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.lnrHomeHistory = lnrHomeHistory;
    this.lnrHomeLogout = lnrHomeLogout;
    this.lnrHomeProfile = lnrHomeProfile;
    this.lnrHomeSettings = lnrHomeSettings;
    this.lnrHomeStartTransaction = lnrHomeStartTransaction;
    this.lnrHomeSynchronize = lnrHomeSynchronize;
    this.tvHomeLogout = tvHomeLogout;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload. The default component is whatever
    // DataBindingUtil.setDefaultComponent last stored, and may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because DataBindingUtil returns the binding type tied to
    // R.layout.fragment_home.
    return (FragmentHomeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the root's layout parameters are not resolved
    // against any parent. The returned root is detached, so the caller must add it to a view
    // hierarchy.
    return (FragmentHomeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_home, null, false, component);
  }

  public static FragmentHomeBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads without a component do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_home layout for the cast to hold.
   */
  public static FragmentHomeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
  }
}
