/*
 * Connects EditPanoActivity's bound fields and tab clicks to views found under a root view, and
 * clears them again in unbind. The constructor looks up each required view by id, naming the field
 * or method in its failure message if one is missing. It sets debouncing click listeners on the
 * three tab buttons that call clickScene, clickSwitch and clickMusic, and keeps the button views
 * so unbind can detach those listeners.
 */
package com.pelvitec.two.zero.yun.view.activity.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class EditPanoActivity_ViewBinding implements Unbinder {
    private EditPanoActivity target;

    private View sceneButton;
    private View switchButton;
    private View musicButton;

    @UiThread
    public EditPanoActivity_ViewBinding(EditPanoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditPanoActivity_ViewBinding(final EditPanoActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup must return a view of the given class, so the layout ids and the activity's
        // field types have to agree.
        target.mainChildLayout = Utils.findRequiredViewAsType(source, R.id.frame_main_id_child_layout, "field 'mainChildLayout'", RelativeLayout.class);
        target.sceneImage = Utils.findRequiredViewAsType(source, R.id.edit_pano_scene_image, "field 'sceneImage'", ImageView.class);
        target.switchImage = Utils.findRequiredViewAsType(source, R.id.edit_pano_switch_image, "field 'switchImage'", ImageView.class);
        target.musicImage = Utils.findRequiredViewAsType(source, R.id.edit_pano_music_image, "field 'musicImage'", ImageView.class);
        target.sceneText = Utils.findRequiredViewAsType(source, R.id.edit_pano_scene_text, "field 'sceneText'", TextView.class);
        target.switchText = Utils.findRequiredViewAsType(source, R.id.edit_pano_switch_text, "field 'switchText'", TextView.class);
        target.musicText = Utils.findRequiredViewAsType(source, R.id.edit_pano_music_text, "field 'musicText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.edit_pano_scene_button, "method 'clickScene'");
        sceneButton = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // runs a tab handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickScene();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_pano_switch_button, "method 'clickSwitch'");
        switchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSwitch();
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_pano_music_button, "method 'clickMusic'");
        musicButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMusic();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        EditPanoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainChildLayout = null;
        target.sceneImage = null;
        target.switchImage = null;
        target.musicImage = null;
        target.sceneText = null;
        target.switchText = null;
        target.musicText = null;

        sceneButton.setOnClickListener(null);
        sceneButton = null;
        switchButton.setOnClickListener(null);
        switchButton = null;
        musicButton.setOnClickListener(null);
        musicButton = null;
    }
}
