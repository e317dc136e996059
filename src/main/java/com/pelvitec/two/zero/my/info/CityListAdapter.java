/*
 * Draws the city picker's rows from CityListActivity's cityList and turns a tap on a row into a
 * profile change. A row shows its section letter only when it starts a new section. A tap sends
 * the city's id and name through ProfileRequest, which closes the picker once the server accepts.
 */
package com.pelvitec.two.zero.my.info;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.R;
import com.tools.CityItem;
import com.tools.ListRowAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cities, each section headed by its letter. A tap makes the city the member's (member/me),
 * and the picker closes once it is saved.
 */
class CityListAdapter extends ListRowAdapter {

    private final CityListActivity activity;

    CityListAdapter(CityListActivity activity, Context context) {
        super(context, R.layout.item_legacy_city);
        this.activity = activity;
    }

    @Override
    protected List<?> rows() {
        return activity.cityList;
    }

    @Override
    protected void bind(View convertView, int position) {
        final CityItem city = (CityItem) getItem(position);
        TextView letter = (TextView) convertView.findViewById(R.id.city_letter_text);
        // A row heads its section when it is first or its key differs from the row above: keys a,
        // a, b show the letter on rows 0 and 2 only.
        boolean first = position == 0 || !city.getSectionKey().equals(((CityItem) getItem(position - 1)).getSectionKey());
        letter.setVisibility(first ? View.VISIBLE : View.GONE);
        letter.setText(city.getSectionKey().toUpperCase());
        ((TextView) convertView.findViewById(R.id.city_name_text)).setText(city.getName());
        // The listener is set on every bind because a recycled row would otherwise send the city
        // it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> fields = new HashMap<>();
                fields.put("cityId", city.getId());
                fields.put("city", city.getName());
                ProfileRequest.send(activity, fields);
            }
        });
    }
}
