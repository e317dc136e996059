// Stands in for MagicIndicator's LinePagerIndicator: a line along the bottom under the current title, sliding
// to the next one as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mLineHeight;
    private List<Integer> mColors = new ArrayList<>();
    private List<PositionData> mPositions = new ArrayList<>();

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setColors(Integer... colors) {
        mColors = Arrays.asList(colors);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        mPositions = dataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mPositions.isEmpty()) return;
        int i = Math.min(Math.max(position, 0), mPositions.size() - 1);
        PositionData a = mPositions.get(i);
        PositionData b = mPositions.get(Math.min(i + 1, mPositions.size() - 1));
        mRect.left = a.mLeft + (b.mLeft - a.mLeft) * positionOffset;
        mRect.right = a.mRight + (b.mRight - a.mRight) * positionOffset;
        mRect.bottom = getHeight();
        mRect.top = getHeight() - mLineHeight;
        // Only the left page's color is used, unlike MagicIndicator, which blends it toward the
        // next page's color by positionOffset.
        if (!mColors.isEmpty()) mPaint.setColor(mColors.get(i % mColors.size()));
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corners are always rounded by half the line height, unlike MagicIndicator, whose
        // round radius defaults to 0.
        canvas.drawRoundRect(mRect, mLineHeight / 2, mLineHeight / 2, mPaint);
    }
}
