/*
 * Binds ScenePage's title, remark and grid views to its fields, and sends clicks on the title
 * area, the return arrow and the show-pano text to the page's handlers through debouncing
 * listeners. Each clicked view is kept so unbind can detach its listener. unbind also nulls the
 * page's fields and throws if it is called twice.
 */
package com.pelvitec.two.zero.yun.view.page.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class ScenePage_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private ScenePage target;

    private View returnImageView;
    private View showPanoTextView;
    private View editTitleLayoutView;

    @UiThread
    public ScenePage_ViewBinding(final ScenePage target, View source) {
        this.target = target;

        View view;
        // The title area is both a field and a click target, so it is found once and then cast to
        // RelativeLayout.
        view = Utils.findRequiredView(source, R.id.edit_title_and_remark_layout, "field 'editTitleLayout' and method 'clickEditTitle'");
        target.editTitleLayout = Utils.castView(view, R.id.edit_title_and_remark_layout, "field 'editTitleLayout'", RelativeLayout.class);
        editTitleLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickEditTitle();
            }
        });
        // Each required lookup throws, naming the field, if the id is absent or the view has the
        // wrong type.
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.editTitleText = Utils.findRequiredViewAsType(source, R.id.edit_title_text, "field 'editTitleText'", TextView.class);
        target.remarkText = Utils.findRequiredViewAsType(source, R.id.edit_remark_text, "field 'remarkText'", TextView.class);
        target.sceneGridView = Utils.findRequiredViewAsType(source, R.id.scene_grid_view, "field 'sceneGridView'", GridView.class);
        // The return arrow and the show-pano text are click-only, so no page field is assigned for
        // them.
        view = Utils.findRequiredView(source, R.id.return_image, "method 'clickReturn'");
        returnImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickReturn();
            }
        });
        view = Utils.findRequiredView(source, R.id.show_pano_text, "method 'clickShowPano'");
        showPanoTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickShowPano();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScenePage target = this.target;
        // A second unbind fails fast here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the page's view fields are null, so its handlers must not run again.
        target.editTitleLayout = null;
        target.titleText = null;
        target.editTitleText = null;
        target.remarkText = null;
        target.sceneGridView = null;

        // Listeners are removed from the stored views, and then those references are dropped.
        editTitleLayoutView.setOnClickListener(null);
        editTitleLayoutView = null;
        returnImageView.setOnClickListener(null);
        returnImageView = null;
        showPanoTextView.setOnClickListener(null);
        showPanoTextView = null;
    }
}
