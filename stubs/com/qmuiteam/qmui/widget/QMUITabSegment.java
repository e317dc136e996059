// Stands in for QMUI 1.x's QMUITabSegment, which QMUI 2.0.1 (the served version) no longer has: a row of text tabs,
// fixed (equal widths) or scrollable, with an optional indicator line under (or over) the selected tab, tied to a
// ViewPager both ways; listeners hear selection, reselection and double taps.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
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

public class QMUITabSegment extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;
    private static final long DOUBLE_TAP_MS = 300;

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }

    public static class Tab {
        private final CharSequence mText;

        public Tab(CharSequence text) {
            mText = text;
        }

        public CharSequence getText() {
            return mText;
        }
    }

    private final LinearLayout mContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private int mMode = MODE_FIXED;
    private int mCurrent = -1;
    private int mNormalColor = 0xFF666666;
    private int mSelectedColor = 0xFF333333;
    private boolean mHasIndicator = true;
    private boolean mIndicatorTop;
    private boolean mIndicatorWidthAdjustContent = true;
    private int mTextSizePx;
    private int mItemSpace;
    private ViewPager mPager;
    private long mLastClickTime;
    private int mLastClickIndex = -1;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    /**
     * Only the AttributeSet goes to the superclass here, so the QMUITabSegment XML attributes that
     * QMUI reads (mode, indicator, spacing and the like) have no effect in this stub; such
     * settings have to be made through the setters.
     */
    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        float density = context.getResources().getDisplayMetrics().density;
        mTextSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics());
        mItemSpace = (int) (16 * density);
        mIndicatorPaint.setStrokeWidth(2 * density);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDefaultNormalColor(int color) {
        mNormalColor = color;
        refreshColors();
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
        refreshColors();
    }

    public void setHasIndicator(boolean hasIndicator) {
        mHasIndicator = hasIndicator;
        invalidate();
    }

    /** true puts the indicator along the top edge, false along the bottom. */
    public void setIndicatorPosition(boolean isTop) {
        mIndicatorTop = isTop;
        invalidate();
    }

    /** true makes the indicator as wide as the tab's text, false as wide as the tab. */
    public void setIndicatorWidthAdjustContent(boolean adjust) {
        mIndicatorWidthAdjustContent = adjust;
        invalidate();
    }

    public void setTabTextSize(int textSizePx) {
        mTextSizePx = textSizePx;
        rebuild();
    }

    public void setItemSpaceInScrollMode(int itemSpaceInScrollMode) {
        mItemSpace = itemSpaceInScrollMode;
        rebuild();
    }

    public void setMode(int mode) {
        mMode = mode;
        rebuild();
    }

    public QMUITabSegment addTab(Tab tab) {
        mTabs.add(tab);
        rebuild();
        return this;
    }

    /** Drops every tab and the selection. */
    public void reset() {
        mTabs.clear();
        mCurrent = -1;
        rebuild();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    /** Rebuilds the tab views from the tabs added, keeping (or taking the pager's) selection. */
    public void notifyDataChanged() {
        rebuild();
        int want = mPager != null ? mPager.getCurrentItem() : mCurrent;
        if (want >= 0 && want < mTabs.size()) selectTab(want);
    }

    /**
     * Unlike QMUI, which also watches the adapter and rebuilds the tabs when its data changes,
     * this stub copies the adapter's titles only once, so after the adapter changes the tabs must
     * be refreshed by hand, for example through notifyDataChanged.
     */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        mPager = viewPager;
        if (viewPager == null) return;
        PagerAdapter adapter = viewPager.getAdapter();
        if (useAdapterTitle && adapter != null) {
            mTabs.clear();
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                mTabs.add(new Tab(title == null ? "" : title));
            }
            rebuild();
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != mCurrent && position < mTabs.size()) selectTab(position);
            }
        });
        int current = viewPager.getCurrentItem();
        if (current < mTabs.size()) selectTab(current);
    }

    public void selectTab(int index) {
        if (index < 0 || index >= mTabs.size()) return;
        if (index == mCurrent) {
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onTabReselected(index);
            return;
        }
        int old = mCurrent;
        mCurrent = index;
        refreshColors();
        scrollToTab(index);
        invalidate();
        if (mPager != null && mPager.getCurrentItem() != index) mPager.setCurrentItem(index, false);
        for (OnTabSelectedListener l : new ArrayList<>(mListeners)) {
            if (old >= 0) l.onTabUnselected(old);
            l.onTabSelected(index);
        }
    }

    private void rebuild() {
        mContainer.removeAllViews();
        for (int i = 0; i < mTabs.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(mTabs.get(i).getText());
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine();
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizePx);
            LinearLayout.LayoutParams lp;
            if (mMode == MODE_FIXED) {
                lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                if (i > 0) lp.leftMargin = mItemSpace;
            }
            tv.setOnClickListener(v -> onTabClick(index));
            mContainer.addView(tv, lp);
        }
        if (mCurrent >= mTabs.size()) mCurrent = -1;
        refreshColors();
        invalidate();
    }

    private void onTabClick(int index) {
        long now = System.currentTimeMillis();
        if (index == mLastClickIndex && now - mLastClickTime < DOUBLE_TAP_MS) {
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) l.onDoubleTap(index);
            mLastClickTime = 0;
            return;
        }
        mLastClickIndex = index;
        mLastClickTime = now;
        selectTab(index);
    }

    private void refreshColors() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ((TextView) mContainer.getChildAt(i)).setTextColor(i == mCurrent ? mSelectedColor : mNormalColor);
        }
    }

    private void scrollToTab(int index) {
        View tab = mContainer.getChildAt(index);
        if (tab == null || mMode == MODE_FIXED) return;
        post(() -> smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mHasIndicator || mCurrent < 0 || mCurrent >= mContainer.getChildCount()) return;
        TextView tab = (TextView) mContainer.getChildAt(mCurrent);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mIndicatorWidthAdjustContent) {
            float textWidth = tab.getPaint().measureText(tab.getText().toString());
            left = tab.getLeft() + (tab.getWidth() - textWidth) / 2f;
            right = left + textWidth;
        }
        float half = mIndicatorPaint.getStrokeWidth() / 2f;
        float y = mIndicatorTop ? half : getHeight() - half;
        mIndicatorPaint.setColor(mSelectedColor);
        canvas.drawLine(left, y, right, y, mIndicatorPaint);
    }
}
