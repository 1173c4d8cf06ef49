/*
 * Typed binding for the activity_introduce layout, exposing sixteen of its views as final fields:
 * the top bar, a radius image, a plain View, a frame layout, a RecyclerView and eleven TextViews.
 * Inflate overloads build the tree from the resource and bind overloads wrap an existing view;
 * overloads without a component supply DataBindingUtil's default and delegate to the deprecated
 * ones.
 */
package com.ralsavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ralsavel.app.R;

public abstract class ActivityIntroduceBinding extends ViewDataBinding {
  @NonNull
  public final QMUITopBarLayout barLayout;

  @NonNull
  public final QMUIRadiusImageView imgHeader;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final QMUIFrameLayout qmFrameLayout;

  /**
   * Spelled recyclerviewClass with a lowercase v, unlike the recyclerViewClass field in the other
   * bindings, so code shared across these bindings cannot use one name.
   */
  @NonNull
  public final RecyclerView recyclerviewClass;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txt4;

  @NonNull
  public final TextView txtHosName;

  @NonNull
  public final TextView txtJianjie1;

  @NonNull
  public final TextView txtJianjie2;

  @NonNull
  public final TextView txtKebie;

  @NonNull
  public final TextView txtLeve;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtScore;

  /**
   * Parameters arrive in the same order as the fields are declared; a generated subclass must pass
   * the views in exactly this order, since several share the TextView type and a swap would
   * compile but bind the wrong view.
   */
  protected ActivityIntroduceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QMUITopBarLayout barLayout, QMUIRadiusImageView imgHeader, View line1,
      QMUIFrameLayout qmFrameLayout, RecyclerView recyclerviewClass, TextView txt1, TextView txt2,
      TextView txt3, TextView txt4, TextView txtHosName, TextView txtJianjie1,
      TextView txtJianjie2, TextView txtKebie, TextView txtLeve, TextView txtName,
      TextView txtScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barLayout = barLayout;
    this.imgHeader = imgHeader;
    this.line1 = line1;
    this.qmFrameLayout = qmFrameLayout;
    this.recyclerviewClass = recyclerviewClass;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txt4 = txt4;
    this.txtHosName = txtHosName;
    this.txtJianjie1 = txtJianjie1;
    this.txtJianjie2 = txtJianjie2;
    this.txtKebie = txtKebie;
    this.txtLeve = txtLeve;
    this.txtName = txtName;
    this.txtScore = txtScore;
  }

  @NonNull
  public static ActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the views from activity_introduce; with attachToRoot true they are
    // added to root, otherwise root only lends layout parameters.
    return ViewDataBinding.<ActivityIntroduceBinding>inflateInternal(inflater, R.layout.activity_introduce, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIntroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityIntroduceBinding>inflateInternal(inflater, R.layout.activity_introduce, null, false, component);
  }

  public static ActivityIntroduceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIntroduceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_introduce.
    return (ActivityIntroduceBinding)bind(component, view, R.layout.activity_introduce);
  }
}
