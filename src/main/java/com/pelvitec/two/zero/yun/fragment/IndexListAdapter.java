package com.pelvitec.two.zero.yun.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.R;

import java.util.Map;

/**
 * The rows of a {@link MyIndexFragment} list: a work's name, author and views, and for a video
 * whether it is downloaded.
 */
class IndexListAdapter extends BaseAdapter {

    private final MyIndexFragment fragment;

    IndexListAdapter(MyIndexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.context).inflate(R.layout.item_legacy_product, parent, false);
        }
        Map<?, ?> row = (Map<?, ?>) getItem(position);
        ((TextView) convertView.findViewById(R.id.product_title_text)).setText(String.valueOf(row.get("title")));
        ((TextView) convertView.findViewById(R.id.product_author_text)).setText(String.valueOf(row.get("authorName")));
        TextView state = (TextView) convertView.findViewById(R.id.product_popularity_text);
        if (row.containsKey("vid")) {
            state.setText(row.get("type") == MyIndexFragment.VIDEO_TYPE.DOWNLOAD
                    ? R.string.legacy_video_downloaded : R.string.legacy_video_not_downloaded);
        } else {
            state.setText(String.valueOf(row.get("popularity")));
        }
        return convertView;
    }
}
