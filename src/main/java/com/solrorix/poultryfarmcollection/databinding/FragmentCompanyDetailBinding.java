/*
 * Gives the company detail screen a typed handle on its nine views: the company name, two address
 * lines, email, contact number, three footer lines and the save button. The static inflate
 * overloads create the layout through DataBindingUtil, and the bind overloads attach to a view
 * that is already inflated. Overloads without a component argument pass DataBindingUtil's default
 * component. In each case DataBindingUtil builds the concrete binding, and this class only exposes
 * its fields.
 */
package com.solrorix.poultryfarmcollection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrorix.poultryfarmcollection.R;

/**
 * Typed holder for the views of fragment_company_detail, the company detail form. Each public
 * field is one view from that layout, set once in the constructor and never reassigned.
 */
public abstract class FragmentCompanyDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText edtCompanyAddress1;

  @NonNull
  public final EditText edtCompanyAddress2;

  @NonNull
  public final EditText edtCompanyContactNo;

  @NonNull
  public final EditText edtCompanyEmail;

  @NonNull
  public final EditText edtCompanyName;

  @NonNull
  public final EditText edtFooter1;

  @NonNull
  public final EditText edtFooter2;

  @NonNull
  public final EditText edtFooter3;

  /**
   * The local field count goes to ViewDataBinding as the number of observable fields it must
   * track. Each view argument is stored in the field of the same position, so a subclass must pass
   * views in exactly this order.
   */
  protected FragmentCompanyDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, EditText edtCompanyAddress1, EditText edtCompanyAddress2,
      EditText edtCompanyContactNo, EditText edtCompanyEmail, EditText edtCompanyName,
      EditText edtFooter1, EditText edtFooter2, EditText edtFooter3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.edtCompanyAddress1 = edtCompanyAddress1;
    this.edtCompanyAddress2 = edtCompanyAddress2;
    this.edtCompanyContactNo = edtCompanyContactNo;
    this.edtCompanyEmail = edtCompanyEmail;
    this.edtCompanyName = edtCompanyName;
    this.edtFooter1 = edtFooter1;
    this.edtFooter2 = edtFooter2;
    this.edtFooter3 = edtFooter3;
  }

  @NonNull
  public static FragmentCompanyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCompanyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast holds because DataBindingUtil returns the binding type tied to
    // R.layout.fragment_company_detail.
    return (FragmentCompanyDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_company_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCompanyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCompanyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the root's layout_ attributes are not resolved against any container, and
    // the root comes back detached for the caller to add.
    return (FragmentCompanyDetailBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_company_detail, null, false, component);
  }

  public static FragmentCompanyDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an inflated fragment_company_detail layout for the cast to hold.
   */
  public static FragmentCompanyDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (FragmentCompanyDetailBinding)bind(component, view, R.layout.fragment_company_detail);
  }
}
