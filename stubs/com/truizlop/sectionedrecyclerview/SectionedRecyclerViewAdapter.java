// Stands in for truizlop's SectionedRecyclerViewAdapter (not served by Maven Central): a RecyclerView adapter whose
// rows are sections, each a header, its items and an optional footer; subclasses answer per section.
package com.truizlop.sectionedrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder,
        F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    private int[] mSectionOf = new int[0];
    private int[] mPositionInSection = new int[0];
    private int[] mType = new int[0];
    private int mCount;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    /** Lays the sections out as rows: for each section its header, its items, then its footer if it has one. */
    private void setup() {
        int sections = getSectionCount();
        int count = 0;
        for (int s = 0; s < sections; s++) {
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        if (mType.length < count) {
            mSectionOf = new int[count];
            mPositionInSection = new int[count];
            mType = new int[count];
        }
        int row = 0;
        for (int s = 0; s < sections; s++) {
            mSectionOf[row] = s;
            mPositionInSection[row] = -1;
            mType[row++] = TYPE_SECTION_HEADER;
            int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) {
                mSectionOf[row] = s;
                mPositionInSection[row] = i;
                mType[row++] = TYPE_ITEM;
            }
            if (hasFooterInSection(s)) {
                mSectionOf[row] = s;
                mPositionInSection[row] = -1;
                mType[row++] = TYPE_SECTION_FOOTER;
            }
        }
        mCount = count;
    }

    @Override
    public int getItemCount() {
        setup();
        return mCount;
    }

    public boolean isSectionHeaderPosition(int position) {
        return position >= 0 && position < mCount && mType[position] == TYPE_SECTION_HEADER;
    }

    public boolean isSectionFooterPosition(int position) {
        return position >= 0 && position < mCount && mType[position] == TYPE_SECTION_FOOTER;
    }

    @Override
    public int getItemViewType(int position) {
        return mType[position];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) return onCreateSectionHeaderViewHolder(parent, viewType);
        if (viewType == TYPE_SECTION_FOOTER) return onCreateSectionFooterViewHolder(parent, viewType);
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int section = mSectionOf[position];
        switch (mType[position]) {
            case TYPE_SECTION_HEADER: onBindSectionHeaderViewHolder((H) holder, section); break;
            case TYPE_SECTION_FOOTER: onBindSectionFooterViewHolder((F) holder, section); break;
            default: onBindItemViewHolder((VH) holder, section, mPositionInSection[position]); break;
        }
    }
}
