/*
 * Gives typed access to the sixteen views of the start-transaction form: eleven auto-complete
 * inputs, four plain text inputs and one submit button. All the static inflate and bind overloads
 * resolve through DataBindingUtil with R.layout.fragment_start_transaction.
 * FragmentStartTransactionBindingImpl supplies the views it finds by id to the protected
 * constructor. Nothing is bound as a variable, so callers set suggestions, text and click handling
 * on these fields themselves.
 */
package com.solrorix.poultryfarmcollection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrorix.poultryfarmcollection.R;

/**
 * Typed holder for the views of fragment_start_transaction. Each public field is one view from that
 * layout, set once in the constructor and never reassigned.
 */
public abstract class FragmentStartTransactionBinding extends ViewDataBinding {
  /**
   * The Impl finds this view in slot 11 but passes it as the first constructor argument, because
   * fields and parameters run in alphabetical order, not layout order.
   */
  @NonNull
  public final AutoCompleteTextView actvArea;

  @NonNull
  public final AutoCompleteTextView actvDivision;

  @NonNull
  public final AutoCompleteTextView actvFarmer;

  @NonNull
  public final AutoCompleteTextView actvFarmerCode;

  @NonNull
  public final AutoCompleteTextView actvLiftingSupervisor;

  @NonNull
  public final AutoCompleteTextView actvLiftingSupervisorCode;

  @NonNull
  public final AutoCompleteTextView actvTraderCode;

  @NonNull
  public final AutoCompleteTextView actvTraderName;

  @NonNull
  public final AutoCompleteTextView actvVehicleSupervisor;

  @NonNull
  public final AutoCompleteTextView actvVehicleSupervisorCode;

  @NonNull
  public final AutoCompleteTextView actvVillage;

  /**
   * This is the only Button. The Impl casts bindings[16] to Button, so this id must name a Button
   * in the layout.
   */
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText edtDriver;

  @NonNull
  public final EditText edtMachineSerialNo;

  @NonNull
  public final EditText edtVehicleNo;

  /**
   * This is the last parameter but sits in slot 7, between the vehicle supervisor code input and
   * the farmer input in the id map.
   */
  @NonNull
  public final EditText edtVehicleSupervisorPhone;

  /**
   * All eleven AutoCompleteTextView parameters share one type, as do the four EditTexts, so the
   * compiler cannot catch a swapped argument, and each argument must match its field name. For
   * example, the Impl passes bindings[11] first for actvArea and bindings[1] eighth for
   * actvTraderName.
   */
  protected FragmentStartTransactionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      AutoCompleteTextView actvArea, AutoCompleteTextView actvDivision,
      AutoCompleteTextView actvFarmer, AutoCompleteTextView actvFarmerCode,
      AutoCompleteTextView actvLiftingSupervisor, AutoCompleteTextView actvLiftingSupervisorCode,
      AutoCompleteTextView actvTraderCode, AutoCompleteTextView actvTraderName,
      AutoCompleteTextView actvVehicleSupervisor, AutoCompleteTextView actvVehicleSupervisorCode,
      AutoCompleteTextView actvVillage, Button btnSubmit, EditText edtDriver,
      EditText edtMachineSerialNo, EditText edtVehicleNo, EditText edtVehicleSupervisorPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actvArea = actvArea;
    this.actvDivision = actvDivision;
    this.actvFarmer = actvFarmer;
    this.actvFarmerCode = actvFarmerCode;
    this.actvLiftingSupervisor = actvLiftingSupervisor;
    this.actvLiftingSupervisorCode = actvLiftingSupervisorCode;
    this.actvTraderCode = actvTraderCode;
    this.actvTraderName = actvTraderName;
    this.actvVehicleSupervisor = actvVehicleSupervisor;
    this.actvVehicleSupervisorCode = actvVehicleSupervisorCode;
    this.actvVillage = actvVillage;
    this.btnSubmit = btnSubmit;
    this.edtDriver = edtDriver;
    this.edtMachineSerialNo = edtMachineSerialNo;
    this.edtVehicleNo = edtVehicleNo;
    this.edtVehicleSupervisorPhone = edtVehicleSupervisorPhone;
  }

  /**
   * Uses the default DataBindingComponent. root and attachToRoot behave as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static FragmentStartTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStartTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because DataBindingUtil returns the binding type tied to
    // R.layout.fragment_start_transaction.
    return (FragmentStartTransactionBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_start_transaction, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStartTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains through the two-argument overload, not the four-argument one, so the result is never
    // attached to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and never attaches, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static FragmentStartTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is passed, so LayoutInflater ignores the layout parameters on the layout's root
    // element.
    return (FragmentStartTransactionBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_start_transaction, null, false, component);
  }

  public static FragmentStartTransactionBinding bind(@NonNull View view) {
    // Uses the default component, and the view must already come from fragment_start_transaction.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_start_transaction layout for the cast to hold.
   */
  public static FragmentStartTransactionBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Passes the layout id so that ViewDataBinding.bind resolves the binding for this layout.
    return (FragmentStartTransactionBinding)bind(component, view, R.layout.fragment_start_transaction);
  }
}
