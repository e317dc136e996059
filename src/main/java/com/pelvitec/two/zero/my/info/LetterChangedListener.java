package com.pelvitec.two.zero.my.info;

import android.view.View;

import com.tools.IndexListView;

/** The side index was touched: the list jumps to the letter's first city and the letter shows big over it. */
class LetterChangedListener implements IndexListView.OnTouchingLetterChangedListener {

    private final CityListActivity activity;

    LetterChangedListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // A null letter hides the overlay and leaves the list where it is.
        if (letter == null) {
            activity.overlayText.setVisibility(View.INVISIBLE);
            return;
        }
        activity.overlayText.setText(letter);
        activity.overlayText.setVisibility(View.VISIBLE);
        // The first section whose letter matches, ignoring case, wins. With no match the overlay
        // still shows the letter but the list does not move.
        for (Object item : activity.sectionList) {
            // Every sectionList element must be a CitySection, or this cast throws
            // ClassCastException.
            CitySection section = (CitySection) item;
            if (section.getLetter().equalsIgnoreCase(letter)) {
                activity.listView.setSelection(section.getPosition());
                return;
            }
        }
    }
}
