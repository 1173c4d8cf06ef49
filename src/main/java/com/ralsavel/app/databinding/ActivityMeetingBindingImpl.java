/*
 * Connects the top bar, tab segment and list views of the activity_meeting layout to the typed
 * fields of ActivityMeetingBinding, and the layout has no data variables. The constructor maps the
 * views into a 4-slot array and passes them to the superclass. It then marks the binding dirty, so
 * the framework schedules executeBindings, which only resets mDirtyFlags.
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

public class ActivityMeetingBindingImpl extends ActivityMeetingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the three ids take slots 1 to 3 and mapBindings is given a count
        // of 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mTabSegment, 1);
        sViewsWithIds.put(R.id.recyclerViewClass, 2);
        sViewsWithIds.put(R.id.topBar, 3);
    }
    @NonNull
    private final QMUIWindowInsetLayout rootLayout;

    public ActivityMeetingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityMeetingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass field order. Slot 3, which holds the topBar id,
        // becomes barLayout, then slot 1 becomes mTabSegment and slot 2 becomes recyclerViewClass.
        super(bindingComponent, root, 0
            , (QMUITopBarLayout) bindings[3]
            , (QMUITabSegment) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.rootLayout = (QMUIWindowInsetLayout) bindings[0];
        // Clears the root's layout tag, which mapBindings needed only to recognise this root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so
        // hasPendingBindings stays true until that pass clears the flag.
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
