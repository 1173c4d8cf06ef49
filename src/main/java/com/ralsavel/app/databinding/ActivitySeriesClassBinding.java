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

/**
 * This class holds all view bindings from the activity_series_class layout.
 */
public abstract class ActivitySeriesClassBinding extends ViewDataBinding {

    /**
     * The fields are final and set once in the constructor.
     */
    @NonNull
    public final QMUITopBarLayout barLayout;
    @NonNull
    public final RecyclerView recyclerViewClass;

    /**
     * Binds the views of activity_series_class under <code>viewRoot</code>.
     *
     * @param viewRoot      View root of the already inflated layout.
     * @return The bound views.
     */
    @NonNull
    public static ActivitySeriesClassBinding bind(@NonNull View viewRoot) {
        // This uses the default DataBindingComponent from DataBindingUtil.
        return bind(viewRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the views of activity_series_class under <code>viewRoot</code>.
     *
     * @param viewRoot      View root of the already inflated layout.
     * @param bindingComponent The bindingComponent to associate with the ViewDataBinding instance.
     * @return The bound views.
     */
    @NonNull
    @Deprecated
    public static ActivitySeriesClassBinding bind(@NonNull View viewRoot, @Nullable Object bindingComponent) {
        // R.layout.activity_series_class tells the base bind which binding to build. The result is
        // cast to this type.
        return (ActivitySeriesClassBinding)bind(bindingComponent, viewRoot, R.layout.activity_series_class);
    }

    /**
     * Inflates the views in activity_series_class into a new View, then binds to all of the child views.
     *
     * @param inflater The inflater used to inflate the view. Must not be null.
     * @return The bound views.
     */
    @NonNull
    public static ActivitySeriesClassBinding inflate(@NonNull LayoutInflater inflater) {
        // With the default component and no parent, the root comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the views in activity_series_class into a new View, then binds to all of the child views.
     *
     * @param inflater The inflater used to inflate the view. Must not be null.
     * @param bindingComponent The bindingComponent to associate with the ViewDataBinding instance.
     * @return The bound views.
     */
    @NonNull
    @Deprecated
    public static ActivitySeriesClassBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToParent false leaves the root unattached and without parent
        // layout params.
        return ViewDataBinding.<ActivitySeriesClassBinding>inflateInternal(inflater, R.layout.activity_series_class, null, false, bindingComponent);
    }

    /**
     * Inflates the views in activity_series_class into the <code>viewRoot</code>.
     *
     * @param inflater The inflater used to inflate the view. Must not be null.
     * @param viewRoot The view group to attach the inflated view to.
     * @param attachToParent True to inline the inflated views into the <code>viewRoot</code>.
     * If false, the returned view is not attached.
     * @return The bound views.
     */
    @NonNull
    public static ActivitySeriesClassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewRoot, boolean attachToParent) {
        // This delegates to the four-argument form with the default component.
        return inflate(inflater, viewRoot, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the views in activity_series_class into the <code>viewRoot</code>.
     *
     * If <code>true</code> is passed for <code>attachToParent</code>,
     * the inflated views are added to the <code>viewRoot</code>.
     *
     * @param inflater The inflater used to inflate the views. Must not be null.
     * @param viewRoot The view group to attach the inflated view to.
     * @param attachToParent True to inline the inflated views into the <code>viewRoot</code>.
     * If false, the returned view is not attached.
     * @param bindingComponent The bindingComponent to associate with the ViewDataBinding instance.
     * @return The bound views.
     */
    @NonNull
    @Deprecated
    public static ActivitySeriesClassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewRoot, boolean attachToParent, @Nullable Object bindingComponent) {
        // attachToParent only matters when viewRoot is not null.
        return ViewDataBinding.<ActivitySeriesClassBinding>inflateInternal(inflater, R.layout.activity_series_class, viewRoot, attachToParent, bindingComponent);
    }

    /**
     * localFieldCount goes to ViewDataBinding before the two view fields are stored.
     */
    protected ActivitySeriesClassBinding(Object bindingComponent, View root, int localFieldCount
        , QMUITopBarLayout barLayout
        , RecyclerView recyclerViewClass
    ) {
        super(bindingComponent, root, localFieldCount);
        this.barLayout = barLayout;
        this.recyclerViewClass = recyclerViewClass;
    }
}
