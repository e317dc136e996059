package com.pelvitec.two.zero.yun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.R;

/**
 * The side index of the country list: one letter a row.
 */
public class CountryIndexAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final String[] letters;

    public CountryIndexAdapter(Context context, String[] letters) {
        this.inflater = LayoutInflater.from(context);
        this.letters = letters;
    }

    @Override
    public int getCount() {
        return letters.length;
    }

    @Override
    public Object getItem(int position) {
        return letters[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_country_index_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.index_letter_text)).setText(letters[position]);
        return convertView;
    }
}
