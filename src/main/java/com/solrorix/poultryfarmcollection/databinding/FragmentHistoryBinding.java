/*
 * Typed access to the history screen's views: a filter-type spinner, a search box, start and end
 * date fields, a date-selection row, a search button, a not-found message and the results
 * RecyclerView. The static inflate overloads build the layout through DataBindingUtil and cast the
 * result. The bind overloads wrap a view already inflated from the same layout. Overloads without
 * a component fall back to DataBindingUtil's default component.
 */
package com.solrorix.poultryfarmcollection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.poultryfarmcollection.R;

/**
 * Typed holder for the views of fragment_history, the bill history list with its filters. Each
 * public field is one view from that layout, set once in the constructor and never reassigned.
 */
public abstract class FragmentHistoryBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSearch;

  @NonNull
  public final EditText edtEndDate;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final EditText edtStartDate;

  @NonNull
  public final LinearLayout lnrDateSelection;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Spinner spFilterType;

  @NonNull
  public final TextView tvRecordNotFound;

  /**
   * Subclasses must pass views in this parameter order, since each argument is stored in the field
   * of the same position. _localFieldCount is forwarded to ViewDataBinding as the number of
   * observable fields to watch.
   */
  protected FragmentHistoryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnSearch, EditText edtEndDate, EditText edtSearch, EditText edtStartDate,
      LinearLayout lnrDateSelection, RecyclerView recyclerView, Spinner spFilterType,
      TextView tvRecordNotFound) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSearch = btnSearch;
    this.edtEndDate = edtEndDate;
    this.edtSearch = edtSearch;
    this.edtStartDate = edtStartDate;
    this.lnrDateSelection = lnrDateSelection;
    this.recyclerView = recyclerView;
    this.spFilterType = spFilterType;
    this.tvRecordNotFound = tvRecordNotFound;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because DataBindingUtil returns the binding type tied to
    // R.layout.fragment_history.
    return (FragmentHistoryBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_history, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The no-parent form returns a root without a parent, so the caller must attach it, and
    // layout_ attributes on the root are not resolved against any container.
    return (FragmentHistoryBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_history, null, false, component);
  }

  public static FragmentHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_history layout for the cast to hold.
   */
  public static FragmentHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FragmentHistoryBinding)bind(component, view, R.layout.fragment_history);
  }
}
