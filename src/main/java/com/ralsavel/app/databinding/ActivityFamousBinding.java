/*
 * Typed binding for the activity_famous layout, exposing the top bar and the RecyclerView as final
 * fields. Callers either inflate a fresh view tree from the resource or bind an existing one;
 * overloads lacking a component use DataBindingUtil's default and forward to the deprecated
 * overloads.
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

public abstract class ActivityFamousBinding extends ViewDataBinding {
  @NonNull
  public final QMUITopBarLayout barLayout;

  @NonNull
  public final RecyclerView recyclerViewClass;

  /**
   * Receives the views the generated subclass pulled from the layout and keeps them for the life
   * of the binding.
   */
  protected ActivityFamousBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUITopBarLayout barLayout, RecyclerView recyclerViewClass) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barLayout = barLayout;
    this.recyclerViewClass = recyclerViewClass;
  }

  @NonNull
  public static ActivityFamousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFamousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the views from activity_famous and returns the binding created for
    // them; when attachToRoot is true the new views are added to root.
    return ViewDataBinding.<ActivityFamousBinding>inflateInternal(inflater, R.layout.activity_famous, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFamousBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFamousBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFamousBinding>inflateInternal(inflater, R.layout.activity_famous, null, false, component);
  }

  public static ActivityFamousBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFamousBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind result is cast, so the view must come from activity_famous.
    return (ActivityFamousBinding)bind(component, view, R.layout.activity_famous);
  }
}
