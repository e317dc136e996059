package com.pelvitec.two.zero.yun.view.page.base;

import android.view.View;

/**
 * A page shown inside an activity's content area (the editor's tabs, the home pages). The host
 * attaches {@link #getView()} and hands the page its data or a command through
 * {@link #loadData(String)}.
 */
public interface EditPage {

    View getView();

    /** The page's data (JSON) or a command word; pages that take none ignore it. */
    default void loadData(String data) {
    }

    /** Puts the page back in its first state. */
    default void reset() {
    }

    /** Loads the page's content again. */
    default void refresh() {
    }
}
