package com.pelvitec.two.zero.yun.adapter;

import android.content.Context;
import android.view.View;

import com.pelvitec.two.zero.yun.R;
import com.tools.ListRowAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * The side index of the country list: one letter a row.
 */
public class CountryIndexAdapter extends ListRowAdapter {

    private final List<String> letters;

    public CountryIndexAdapter(Context context, String[] letters) {
        super(context, R.layout.adapter_country_index_item);
        // Arrays.asList wraps the given array without copying, so later writes to that array show
        // in the index.
        this.letters = Arrays.asList(letters);
    }

    @Override
    protected List<?> rows() {
        return letters;
    }

    @Override
    protected void bind(View row, int position) {
        // position indexes the same list rows() returns.
        setText(row, R.id.index_letter_text, letters.get(position));
    }
}
