/*
 * Renders MyIndexFragment's dataList as item_legacy_product rows. rows() hands the base adapter
 * the fragment's own list, so a notify shows whatever the fragment holds at that moment. Each row
 * is a map. The third text shows the download state when the map has a "vid" key, and the
 * popularity value otherwise.
 */
package com.pelvitec.two.zero.yun.fragment;

import android.view.View;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.R;
import com.tools.ListRowAdapter;

import java.util.List;
import java.util.Map;

/**
 * The rows of a {@link MyIndexFragment} list: a work's name, author and views, and for a video
 * whether it is downloaded.
 */
class IndexListAdapter extends ListRowAdapter {

    private final MyIndexFragment fragment;

    IndexListAdapter(MyIndexFragment fragment) {
        super(fragment.context, R.layout.item_legacy_product);
        this.fragment = fragment;
    }

    @Override
    protected List<?> rows() {
        return fragment.dataList;
    }

    @Override
    protected void bind(View convertView, int position) {
        // String.valueOf turns a missing key into the text "null" rather than throwing.
        Map<?, ?> row = (Map<?, ?>) getItem(position);
        ((TextView) convertView.findViewById(R.id.product_title_text)).setText(String.valueOf(row.get("title")));
        ((TextView) convertView.findViewById(R.id.product_author_text)).setText(String.valueOf(row.get("authorName")));
        TextView state = (TextView) convertView.findViewById(R.id.product_popularity_text);
        if (row.containsKey("vid")) {
            // `==` compares identity, so the downloaded text shows only when the stored value is
            // that very constant.
            state.setText(row.get("type") == MyIndexFragment.VIDEO_TYPE.DOWNLOAD
                    ? R.string.legacy_video_downloaded : R.string.legacy_video_not_downloaded);
        } else {
            state.setText(String.valueOf(row.get("popularity")));
        }
    }
}
