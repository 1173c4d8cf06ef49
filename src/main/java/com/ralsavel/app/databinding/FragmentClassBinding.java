package com.ralsavel.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.ralsavel.app.R;
import com.youth.banner.Banner;

/**
 * This class holds all view bindings from the fragment_class layout.
 */
public abstract class FragmentClassBinding extends ViewDataBinding {

    /**
     * The view fields are final. They are set once by the constructor and never reassigned.
     */
    @NonNull
    public final Banner banner;
    @NonNull
    public final SwipeRefreshLayout mRefresh;
    @NonNull
    public final TextView mSearchTv;
    @NonNull
    public final QMUITabSegment mTabSegment;
    @NonNull
    public final RecyclerView recyclerClinical;
    @NonNull
    public final RecyclerView recyclerFamous;
    @NonNull
    public final RecyclerView recyclerViewGoodClass;
    @NonNull
    public final RecyclerView recyclerViewMeeting;
    @NonNull
    public final RecyclerView recyclerViewOpenClass;
    /**
     * rootView is a container inside the layout, not the layout root that getRoot() returns.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final TextView txtDakagongkaikeMore;
    @NonNull
    public final TextView txtHaokexinshangMore;
    @NonNull
    public final TextView txtJingcaihuiyiMore;
    @NonNull
    public final TextView txtLinchuangMore;
    @NonNull
    public final TextView txtMingjiazhuanlanMore;

    /**
     * Binds the views of fragment_class under <code>viewRoot</code>.
     *
     * @param viewRoot      View root of the already inflated layout.
     * @return The bound views.
     */
    @NonNull
    public static FragmentClassBinding bind(@NonNull View viewRoot) {
        // This uses the default DataBindingComponent from DataBindingUtil.
        return bind(viewRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Binds the views of fragment_class under <code>viewRoot</code>.
     *
     * @param viewRoot      View root of the already inflated layout.
     * @param bindingComponent The bindingComponent to associate with the ViewDataBinding instance.
     * @return The bound views.
     */
    @NonNull
    @Deprecated
    public static FragmentClassBinding bind(@NonNull View viewRoot, @Nullable Object bindingComponent) {
        // The layout id tells the base bind which binding to build for viewRoot. The result is
        // cast to this type.
        return (FragmentClassBinding)bind(bindingComponent, viewRoot, R.layout.fragment_class);
    }

    /**
     * Inflates the views in fragment_class into a new View, then binds to all of the child views.
     *
     * @param inflater The inflater used to inflate the view. Must not be null.
     * @return The bound views.
     */
    @NonNull
    public static FragmentClassBinding inflate(@NonNull LayoutInflater inflater) {
        // This delegates with the default component and no parent, so the root comes back
        // detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the views in fragment_class into a new View, then binds to all of the child views.
     *
     * @param inflater The inflater used to inflate the view. Must not be null.
     * @param bindingComponent The bindingComponent to associate with the ViewDataBinding instance.
     * @return The bound views.
     */
    @NonNull
    @Deprecated
    public static FragmentClassBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToParent false, the root is not attached and gets no layout
        // params from a parent. The caller must add it to a window or view group.
        return ViewDataBinding.<FragmentClassBinding>inflateInternal(inflater, R.layout.fragment_class, null, false, bindingComponent);
    }

    /**
     * Inflates the views in fragment_class into the <code>viewRoot</code>.
     *
     * @param inflater The inflater used to inflate the view. Must not be null.
     * @param viewRoot The view group to attach the inflated view to.
     * @param attachToParent True to inline the inflated views into the <code>viewRoot</code>.
     * If false, the returned view is not attached.
     * @return The bound views.
     */
    @NonNull
    public static FragmentClassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewRoot, boolean attachToParent) {
        // This is the same as the four-argument form, using the default DataBindingComponent.
        return inflate(inflater, viewRoot, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the views in fragment_class into the <code>viewRoot</code>.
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
    public static FragmentClassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewRoot, boolean attachToParent, @Nullable Object bindingComponent) {
        // When viewRoot is null there is no parent to attach to, so attachToParent has no effect.
        return ViewDataBinding.<FragmentClassBinding>inflateInternal(inflater, R.layout.fragment_class, viewRoot, attachToParent, bindingComponent);
    }

    /**
     * localFieldCount is the number of observable fields the subclass watches. It goes to
     * ViewDataBinding before the view fields are stored.
     */
    protected FragmentClassBinding(Object bindingComponent, View root, int localFieldCount
        , Banner banner
        , SwipeRefreshLayout mRefresh
        , TextView mSearchTv
        , QMUITabSegment mTabSegment
        , RecyclerView recyclerClinical
        , RecyclerView recyclerFamous
        , RecyclerView recyclerViewGoodClass
        , RecyclerView recyclerViewMeeting
        , RecyclerView recyclerViewOpenClass
        , LinearLayout rootView
        , TextView txtDakagongkaikeMore
        , TextView txtHaokexinshangMore
        , TextView txtJingcaihuiyiMore
        , TextView txtLinchuangMore
        , TextView txtMingjiazhuanlanMore
    ) {
        super(bindingComponent, root, localFieldCount);
        this.banner = banner;
        this.mRefresh = mRefresh;
        this.mSearchTv = mSearchTv;
        this.mTabSegment = mTabSegment;
        this.recyclerClinical = recyclerClinical;
        this.recyclerFamous = recyclerFamous;
        this.recyclerViewGoodClass = recyclerViewGoodClass;
        this.recyclerViewMeeting = recyclerViewMeeting;
        this.recyclerViewOpenClass = recyclerViewOpenClass;
        this.rootView = rootView;
        this.txtDakagongkaikeMore = txtDakagongkaikeMore;
        this.txtHaokexinshangMore = txtHaokexinshangMore;
        this.txtJingcaihuiyiMore = txtJingcaihuiyiMore;
        this.txtLinchuangMore = txtLinchuangMore;
        this.txtMingjiazhuanlanMore = txtMingjiazhuanlanMore;
    }
}
