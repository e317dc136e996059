/*
 * Connects an EditMusicAdapter.ViewHolderContent to the choose icon, track name and play icon of
 * an inflated track row, and later releases them. The ids are the same ones the last-track binding
 * uses, because both layouts define them. unbind nulls the three fields and the target, so it may
 * run once and a second call throws IllegalStateException.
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

public class EditMusicAdapter$ViewHolderContent_ViewBinding
implements Unbinder {
    private EditMusicAdapter.ViewHolderContent target;

    @UiThread
    public EditMusicAdapter$ViewHolderContent_ViewBinding(EditMusicAdapter.ViewHolderContent target, View source) {
        this.target = target;
        target.chooseImage = Utils.findRequiredViewAsType(source, R.id.choose_image, "field 'chooseImage'", ImageView.class);
        target.musicName = Utils.findRequiredViewAsType(source, R.id.music_name_text, "field 'musicName'", TextView.class);
        target.playImage = Utils.findRequiredViewAsType(source, R.id.music_play_image, "field 'playImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditMusicAdapter.ViewHolderContent target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.chooseImage = null;
        target.musicName = null;
        target.playImage = null;
    }
}
