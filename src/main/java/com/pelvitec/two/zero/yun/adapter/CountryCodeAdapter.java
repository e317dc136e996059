/*
 * Feeds a list widget with country rows, mixing letter index headers with entries that show a
 * country name and its dialing code. Each row is a string map. A map with an "index" key is drawn
 * as a header, and any other map is drawn as a content row from its "name" and "code" values.
 * getView asks getItemViewType for the row's kind. It inflates a layout and tags a new holder for
 * fresh views, or reuses the tagged holder of a recycled view, then fills in the texts. The list
 * is kept by reference and is not copied.
 */
package com.pelvitec.two.zero.yun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvitec.two.zero.yun.R;

import java.util.HashMap;
import java.util.List;

/**
 * 国家区号适配器
 *
 */
public class CountryCodeAdapter extends BaseAdapter {
    @SuppressWarnings("unused")
	private Context context;
    private LayoutInflater inflater;
    /**
     * Each entry is either a header map holding "index" or a content map holding "name" and
     * "code".
     */
    private List<HashMap<String, String>> countryList;
    /**
     * View type ids must lie in 0..getViewTypeCount()-1 for the list widget's recycling, hence 0
     * and 1.
     */
    private static final int TYPE_INDEX = 0;
    private static final int TYPE_CONTENT = 1;

    public CountryCodeAdapter(Context context, List<HashMap<String, String>> countryList) {
        this.context = context;
        this.countryList = countryList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the presence of the key matters, so a map holding both "index" and "name" is still
        // drawn as a header.
        if (countryList.get(position).containsKey("index")) {
            return TYPE_INDEX;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public int getCount() {
        return countryList.size();
    }

    @Override
    public Object getItem(int position) {
        return countryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndexViewHolder indexViewHolder = null;
        ContentViewHolder contentViewHolder = null;
        // The list widget only passes back a convertView of the same view type, so the tag cast in
        // the reuse branch matches the holder class chosen here.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_INDEX:
                    // With a null parent, the inflater does not apply the layout parameters of the
                    // row layout's root element.
                    convertView = inflater.inflate(R.layout.adapter_country_area_code_index, null);
                    indexViewHolder = new IndexViewHolder(convertView);
                    convertView.setTag(indexViewHolder);
                    break;
                case TYPE_CONTENT:
                    convertView = inflater.inflate(R.layout.adapter_country_area_code_content, null);
                    contentViewHolder = new ContentViewHolder(convertView);
                    convertView.setTag(contentViewHolder);
                    break;
            }
        } else {
            switch (type) {
                case TYPE_INDEX:
                    indexViewHolder = (IndexViewHolder) convertView.getTag();
                    break;
                case TYPE_CONTENT:
                    contentViewHolder = (ContentViewHolder) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case TYPE_INDEX:
                indexViewHolder.indexText.setText(countryList.get(position).get("index"));
                break;
            case TYPE_CONTENT:
                contentViewHolder.areaText.setText(countryList.get(position).get("name"));
                contentViewHolder.codeText.setText(countryList.get(position).get("code"));
                //下一项也是内容时显示分隔视图
                if (position + 1 < countryList.size() && getItemViewType(position + 1)
                        == TYPE_CONTENT) {
                    contentViewHolder.view.setVisibility(View.VISIBLE);
                } else {
                    // The separator is hidden on the last row and on a row just before a header.
                    // For example, in [A, Albania, Algeria, B] Albania shows it and Algeria hides
                    // it.
                    contentViewHolder.view.setVisibility(View.GONE);
                }
                break;
        }
        return convertView;
    }

    /**
     * Stored as the row view's tag, so recycled header rows skip the id lookup. ButterKnife fills
     * indexText through the matching generated binding class.
     */
    class IndexViewHolder {
        @BindView(R.id.index_text)
        TextView indexText;

        IndexViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Stored as the tag of a content row. view is the separator that getView shows or hides
     * according to the type of the next row.
     */
    class ContentViewHolder {
        @BindView(R.id.area_name_text)
        TextView areaText;
        @BindView(R.id.area_code_text)
        TextView codeText;
        @BindView(R.id.view)
        View view;

        ContentViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
