package com.pelvitec.two.zero.yun.ui.callback;

import android.view.View;

/**
 * A home page that loads its list from the server.
 */
public interface Page extends DataCallback {

    View getView();

    /**
     * Loads the list again; the answer arrives through DataCallback.
     */
    void refresh();
}
