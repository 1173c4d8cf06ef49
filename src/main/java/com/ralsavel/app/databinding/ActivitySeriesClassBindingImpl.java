/*
 * Connects the top bar and list views of the activity_series_class layout to the typed fields of
 * ActivitySeriesClassBinding, and the layout has no data variables. mapBindings gathers the views
 * into a 3-slot array, the private constructor casts the slots into the superclass, and the
 * binding is marked dirty. executeBindings then only clears mDirtyFlags.
 */
package com.ralsavel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.ralsavel.app.R;

public class ActivitySeriesClassBindingImpl extends ActivitySeriesClassBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the two ids take slots 1 and 2 and mapBindings is given a count
        // of 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerViewClass, 1);
        sViewsWithIds.put(R.id.topBar, 2);
    }
    @NonNull
    private final QMUIWindowInsetLayout rootLayout;

    public ActivitySeriesClassBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivitySeriesClassBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass field order puts bindings[2], found by R.id.topBar, first as barLayout, then
        // bindings[1] as recyclerViewClass. The 0 means no observable fields, so onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (QMUITopBarLayout) bindings[2]
            , (RecyclerView) bindings[1]
            );
        this.rootLayout = (QMUIWindowInsetLayout) bindings[0];
        // Clears the root's layout tag, which was needed only while the views were mapped.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The binding pass runs later, and hasPendingBindings stays true until it resets the flag.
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
