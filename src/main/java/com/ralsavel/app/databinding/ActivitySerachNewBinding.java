package com.ralsavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralsavel.app.R;
import com.zhy.view.flowlayout.FlowLayout;

/**
 * This class holds all view bindings from the activity_serach_new layout.
 */
public abstract class ActivitySerachNewBinding extends ViewDataBinding {

    /**
     * Both FlowLayout fields are final and set once in the constructor, like every other view
     * field here.
     */
    @NonNull
    public final FlowLayout flowLayoutHisSearch;
    @NonNull
    public final FlowLayout flowLayoutHotSearch;
    @NonNull
    public final TextView mCancelTv;
    /**
     * mSearchTv is an AppCompatEditText and takes input. mCancelTv, despite the similar name, is a
     * plain TextView.
     */
    @NonNull
    public final AppCompatEditText mSearchTv;
    @NonNull
    public final TextView txtHisClear;
    @NonNull
    public final TextView txtHisSearchTitle;
    @NonNull
    public final TextView txtHotSearchTitle;

    /**
     * Binds the views of activity_serach_new under <code>viewRoot</code>.
     *
     * @param viewRoot      View root of the already inflated layout.
     * @return The bound views.
     */
    @NonNull
    public static ActivitySerachNewBinding bind(@NonNull View viewRoot) {
        // This uses DataBindingUtil's default component.
        return bind(viewRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the views of activity_serach_new under <code>viewRoot</code>.
     *
     * @param viewRoot      View root of the already inflated layout.
     * @param bindingComponent The bindingComponent to associate with the ViewDataBinding instance.
     * @return The bound views.
     */
    @NonNull
    @Deprecated
    public static ActivitySerachNewBinding bind(@NonNull View viewRoot, @Nullable Object bindingComponent) {
        // The layout id selects the binding built for viewRoot. The result is cast to this type.
        return (ActivitySerachNewBinding)bind(bindingComponent, viewRoot, R.layout.activity_serach_new);
    }

    /**
     * Inflates the views in activity_serach_new into a new View, then binds to all of the child views.
     *
     * @param inflater The inflater used to inflate the view. Must not be null.
     * @return The bound views.
     */
    @NonNull
    public static ActivitySerachNewBinding inflate(@NonNull LayoutInflater inflater) {
        // This uses the default component. The root comes back with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the views in activity_serach_new into a new View, then binds to all of the child views.
     *
     * @param inflater The inflater used to inflate the view. Must not be null.
     * @param bindingComponent The bindingComponent to associate with the ViewDataBinding instance.
     * @return The bound views.
     */
    @NonNull
    @Deprecated
    public static ActivitySerachNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and attachToParent false leave the root unattached and without parent
        // layout params. The caller must add it.
        return ViewDataBinding.<ActivitySerachNewBinding>inflateInternal(inflater, R.layout.activity_serach_new, null, false, bindingComponent);
    }

    /**
     * Inflates the views in activity_serach_new into the <code>viewRoot</code>.
     *
     * @param inflater The inflater used to inflate the view. Must not be null.
     * @param viewRoot The view group to attach the inflated view to.
     * @param attachToParent True to inline the inflated views into the <code>viewRoot</code>.
     * If false, the returned view is not attached.
     * @return The bound views.
     */
    @NonNull
    public static ActivitySerachNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewRoot, boolean attachToParent) {
        // This delegates to the four-argument form with the default component.
        return inflate(inflater, viewRoot, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the views in activity_serach_new into the <code>viewRoot</code>.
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
    public static ActivitySerachNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewRoot, boolean attachToParent, @Nullable Object bindingComponent) {
        // When viewRoot is null, attachToParent has nothing to attach to.
        return ViewDataBinding.<ActivitySerachNewBinding>inflateInternal(inflater, R.layout.activity_serach_new, viewRoot, attachToParent, bindingComponent);
    }

    /**
     * localFieldCount reaches ViewDataBinding before the seven view fields are stored.
     */
    protected ActivitySerachNewBinding(Object bindingComponent, View root, int localFieldCount
        , FlowLayout flowLayoutHisSearch
        , FlowLayout flowLayoutHotSearch
        , TextView mCancelTv
        , AppCompatEditText mSearchTv
        , TextView txtHisClear
        , TextView txtHisSearchTitle
        , TextView txtHotSearchTitle
    ) {
        super(bindingComponent, root, localFieldCount);
        this.flowLayoutHisSearch = flowLayoutHisSearch;
        this.flowLayoutHotSearch = flowLayoutHotSearch;
        this.mCancelTv = mCancelTv;
        this.mSearchTv = mSearchTv;
        this.txtHisClear = txtHisClear;
        this.txtHisSearchTitle = txtHisSearchTitle;
        this.txtHotSearchTitle = txtHotSearchTitle;
    }
}
