package com.ralsavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.ralsavel.app.R;

/**
 * This class holds all view bindings from the activity_meeting layout.
 */
public abstract class ActivityMeetingBinding extends ViewDataBinding {

    /**
     * The view fields are final. They are set once by the constructor and never reassigned.
     */
    @NonNull
    public final QMUITopBarLayout barLayout;
    @NonNull
    public final QMUITabSegment mTabSegment;
    @NonNull
    public final RecyclerView recyclerViewClass;

    /**
     * Binds the views of activity_meeting under <code>viewRoot</code>.
     *
     * @param viewRoot      View root of the already inflated layout.
     * @return The bound views.
     */
    @NonNull
    public static ActivityMeetingBinding bind(@NonNull View viewRoot) {
        // This uses the default DataBindingComponent from DataBindingUtil.
        return bind(viewRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the views of activity_meeting under <code>viewRoot</code>.
     *
     * @param viewRoot      View root of the already inflated layout.
     * @param bindingComponent The bindingComponent to associate with the ViewDataBinding instance.
     * @return The bound views.
     */
    @NonNull
    @Deprecated
    public static ActivityMeetingBinding bind(@NonNull View viewRoot, @Nullable Object bindingComponent) {
        // The layout id tells the base bind which binding to build for viewRoot. The result is
        // cast to this type.
        return (ActivityMeetingBinding)bind(bindingComponent, viewRoot, R.layout.activity_meeting);
    }

    /**
     * Inflates the views in activity_meeting into a new View, then binds to all of the child views.
     *
     * @param inflater The inflater used to inflate the view. Must not be null.
     * @return The bound views.
     */
    @NonNull
    public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater) {
        // This delegates with the default component and no parent, so the root comes back
        // detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the views in activity_meeting into a new View, then binds to all of the child views.
     *
     * @param inflater The inflater used to inflate the view. Must not be null.
     * @param bindingComponent The bindingComponent to associate with the ViewDataBinding instance.
     * @return The bound views.
     */
    @NonNull
    @Deprecated
    public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToParent false, the root is not attached and gets no layout
        // params from a parent. The caller must add it to a window or view group.
        return ViewDataBinding.<ActivityMeetingBinding>inflateInternal(inflater, R.layout.activity_meeting, null, false, bindingComponent);
    }

    /**
     * Inflates the views in activity_meeting into the <code>viewRoot</code>.
     *
     * @param inflater The inflater used to inflate the view. Must not be null.
     * @param viewRoot The view group to attach the inflated view to.
     * @param attachToParent True to inline the inflated views into the <code>viewRoot</code>.
     * If false, the returned view is not attached.
     * @return The bound views.
     */
    @NonNull
    public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewRoot, boolean attachToParent) {
        // This is the same as the four-argument form, using the default DataBindingComponent.
        return inflate(inflater, viewRoot, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the views in activity_meeting into the <code>viewRoot</code>.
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
    public static ActivityMeetingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewRoot, boolean attachToParent, @Nullable Object bindingComponent) {
        // When viewRoot is null there is no parent to attach to, so attachToParent has no effect.
        return ViewDataBinding.<ActivityMeetingBinding>inflateInternal(inflater, R.layout.activity_meeting, viewRoot, attachToParent, bindingComponent);
    }

    /**
     * localFieldCount is the number of observable fields the subclass watches. It goes to
     * ViewDataBinding before the view fields are stored.
     */
    protected ActivityMeetingBinding(Object bindingComponent, View root, int localFieldCount
        , QMUITopBarLayout barLayout
        , QMUITabSegment mTabSegment
        , RecyclerView recyclerViewClass
    ) {
        super(bindingComponent, root, localFieldCount);
        this.barLayout = barLayout;
        this.mTabSegment = mTabSegment;
        this.recyclerViewClass = recyclerViewClass;
    }
}
