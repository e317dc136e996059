package com.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of the earlier app versions' lists: one layout a row over a list its screen fills (read anew on each
 * call, so a list the screen replaces is seen); each subclass names its list and writes a row's texts.
 */
public abstract class ListRowAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final int layout;

    protected ListRowAdapter(Context context, int layout) {
        this.inflater = LayoutInflater.from(context);
        this.layout = layout;
    }

    /** The list the rows are read from. */
    protected abstract List<?> rows();

    /** Writes the row at this position into its view. */
    protected abstract void bind(View row, int position);

    @Override
    public int getCount() {
        // rows() is read on every call and nothing is cached here, so a list the screen swaps in
        // shows after notifyDataSetChanged.
        return rows().size();
    }

    @Override
    public Object getItem(int position) {
        return rows().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so a row's id follows its place and not its item once the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps what it showed before, so bind must set every text it shows.
        if (convertView == null) {
            // False for attachToRoot: the list adds the row itself, and the parent only gives the
            // layout params.
            convertView = inflater.inflate(layout, parent, false);
        }
        bind(convertView, position);
        return convertView;
    }

    /** Sets the text of the row's text view of this id. */
    protected static void setText(View row, int id, CharSequence text) {
        ((TextView) row.findViewById(id)).setText(text);
    }
}
