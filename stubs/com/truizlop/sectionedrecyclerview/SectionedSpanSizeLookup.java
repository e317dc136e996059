// Stands in for truizlop's SectionedSpanSizeLookup (not served by Maven Central): in a grid, section headers and
// footers take the whole row and items one cell each.
package com.truizlop.sectionedrecyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

public class SectionedSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final SectionedRecyclerViewAdapter<?, ?, ?> mAdapter;
    private final GridLayoutManager mLayoutManager;

    public SectionedSpanSizeLookup(SectionedRecyclerViewAdapter<?, ?, ?> adapter, GridLayoutManager layoutManager) {
        mAdapter = adapter;
        mLayoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        boolean wholeRow = mAdapter.isSectionHeaderPosition(position) || mAdapter.isSectionFooterPosition(position);
        return wholeRow ? mLayoutManager.getSpanCount() : 1;
    }
}
