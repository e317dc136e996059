// Stands in for IndefinitePagerIndicator (com.rbrooks.indefinitepagerindicator, not served by Maven Central): a row
// of dots for a ViewPager's pages, the current one highlighted; with many pages only a window of dots around the
// current one shows, the outer ones smaller.
package com.rbrooks.indefinitepagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class IndefinitePagerIndicator extends View {
    private static final int MAX_DOTS = 5;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private ViewPager mPager;
    private int mCurrent;
    private float mOffset;

    public IndefinitePagerIndicator(Context context) {
        this(context, null);
    }

    /**
     * The XML attributes the library reads (dot count, radii, colours, spacing) are ignored in
     * this stub, which always shows at most five dots 16 dp apart in fixed shades of white.
     */
    public IndefinitePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void attachToViewPager(ViewPager viewPager) {
        mPager = viewPager;
        if (viewPager == null) return;
        mCurrent = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrent = position;
                mOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                mOffset = 0;
                invalidate();
            }
        });
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    requestLayout();
                    invalidate();
                }
            });
        }
        requestLayout();
    }

    private int count() {
        return mPager == null || mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dots = Math.min(count(), MAX_DOTS);
        int w = (int) (dots * 16 * mDensity);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize((int) (16 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        if (n < 2) return;
        int shown = Math.min(n, MAX_DOTS);
        int first = Math.max(0, Math.min(mCurrent - shown / 2, n - shown));
        float step = 16 * mDensity;
        float start = (getWidth() - shown * step) / 2f + step / 2f;
        float cy = getHeight() / 2f;
        float selected = mCurrent + mOffset;
        for (int i = 0; i < shown; i++) {
            int page = first + i;
            boolean edge = n > shown && ((i == 0 && page > 0) || (i == shown - 1 && page < n - 1));
            float r = (edge ? 2.5f : 4f) * mDensity;
            float nearness = Math.max(0f, 1f - Math.abs(page - selected));
            mPaint.setColor(blend(0x66FFFFFF, 0xFFFFFFFF, nearness));
            canvas.drawCircle(start + i * step, cy, r, mPaint);
        }
    }

    private static int blend(int a, int b, float t) {
        int ca = (int) (((a >>> 24) * (1 - t)) + ((b >>> 24) * t));
        return (ca << 24) | (b & 0xFFFFFF);
    }
}
