package com.pelvitec.two.zero.my.info;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.R;
import com.tools.CityItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The cities, each section headed by its letter. A tap makes the city the member's (member/me),
 * and the picker closes once it is saved.
 */
class CityListAdapter extends BaseAdapter {

    private final CityListActivity activity;
    private final LayoutInflater inflater;

    CityListAdapter(CityListActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_legacy_city, parent, false);
        }
        final CityItem city = (CityItem) getItem(position);
        TextView letter = (TextView) convertView.findViewById(R.id.city_letter_text);
        boolean first = position == 0 || !city.getSectionKey().equals(((CityItem) getItem(position - 1)).getSectionKey());
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(city.getSectionKey().toUpperCase());
        ((TextView) convertView.findViewById(R.id.city_name_text)).setText(city.getName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> fields = new HashMap<>();
                fields.put("cityId", city.getId());
                fields.put("city", city.getName());
                ProfileRequest.send(activity, fields);
            }
        });
        return convertView;
    }
}
