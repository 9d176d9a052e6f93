/*
 * Gives typed access to the views of the history detail screen and offers static factories that
 * inflate or attach to that layout. The factories without a component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one. Those inflate or bind
 * R.layout.fragment_history_detail through the data binding library and cast the result to this
 * type. FragmentHistoryDetailBindingImpl finds each view by its slot and hands it to the protected
 * constructor, which stores it in a final field.
 */
package com.solrorix.poultryfarmcollection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.poultryfarmcollection.R;

/**
 * Typed holder for the views of fragment_history_detail, one saved bill with its items and totals.
 * Each public field is one view from that layout, set once in the constructor and never
 * reassigned.
 */
public abstract class FragmentHistoryDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCsv;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnPrint;

  /**
   * Nothing in the binding sets an adapter or layout manager on this list, because executeBindings
   * in the subclass changes no view, so the code that uses the binding must supply them.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvAvWeight;

  @NonNull
  public final TextView tvAvWeightFinal;

  @NonNull
  public final TextView tvBillNo;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDivision;

  @NonNull
  public final TextView tvDriver;

  @NonNull
  public final TextView tvFarmer;

  @NonNull
  public final TextView tvFarmerCode;

  @NonNull
  public final TextView tvLiftingSupervisor;

  @NonNull
  public final TextView tvLiftingSupervisorCode;

  @NonNull
  public final TextView tvLoadingTime;

  @NonNull
  public final TextView tvNoOfBirds;

  @NonNull
  public final TextView tvNoOfJalies;

  @NonNull
  public final TextView tvSynchronizationStatus;

  @NonNull
  public final TextView tvTotalBirdsFinal;

  @NonNull
  public final TextView tvTotalSlNoFinal;

  @NonNull
  public final TextView tvTotalWeight;

  @NonNull
  public final TextView tvTotalWeightFinal;

  @NonNull
  public final TextView tvTraderCode;

  @NonNull
  public final TextView tvTraderName;

  @NonNull
  public final TextView tvVehicleNo;

  @NonNull
  public final TextView tvVehicleSupervisor;

  @NonNull
  public final TextView tvVehicleSupervisorCode;

  @NonNull
  public final TextView tvVehicleSupervisorPhone;

  @NonNull
  public final TextView tvVillage;

  @NonNull
  public final TextView tvWtClTime;

  @NonNull
  public final TextView tvWtStTime;

  /**
   * Parameters after _localFieldCount follow the alphabetical order of the field names, not the
   * layout order. The subclass passes its bindings array in this order, so btnCsv, which sits in
   * slot 32, comes first. Adding, removing or reordering a parameter means changing the subclass's
   * argument list to match, or views land in the wrong fields.
   */
  protected FragmentHistoryDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnCsv, Button btnDelete, Button btnPrint, RecyclerView recyclerView, TextView tvArea,
      TextView tvAvWeight, TextView tvAvWeightFinal, TextView tvBillNo, TextView tvDate,
      TextView tvDivision, TextView tvDriver, TextView tvFarmer, TextView tvFarmerCode,
      TextView tvLiftingSupervisor, TextView tvLiftingSupervisorCode, TextView tvLoadingTime,
      TextView tvNoOfBirds, TextView tvNoOfJalies, TextView tvSynchronizationStatus,
      TextView tvTotalBirdsFinal, TextView tvTotalSlNoFinal, TextView tvTotalWeight,
      TextView tvTotalWeightFinal, TextView tvTraderCode, TextView tvTraderName,
      TextView tvVehicleNo, TextView tvVehicleSupervisor, TextView tvVehicleSupervisorCode,
      TextView tvVehicleSupervisorPhone, TextView tvVillage, TextView tvWtClTime,
      TextView tvWtStTime) {
    // The subclass passes 0 here because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies one argument into its field. After this constructor the references
    // never change, so the fields can be read without null checks as long as the layout still
    // holds every id.
    this.btnCsv = btnCsv;
    this.btnDelete = btnDelete;
    this.btnPrint = btnPrint;
    this.recyclerView = recyclerView;
    this.tvArea = tvArea;
    this.tvAvWeight = tvAvWeight;
    this.tvAvWeightFinal = tvAvWeightFinal;
    this.tvBillNo = tvBillNo;
    this.tvDate = tvDate;
    this.tvDivision = tvDivision;
    this.tvDriver = tvDriver;
    this.tvFarmer = tvFarmer;
    this.tvFarmerCode = tvFarmerCode;
    this.tvLiftingSupervisor = tvLiftingSupervisor;
    this.tvLiftingSupervisorCode = tvLiftingSupervisorCode;
    this.tvLoadingTime = tvLoadingTime;
    this.tvNoOfBirds = tvNoOfBirds;
    this.tvNoOfJalies = tvNoOfJalies;
    this.tvSynchronizationStatus = tvSynchronizationStatus;
    this.tvTotalBirdsFinal = tvTotalBirdsFinal;
    this.tvTotalSlNoFinal = tvTotalSlNoFinal;
    this.tvTotalWeight = tvTotalWeight;
    this.tvTotalWeightFinal = tvTotalWeightFinal;
    this.tvTraderCode = tvTraderCode;
    this.tvTraderName = tvTraderName;
    this.tvVehicleNo = tvVehicleNo;
    this.tvVehicleSupervisor = tvVehicleSupervisor;
    this.tvVehicleSupervisorCode = tvVehicleSupervisorCode;
    this.tvVehicleSupervisorPhone = tvVehicleSupervisorPhone;
    this.tvVillage = tvVillage;
    this.tvWtClTime = tvWtClTime;
    this.tvWtStTime = tvWtStTime;
  }

  /**
   * Uses the default DataBindingComponent. root and attachToRoot behave as in
   * LayoutInflater.inflate.
   */
  @NonNull
  public static FragmentHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload below with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because DataBindingUtil returns the binding type tied to
    // R.layout.fragment_history_detail.
    return (FragmentHistoryDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_history_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, so this form never has a parent and never attaches.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and never attaches, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static FragmentHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent, LayoutInflater ignores the layout_width and layout_height attributes of
    // the root view. A caller that needs them should use an overload that takes a parent.
    return (FragmentHistoryDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_history_detail, null, false, component);
  }

  public static FragmentHistoryDetailBinding bind(@NonNull View view) {
    // Same as the overload below, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_history_detail layout for the cast to hold.
   */
  public static FragmentHistoryDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The layout id tells the library which concrete binding class to create for the view.
    return (FragmentHistoryDetailBinding)bind(component, view, R.layout.fragment_history_detail);
  }
}
