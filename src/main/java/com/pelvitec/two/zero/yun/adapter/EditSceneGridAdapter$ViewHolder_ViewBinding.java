/*
 * Connects an EditSceneGridAdapter.ViewHolder to the thumbnail, title, edit icon and delete icon
 * of one inflated grid cell, and later releases them. The constructor finds each view by id and
 * stores it in the holder. unbind nulls all four fields and the target, so it may run once and a
 * second call throws IllegalStateException.
 */
package com.pelvitec.two.zero.yun.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class EditSceneGridAdapter$ViewHolder_ViewBinding
implements Unbinder {
    private EditSceneGridAdapter.ViewHolder target;

    @UiThread
    public EditSceneGridAdapter$ViewHolder_ViewBinding(EditSceneGridAdapter.ViewHolder target, View source) {
        this.target = target;
        target.scenePanoImage = Utils.findRequiredViewAsType(source, R.id.scene_pano_image, "field 'scenePanoImage'", ImageView.class);
        target.sceneTitleText = Utils.findRequiredViewAsType(source, R.id.scene_pano_title_text, "field 'sceneTitleText'", TextView.class);
        target.sceneEditImage = Utils.findRequiredViewAsType(source, R.id.scene_edit_title_image, "field 'sceneEditImage'", ImageView.class);
        target.sceneDeleteImage = Utils.findRequiredViewAsType(source, R.id.scene_pano_delete_image, "field 'sceneDeleteImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditSceneGridAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any repeated unbind fail at the null check above.
        this.target = null;
        target.scenePanoImage = null;
        target.sceneTitleText = null;
        target.sceneEditImage = null;
        target.sceneDeleteImage = null;
    }
}
