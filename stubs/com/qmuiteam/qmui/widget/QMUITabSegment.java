// Stand-in for the QMUI 1.x tab segment (com.qmuiteam.qmui.widget.QMUITabSegment), not served here: QMUI 2.x moved and rewrote it; this is a plain working tab bar.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs sharing the width (scrolling when they do not fit). Tabs are added with addTab and
 * shown by notifyDataChanged (or setupWithViewPager). Each tab view carries its index as tag and
 * mTabOnClickListener as click listener; by default a click selects the tab. The selected tab
 * takes the selected colour (and its selected icon) and, if enabled, an indicator bar.
 */
public class QMUITabSegment extends HorizontalScrollView {
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mSelectedListeners = new ArrayList<>();
    private TabContainer mContainer;
    private int mSelectedIndex = -1;
    private int mDefaultNormalColor = 0xFF666666;
    private int mDefaultSelectedColor = 0xFF1E88E5;
    private int mTabTextSize;
    private boolean mHasIndicator;
    private boolean mIndicatorTop = false;
    private boolean mIndicatorWidthAdjustContent = true;
    private Drawable mIndicatorDrawable;
    private OnTabClickListener mOnTabClickListener;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private OnTabSelectedListener mViewPagerSelectedListener;

    /**
     * Click listener of every tab view (whose tag is its Integer index). Subclasses may replace
     * it before the tabs are built.
     */
    protected View.OnClickListener mTabOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            if (mOnTabClickListener != null) {
                mOnTabClickListener.onTabClick(index);
            }
            selectTab(index, false, true);
        }
    };

    public QMUITabSegment(Context context) {
        this(context, true);
    }

    public QMUITabSegment(Context context, boolean hasIndicator) {
        super(context);
        init(context, hasIndicator);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUITabSegment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // app:qmui_tab_has_indicator="false" in a layout turns the indicator off
        TypedArray array = context.obtainStyledAttributes(attrs, com.qmuiteam.qmui.R.styleable.QMUITabSegment, defStyleAttr, 0);
        boolean hasIndicator = array.getBoolean(com.qmuiteam.qmui.R.styleable.QMUITabSegment_qmui_tab_has_indicator, true);
        array.recycle();
        init(context, hasIndicator);
    }

    private void init(Context context, boolean hasIndicator) {
        mHasIndicator = hasIndicator;
        mTabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mContainer = new TabContainer(context);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public QMUITabSegment addTab(Tab tab) {
        mTabs.add(tab);
        return this;
    }

    /**
     * Builds the tab views from the tabs added so far.
     */
    public void notifyDataChanged() {
        mContainer.removeAllViews();
        if (mSelectedIndex >= mTabs.size()) {
            mSelectedIndex = -1;
        }
        for (int i = 0; i < mTabs.size(); i++) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            int padding = dp(8);
            view.setPadding(padding, padding, padding, padding);
            view.setCompoundDrawablePadding(dp(2));
            view.setText(mTabs.get(i).text);
            view.setTag(i);
            view.setOnClickListener(mTabOnClickListener);
            mContainer.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabViews();
    }

    private void updateTabViews() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            TextView view = (TextView) mContainer.getChildAt(i);
            Tab tab = mTabs.get(i);
            boolean selected = i == mSelectedIndex;
            int color = selected ? mDefaultSelectedColor : mDefaultNormalColor;
            view.setTextColor(color);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
            Drawable icon = selected && tab.selectedIcon != null ? tab.selectedIcon : tab.normalIcon;
            if (icon != null && tab.dynamicChangeIconColor) {
                icon = icon.mutate();
                icon.setTint(color);
            }
            view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }
        mContainer.invalidate();
    }

    public void selectTab(int index) {
        selectTab(index, false, false);
    }

    /**
     * Selects the tab and tells the listeners; selecting the selected tab again reports it as
     * reselected. Out-of-range indexes are ignored.
     */
    public void selectTab(int index, boolean noAnimation, boolean fromTabClick) {
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        List<OnTabSelectedListener> listeners = new ArrayList<>(mSelectedListeners);
        if (index == mSelectedIndex) {
            for (OnTabSelectedListener listener : listeners) {
                listener.onTabReselected(index);
            }
            return;
        }
        int previous = mSelectedIndex;
        mSelectedIndex = index;
        updateTabViews();
        if (index < mContainer.getChildCount()) {
            View view = mContainer.getChildAt(index);
            if (noAnimation) {
                scrollTo(view.getLeft(), 0);
            } else {
                smoothScrollTo(view.getLeft(), 0);
            }
        }
        for (OnTabSelectedListener listener : listeners) {
            if (previous != -1) {
                listener.onTabUnselected(previous);
            }
            listener.onTabSelected(index);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mSelectedListeners.contains(listener)) {
            mSelectedListeners.add(listener);
        }
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        mOnTabClickListener = onTabClickListener;
    }

    /**
     * Keeps the pager's page and the selected tab in step both ways. With useAdapterTitle the tabs
     * are rebuilt from the adapter's page titles, otherwise the tabs added before are kept.
     */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        if (mViewPager != null && mPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        if (mViewPagerSelectedListener != null) {
            mSelectedListeners.remove(mViewPagerSelectedListener);
        }
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != mSelectedIndex) {
                    selectTab(position, false, false);
                }
            }
        };
        viewPager.addOnPageChangeListener(mPageChangeListener);
        mViewPagerSelectedListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                if (mViewPager != null && mViewPager.getCurrentItem() != index) {
                    mViewPager.setCurrentItem(index, false);
                }
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
            }

            @Override
            public void onDoubleTap(int index) {
            }
        };
        addOnTabSelectedListener(mViewPagerSelectedListener);
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null && useAdapterTitle) {
            mTabs.clear();
            for (int i = 0; i < adapter.getCount(); i++) {
                mTabs.add(new Tab(adapter.getPageTitle(i)));
            }
        }
        notifyDataChanged();
        if (adapter != null && adapter.getCount() > 0) {
            selectTab(viewPager.getCurrentItem(), true, false);
        }
    }

    public void setDefaultNormalColor(int color) {
        mDefaultNormalColor = color;
        updateTabViews();
    }

    public int getDefaultNormalColor() {
        return mDefaultNormalColor;
    }

    public void setDefaultSelectedColor(int color) {
        mDefaultSelectedColor = color;
        updateTabViews();
    }

    public int getDefaultSelectedColor() {
        return mDefaultSelectedColor;
    }

    public void setTabTextSize(int tabTextSize) {
        mTabTextSize = tabTextSize;
        updateTabViews();
    }

    public void setHasIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
        mContainer.invalidate();
    }

    public void setIndicatorDrawable(Drawable indicatorDrawable) {
        mIndicatorDrawable = indicatorDrawable;
        mContainer.invalidate();
    }

    /**
     * true puts the indicator above the tabs, false below them.
     */
    public void setIndicatorPosition(boolean isIndicatorTop) {
        mIndicatorTop = isIndicatorTop;
        mContainer.invalidate();
    }

    /**
     * true makes the indicator as wide as the tab's text, false as wide as the tab.
     */
    public void setIndicatorWidthAdjustContent(boolean indicatorWidthAdjustContent) {
        mIndicatorWidthAdjustContent = indicatorWidthAdjustContent;
        mContainer.invalidate();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Lays the tab views out in a row and draws the indicator under (or over) the selected one.
     */
    private class TabContainer extends LinearLayout {
        private final Paint mPaint = new Paint();

        TabContainer(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (!mHasIndicator || mSelectedIndex < 0 || mSelectedIndex >= getChildCount()) {
                return;
            }
            TextView tab = (TextView) getChildAt(mSelectedIndex);
            int left = tab.getLeft();
            int right = tab.getRight();
            if (mIndicatorWidthAdjustContent) {
                int textWidth = (int) tab.getPaint().measureText(String.valueOf(tab.getText()));
                int center = (left + right) / 2;
                left = center - textWidth / 2;
                right = left + textWidth;
            }
            int height = mIndicatorDrawable != null && mIndicatorDrawable.getIntrinsicHeight() > 0
                    ? mIndicatorDrawable.getIntrinsicHeight() : dp(2);
            int top = mIndicatorTop ? 0 : getHeight() - height;
            if (mIndicatorDrawable != null) {
                mIndicatorDrawable.setBounds(left, top, right, top + height);
                mIndicatorDrawable.draw(canvas);
            } else {
                mPaint.setColor(mDefaultSelectedColor);
                canvas.drawRect(left, top, right, top + height, mPaint);
            }
        }
    }

    public static class Tab {
        private final CharSequence text;
        private final Drawable normalIcon;
        private final Drawable selectedIcon;
        private final boolean dynamicChangeIconColor;

        public Tab(CharSequence text) {
            this(null, null, text, false);
        }

        /**
         * A tab showing the icon above its text; selectedIcon replaces normalIcon while the tab is
         * selected. With dynamicChangeIconColor the icon is tinted with the text colour.
         */
        public Tab(Drawable normalIcon, Drawable selectedIcon, CharSequence text, boolean dynamicChangeIconColor) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.text = text;
            this.dynamicChangeIconColor = dynamicChangeIconColor;
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }
}
