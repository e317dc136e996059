/*
 * Keeps tab models in mTabs and their TextViews in mContainer. notifyDataChanged turns the models
 * into views, so addTab and changes to text size or scroll spacing appear only after it runs;
 * setMode calls it itself. selectTab is the single path for a selection change: it stores
 * mSelectedIndex, restyles the tabs, moves the bound pager, notifies the listeners and, in scroll
 * mode, centres the tab. Pager page changes and tab clicks both feed selectTab, and its index
 * checks keep the two from looping. onDraw paints the indicator from the selected child's current
 * bounds.
 */
package com.pelvitec.two.zero.yun.basiclib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs with an optional indicator line, bound to a ViewPager: selecting a tab turns
 * the page and turning the page selects the tab. MODE_FIXED shares the width equally between the
 * tabs; MODE_SCROLLABLE lays them side by side (itemSpaceInScrollMode apart) and scrolls.
 */
public class TabSegment extends HorizontalScrollView {

    /**
     * notifyDataChanged gives every value except MODE_FIXED the wrap-content layout, but selectTab
     * auto-scrolls only for MODE_SCROLLABLE.
     */
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public static class Tab {
        private final CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }

        public CharSequence getText() {
            return text;
        }
    }

    /**
     * onTabReselected fires when selectTab gets the index that is already selected. onDoubleTap
     * fires when the selected tab is clicked again within 300 ms.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    /**
     * After notifyDataChanged, its children are TextViews in mTabs order; updateTabStyles and
     * onDraw cast each child to TextView.
     */
    private final LinearLayout mContainer;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mSelectedListeners = new ArrayList<>();
    private OnTabClickListener mOnTabClickListener;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The colour setters do not restyle existing views; the new colours appear at the next
     * updateTabStyles, which runs on a selection change or a rebuild.
     */
    private int mNormalColor = 0xff999999;
    private int mSelectedColor = 0xff333333;
    private boolean mHasIndicator = true;
    private boolean mIndicatorTop = false;
    private boolean mIndicatorWidthAdjustContent = true;
    private int mIndicatorHeight;
    private int mTabTextSize;
    private boolean mTabTextBold = false;
    private int mMode = MODE_FIXED;
    private int mItemSpaceInScrollMode;
    /**
     * -1 means nothing is selected; reset returns to it without notifying the listeners.
     */
    private int mSelectedIndex = -1;
    private ViewPager mViewPager;
    /**
     * Wall-clock time of the previous tab click, in ms, updated on every click for the double-tap
     * check.
     */
    private long mLastClickTime;

    public TabSegment(Context context) {
        this(context, null);
    }

    public TabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the container to at least the viewport width, which MODE_FIXED's weighted
        // children need to split the whole bar.
        setFillViewport(true);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorHeight = QMUIDisplayHelper.dp2px(context, 2);
        mTabTextSize = QMUIDisplayHelper.sp2px(context, 14);
        mItemSpaceInScrollMode = QMUIDisplayHelper.dp2px(context, 10);
        // ViewGroups skip onDraw by default; without this the indicator would never be painted.
        setWillNotDraw(false);
    }

    public void reset() {
        mTabs.clear();
        mContainer.removeAllViews();
        mSelectedIndex = -1;
    }

    public TabSegment addTab(Tab tab) {
        mTabs.add(tab);
        return this;
    }

    public void setDefaultNormalColor(int color) {
        mNormalColor = color;
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
    }

    public void setHasIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
        invalidate();
    }

    /** true puts the indicator above the text, false below it */
    public void setIndicatorPosition(boolean top) {
        mIndicatorTop = top;
        invalidate();
    }

    /** true makes the indicator as wide as the tab's text, false as wide as the tab */
    public void setIndicatorWidthAdjustContent(boolean adjustContent) {
        mIndicatorWidthAdjustContent = adjustContent;
        invalidate();
    }

    /** text size in px */
    public void setTabTextSize(int size) {
        // Read only when notifyDataChanged builds views, so existing tabs keep their old size
        // until then.
        mTabTextSize = size;
    }

    public boolean getTabTextBold() {
        return mTabTextBold;
    }

    public void setTabTextBold(boolean bold) {
        mTabTextBold = bold;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        mMode = mode;
        notifyDataChanged();
    }

    public void setItemSpaceInScrollMode(int space) {
        mItemSpaceInScrollMode = space;
    }

    /**
     * No duplicate check: a listener added twice is called twice.
     */
    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mSelectedListeners.add(listener);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Binds the pager. With useAdapterTitle the tabs are rebuilt from the adapter's page titles;
     * otherwise the tabs added by hand are kept.
     */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        // Stored before the null check, so a null argument stops selectTab from moving an earlier
        // pager.
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        // Without an adapter, or with useAdapterTitle false, the hand-added tabs stay. A null page
        // title becomes an empty tab.
        if (useAdapterTitle && viewPager.getAdapter() != null) {
            reset();
            for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
                CharSequence title = viewPager.getAdapter().getPageTitle(i);
                addTab(new Tab(title == null ? "" : title));
            }
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // When selectTab moved the pager, mSelectedIndex already equals the position, so
                // the callback does not re-enter selectTab.
                if (position != mSelectedIndex) {
                    selectTab(position);
                }
            }
        });
        // Views are built first so that the selectTab call below has children to style. An
        // out-of-range current item, as with no tabs, is ignored there.
        notifyDataChanged();
        selectTab(viewPager.getCurrentItem());
    }

    /** Rebuilds the tab views from the tabs added so far, keeping the selection. */
    public void notifyDataChanged() {
        mContainer.removeAllViews();
        for (int i = 0; i < mTabs.size(); i++) {
            final int index = i;
            TextView textView = new TextView(getContext());
            textView.setText(mTabs.get(i).getText());
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            // Uses pixels because mTabTextSize is already in px (sp2px above).
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
            LinearLayout.LayoutParams lp;
            if (mMode == MODE_FIXED) {
                // Width 0 with weight 1 gives equal shares; for example, 3 tabs in 360 px get 120
                // px each.
                lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Space only between tabs: 4 tabs get 3 gaps of mItemSpaceInScrollMode.
                lp.leftMargin = i == 0 ? 0 : mItemSpaceInScrollMode;
            }
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabViewClick(index);
                }
            });
            mContainer.addView(textView, lp);
        }
        updateTabStyles();
    }

    private void onTabViewClick(int index) {
        if (mOnTabClickListener != null) {
            mOnTabClickListener.onTabClick(index);
        }
        long now = System.currentTimeMillis();
        // For example, a second click on the selected tab 250 ms after the first fires
        // onDoubleTap, then onTabReselected through selectTab. A click on another tab never
        // counts, because mSelectedIndex still holds the old index here.
        if (index == mSelectedIndex && now - mLastClickTime < 300) {
            // Iterating a copy lets a listener add listeners during the callback without a
            // ConcurrentModificationException.
            for (OnTabSelectedListener l : new ArrayList<>(mSelectedListeners)) {
                l.onDoubleTap(index);
            }
        }
        mLastClickTime = now;
        selectTab(index);
    }

    public void selectTab(int index) {
        // Ignores -1, any index when there are no tabs, and indexes past the end.
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        int previous = mSelectedIndex;
        if (previous == index) {
            for (OnTabSelectedListener l : new ArrayList<>(mSelectedListeners)) {
                l.onTabReselected(index);
            }
            return;
        }
        // Stored before the pager moves, which is what the check in onPageSelected relies on.
        mSelectedIndex = index;
        updateTabStyles();
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index, false);
        }
        for (OnTabSelectedListener l : new ArrayList<>(mSelectedListeners)) {
            // Each listener gets onTabUnselected for the old tab before onTabSelected for the new
            // one; the first selection has no unselect.
            if (previous >= 0) {
                l.onTabUnselected(previous);
            }
            l.onTabSelected(index);
        }
        // mTabs can hold more entries than there are views until notifyDataChanged runs, so the
        // view index is checked separately.
        if (mMode == MODE_SCROLLABLE && index < mContainer.getChildCount()) {
            final View tab = mContainer.getChildAt(index);
            // Posted, so the tab's bounds are read when the runnable runs rather than now, which
            // matters right after notifyDataChanged has added views that are not yet laid out.
            post(new Runnable() {
                @Override
                public void run() {
                    // Centres the tab. For example, left 400 and width 100 in a 300 px bar scroll
                    // to 400 - 100 = 300; near the start, max clamps the value to 0.
                    smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
                }
            });
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            TextView textView = (TextView) mContainer.getChildAt(i);
            boolean selected = i == mSelectedIndex;
            textView.setTextColor(selected ? mSelectedColor : mNormalColor);
            textView.setTypeface(null, selected && mTabTextBold ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Also skips drawing when the selection points past the views that exist.
        if (!mHasIndicator || mSelectedIndex < 0 || mSelectedIndex >= mContainer.getChildCount()) {
            return;
        }
        TextView tab = (TextView) mContainer.getChildAt(mSelectedIndex);
        int left = tab.getLeft();
        int right = tab.getRight();
        // Narrows the indicator to the text around the tab centre. For example, a tab from 100 to
        // 300 with 60 px of text gives 170 to 230.
        if (mIndicatorWidthAdjustContent) {
            float textWidth = tab.getPaint().measureText(tab.getText().toString());
            int center = (left + right) / 2;
            left = (int) (center - textWidth / 2);
            right = (int) (center + textWidth / 2);
        }
        // With a 48 px bar and a 2 px indicator, the bottom line covers 46 to 48.
        int top = mIndicatorTop ? 0 : getHeight() - mIndicatorHeight;
        mIndicatorPaint.setColor(mSelectedColor);
        canvas.drawRect(left, top, right, top + mIndicatorHeight, mIndicatorPaint);
    }
}
