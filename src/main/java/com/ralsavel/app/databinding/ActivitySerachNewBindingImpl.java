/*
 * Connects the search box, cancel text, titles and two flow layouts of the activity_serach_new
 * layout to the typed fields of ActivitySerachNewBinding, and the layout has no data variables.
 * The constructor has mapBindings collect the views into an 8-slot array. It casts each slot into
 * the superclass constructor and marks the binding dirty. The framework's later executeBindings
 * pass only clears that flag.
 */
package com.ralsavel.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.ralsavel.app.R;
import com.zhy.view.flowlayout.FlowLayout;

public class ActivitySerachNewBindingImpl extends ActivitySerachNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The seven ids fill slots 1 to 7 after the root in slot 0, which is why mapBindings is
        // asked for 8 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mCancelTv, 1);
        sViewsWithIds.put(R.id.mSearchTv, 2);
        sViewsWithIds.put(R.id.txtHotSearchTitle, 3);
        sViewsWithIds.put(R.id.flowLayoutHotSearch, 4);
        sViewsWithIds.put(R.id.txtHisSearchTitle, 5);
        sViewsWithIds.put(R.id.txtHisClear, 6);
        sViewsWithIds.put(R.id.flowLayoutHisSearch, 7);
    }
    @NonNull
    private final QMUIWindowInsetLayout rootLayout;

    public ActivitySerachNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivitySerachNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass fields, not the slots. For example, bindings[7] becomes
        // flowLayoutHisSearch and bindings[4] becomes flowLayoutHotSearch. Slot 2 must hold an
        // AppCompatEditText, or this cast throws.
        super(bindingComponent, root, 0
            , (FlowLayout) bindings[7]
            , (FlowLayout) bindings[4]
            , (TextView) bindings[1]
            , (AppCompatEditText) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        // Slot 0 is the root view, and its layout tag is cleared once mapping is done.
        this.rootLayout = (QMUIWindowInsetLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view, so binding that view again returns this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks work pending, and one bit is enough with no expressions
                // to track.
                mDirtyFlags = 0x1L;
        }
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
