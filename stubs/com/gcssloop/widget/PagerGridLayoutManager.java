// Stands in for gcssloop's PagerGridLayoutManager (com.gcssloop.widget, not served by Maven Central): lays a
// RecyclerView's items out in pages of rows x columns, side by side (or one under the other), and tells a listener
// the page count and the page in view.
package com.gcssloop.widget;

import android.graphics.PointF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {
    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int mRows;
    private final int mColumns;
    private final int mOrientation;
    private int mOffset;
    private int mPageCount = -1;
    private int mCurrentPage = -1;
    private PageListener mPageListener;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        mRows = Math.max(1, rows);
        mColumns = Math.max(1, columns);
        mOrientation = orientation;
    }

    public void setPageListener(PageListener pageListener) {
        mPageListener = pageListener;
        mPageCount = -1;
        mCurrentPage = -1;
        notifyPages();
    }

    private int perPage() {
        return mRows * mColumns;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    int pageLength() {
        return mOrientation == HORIZONTAL ? pageWidth() : pageHeight();
    }

    private int pageCount() {
        return (getItemCount() + perPage() - 1) / perPage();
    }

    private int maxOffset() {
        return Math.max(0, (pageCount() - 1) * pageLength());
    }

    /** Distance to scroll so that the page holding {@code position} fills the view. */
    int distanceToPageOf(int position) {
        return (position / perPage()) * pageLength() - mOffset;
    }

    int offset() {
        return mOffset;
    }

    int currentPage() {
        int len = pageLength();
        return len <= 0 ? 0 : Math.round(mOffset / (float) len);
    }

    int firstPositionOfPage(int page) {
        return Math.max(0, Math.min(page, pageCount() - 1)) * perPage();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            notifyPages();
            return;
        }
        if (state.isPreLayout()) return;
        mOffset = Math.max(0, Math.min(mOffset, maxOffset()));
        fill(recycler);
        notifyPages();
    }

    /** Lays out the items whose cells show at the current offset. */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int pageW = pageWidth();
        int pageH = pageHeight();
        int cellW = pageW / mColumns;
        int cellH = pageH / mRows;
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / perPage();
            int idx = i % perPage();
            int left = getPaddingLeft() + (idx % mColumns) * cellW;
            int top = getPaddingTop() + (idx / mColumns) * cellH;
            if (mOrientation == HORIZONTAL) left += page * pageW - mOffset;
            else top += page * pageH - mOffset;
            boolean shows = mOrientation == HORIZONTAL ? left + cellW > 0 && left < getWidth()
                    : top + cellH > 0 && top < getHeight();
            if (!shows) continue;
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, pageW - cellW, pageH - cellH);
            layoutDecorated(view, left, top, left + cellW, top + cellH);
        }
        for (RecyclerView.ViewHolder scrap : new java.util.ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(scrap.itemView);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(mOffset + delta, maxOffset()));
        int consumed = target - mOffset;
        mOffset = target;
        fill(recycler);
        notifyPages();
        return consumed;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void scrollToPosition(int position) {
        mOffset = (position / perPage()) * pageLength();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        recyclerView.smoothScrollBy(mOrientation == HORIZONTAL ? distanceToPageOf(position) : 0,
                mOrientation == VERTICAL ? distanceToPageOf(position) : 0);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        float d = Math.signum(distanceToPageOf(targetPosition));
        return mOrientation == HORIZONTAL ? new PointF(d, 0) : new PointF(0, d);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) { return mOffset; }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) { return pageWidth(); }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) { return pageCount() * pageWidth(); }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) { return mOffset; }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) { return pageHeight(); }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) { return pageCount() * pageHeight(); }

    private void notifyPages() {
        if (mPageListener == null) return;
        int count = pageCount();
        if (count != mPageCount) {
            mPageCount = count;
            mPageListener.onPageSizeChanged(count);
        }
        int page = currentPage();
        if (page != mCurrentPage && pageLength() > 0) {
            mCurrentPage = page;
            mPageListener.onPageSelect(page);
        }
    }
}
