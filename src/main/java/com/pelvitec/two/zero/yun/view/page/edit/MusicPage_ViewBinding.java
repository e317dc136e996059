/*
 * Binds MusicPage's list view field and sends clicks on the return arrow to clickReturn through a
 * debouncing listener. unbind clears the field and detaches the listener, and a second call
 * throws.
 */
package com.pelvitec.two.zero.yun.view.page.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class MusicPage_ViewBinding implements Unbinder {
    /**
     * Set to null on unbind, which marks the bindings as cleared.
     */
    private MusicPage target;

    private View returnImageView;

    @UiThread
    public MusicPage_ViewBinding(final MusicPage target, View source) {
        this.target = target;

        View view;
        target.musicListView = Utils.findRequiredViewAsType(source, R.id.bg_music_list_view, "field 'musicListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.return_image, "method 'clickReturn'");
        // Kept so unbind can remove this click listener.
        returnImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickReturn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicPage target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeat call fails at the check above.
        this.target = null;

        target.musicListView = null;

        returnImageView.setOnClickListener(null);
        returnImageView = null;
    }
}
