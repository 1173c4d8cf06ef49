/*
 * Connects the top bar, tab segment and list views of the activity_open_class layout to the typed
 * fields of ActivityOpenClassBinding, and the layout has no data variables. mapBindings fills a
 * 4-slot array, the private constructor casts the slots into the superclass, and invalidateAll
 * sets mDirtyFlags. The scheduled executeBindings pass then clears mDirtyFlags again.
 */
package com.ralsavel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.ralsavel.app.R;

public class ActivityOpenClassBindingImpl extends ActivityOpenClassBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots start at 1 because slot 0 belongs to the root layout, so three ids need an array
        // of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mTabSegment, 1);
        sViewsWithIds.put(R.id.recyclerViewClass, 2);
        sViewsWithIds.put(R.id.topBar, 3);
    }
    @NonNull
    private final QMUIWindowInsetLayout rootLayout;

    public ActivityOpenClassBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityOpenClassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in superclass field order, not slot order: bindings[3] from R.id.topBar
        // becomes barLayout. Each cast throws ClassCastException if the layout places a view of
        // another type under that id.
        super(bindingComponent, root, 0
            , (QMUITopBarLayout) bindings[3]
            , (QMUITabSegment) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.rootLayout = (QMUIWindowInsetLayout) bindings[0];
        // The root's layout tag served only for mapping, so it is cleared here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules a binding pass, and until that pass runs, hasPendingBindings returns true.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
