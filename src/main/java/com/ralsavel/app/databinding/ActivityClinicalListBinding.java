/*
 * Typed binding for the activity_clinical_list layout, giving direct access to its top bar and
 * RecyclerView through final fields. Inflate overloads create the views from that resource and
 * bind overloads adopt an already inflated view; overloads without a component argument fill in
 * DataBindingUtil's default component and delegate to the deprecated forms.
 */
package com.ralsavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ralsavel.app.R;

public abstract class ActivityClinicalListBinding extends ViewDataBinding {
  @NonNull
  public final QMUITopBarLayout barLayout;

  @NonNull
  public final RecyclerView recyclerViewClass;

  /**
   * Called by the generated subclass with the views it located; both fields are final, so each
   * binding stays tied to the view tree it was built from.
   */
  protected ActivityClinicalListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QMUITopBarLayout barLayout, RecyclerView recyclerViewClass) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barLayout = barLayout;
    this.recyclerViewClass = recyclerViewClass;
  }

  @NonNull
  public static ActivityClinicalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClinicalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityClinicalListBinding>inflateInternal(inflater, R.layout.activity_clinical_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityClinicalListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityClinicalListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false builds the views detached, so the caller must place
    // the returned root.
    return ViewDataBinding.<ActivityClinicalListBinding>inflateInternal(inflater, R.layout.activity_clinical_list, null, false, component);
  }

  public static ActivityClinicalListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityClinicalListBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the base bind result, which assumes the view was inflated from activity_clinical_list.
    return (ActivityClinicalListBinding)bind(component, view, R.layout.activity_clinical_list);
  }
}
