/*
 * Binds the fragment_class views. The public constructor has mapBindings walk the inflated tree
 * once and fill a 16-entry array by the slot numbers in sViewsWithIds. The private constructor
 * passes those views to the base class fields, tags the root and marks the binding dirty. With no
 * variables, the dirty flag alone drives invalidateAll, hasPendingBindings and executeBindings.
 */
package com.ralsavel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.ralsavel.app.R;
import com.youth.banner.Banner;

/**
 * fragment_class has no variables or expressions, so the binding state is one dirty flag.
 */
public class FragmentClassBindingImpl extends FragmentClassBinding  {

    /**
     * With no included layouts, mapBindings finds views only through the id-to-slot map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the fifteen ids take slots 1 to 15, in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mSearchTv, 1);
        sViewsWithIds.put(R.id.mRefresh, 2);
        sViewsWithIds.put(R.id.rootView, 3);
        sViewsWithIds.put(R.id.banner, 4);
        sViewsWithIds.put(R.id.txtHaokexinshangMore, 5);
        sViewsWithIds.put(R.id.recyclerViewGoodClass, 6);
        sViewsWithIds.put(R.id.txtDakagongkaikeMore, 7);
        sViewsWithIds.put(R.id.recyclerViewOpenClass, 8);
        sViewsWithIds.put(R.id.txtJingcaihuiyiMore, 9);
        sViewsWithIds.put(R.id.mTabSegment, 10);
        sViewsWithIds.put(R.id.recyclerViewMeeting, 11);
        sViewsWithIds.put(R.id.txtMingjiazhuanlanMore, 12);
        sViewsWithIds.put(R.id.recyclerFamous, 13);
        sViewsWithIds.put(R.id.txtLinchuangMore, 14);
        sViewsWithIds.put(R.id.recyclerClinical, 15);
    }
    /**
     * Slot 0, the view at the top of the layout, held apart from the base class fields.
     */
    @NonNull
    private final LinearLayout rootLayout;

    public FragmentClassBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots are the root plus 15 mapped views. Any new map entry needs this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentClassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These follow the base constructor's order, not slot order: banner (slot 4) comes first.
        super(bindingComponent, root, 0
            , (Banner) bindings[4]
            , (SwipeRefreshLayout) bindings[2]
            , (TextView) bindings[1]
            , (QMUITabSegment) bindings[10]
            , (RecyclerView) bindings[15]
            , (RecyclerView) bindings[13]
            , (RecyclerView) bindings[6]
            , (RecyclerView) bindings[11]
            , (RecyclerView) bindings[8]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            , (TextView) bindings[14]
            , (TextView) bindings[12]
            );
        // The root's binding tag has served mapBindings and is cleared. setRootTag then records
        // this binding on root, so DataBindingUtil can return it for that view later.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending; only bit 0 is in use.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, when the field starts at all ones, until executeBindings
            // sets it to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable id is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed field is registered, so a change never marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // the layout has no binding expressions, so only the dirty flag is cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
