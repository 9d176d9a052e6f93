/*
 * Gives typed access to the fourteen views of the settings layout: one text input, two row
 * containers, a spinner, two switches and eight text labels. Every static inflate or bind overload
 * ends in DataBindingUtil with R.layout.fragment_settings, using the default DataBindingComponent
 * unless the caller passes one. FragmentSettingsBindingImpl then finds each view by id and hands
 * it to the protected constructor, which fixes it in a final field. No variables or observers are
 * bound, so callers read and change the widgets directly through these fields.
 */
package com.solrorix.poultryfarmcollection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrorix.poultryfarmcollection.R;

/**
 * Typed holder for the views of fragment_settings, the settings screen. Each public field is one
 * view from that layout, set once in the constructor and never reassigned.
 */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  /**
   * The Impl finds this view in slot 8 of its id map, yet passes it as the first constructor
   * argument, because arguments follow field-name order rather than layout order.
   */
  @NonNull
  public final EditText edtReconnectionTime;

  @NonNull
  public final LinearLayout lnrPrinter;

  @NonNull
  public final LinearLayout lnrWeighingScale;

  /**
   * This is the only Spinner here. The Impl casts bindings[11] to Spinner, so the view with id
   * sp_report_file_type must be a Spinner or the cast throws ClassCastException.
   */
  @NonNull
  public final Spinner spReportFileType;

  @NonNull
  public final Switch swAutoSynchronization;

  @NonNull
  public final Switch swSaveShareTransaction;

  @NonNull
  public final TextView tvAppUpdatedDate;

  @NonNull
  public final TextView tvDeviceModel;

  @NonNull
  public final TextView tvPrinter;

  @NonNull
  public final TextView tvSettingsCompanyDetail;

  @NonNull
  public final TextView tvSettingsUserDetail;

  @NonNull
  public final TextView tvSettingsUsername;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvWeighingScale;

  /**
   * Parameters follow alphabetical field order. Several share a type, such as the eight TextViews,
   * so swapping two of them in a caller would still compile but put the wrong view in each field.
   * The Impl passes 0 for _localFieldCount because it binds nothing observable.
   */
  protected FragmentSettingsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      EditText edtReconnectionTime, LinearLayout lnrPrinter, LinearLayout lnrWeighingScale,
      Spinner spReportFileType, Switch swAutoSynchronization, Switch swSaveShareTransaction,
      TextView tvAppUpdatedDate, TextView tvDeviceModel, TextView tvPrinter,
      TextView tvSettingsCompanyDetail, TextView tvSettingsUserDetail, TextView tvSettingsUsername,
      TextView tvVersion, TextView tvWeighingScale) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edtReconnectionTime = edtReconnectionTime;
    this.lnrPrinter = lnrPrinter;
    this.lnrWeighingScale = lnrWeighingScale;
    this.spReportFileType = spReportFileType;
    this.swAutoSynchronization = swAutoSynchronization;
    this.swSaveShareTransaction = swSaveShareTransaction;
    this.tvAppUpdatedDate = tvAppUpdatedDate;
    this.tvDeviceModel = tvDeviceModel;
    this.tvPrinter = tvPrinter;
    this.tvSettingsCompanyDetail = tvSettingsCompanyDetail;
    this.tvSettingsUserDetail = tvSettingsUserDetail;
    this.tvSettingsUsername = tvSettingsUsername;
    this.tvVersion = tvVersion;
    this.tvWeighingScale = tvWeighingScale;
  }

  /**
   * Uses the default DataBindingComponent. root and attachToRoot behave as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because DataBindingUtil returns the binding type tied to
    // R.layout.fragment_settings.
    return (FragmentSettingsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and never attaches, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is passed, so LayoutInflater ignores the layout parameters on the layout's root
    // element.
    return (FragmentSettingsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_settings, null, false, component);
  }

  public static FragmentSettingsBinding bind(@NonNull View view) {
    // Uses the default component, and the view must already be inflated from fragment_settings.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_settings layout for the cast to hold.
   */
  public static FragmentSettingsBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Passes the layout id so that ViewDataBinding.bind resolves the binding for this layout.
    return (FragmentSettingsBinding)bind(component, view, R.layout.fragment_settings);
  }
}
