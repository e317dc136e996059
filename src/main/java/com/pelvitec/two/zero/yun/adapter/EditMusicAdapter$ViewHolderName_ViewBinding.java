/*
 * Connects an EditMusicAdapter.ViewHolderName to the category title text of an inflated name row,
 * and later releases it. unbind nulls the field and the target, so a second call throws
 * IllegalStateException.
 */
package com.pelvitec.two.zero.yun.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class EditMusicAdapter$ViewHolderName_ViewBinding
implements Unbinder {
    private EditMusicAdapter.ViewHolderName target;

    @UiThread
    public EditMusicAdapter$ViewHolderName_ViewBinding(EditMusicAdapter.ViewHolderName target, View source) {
        this.target = target;
        target.typeNameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'typeNameText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditMusicAdapter.ViewHolderName target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.typeNameText = null;
    }
}
