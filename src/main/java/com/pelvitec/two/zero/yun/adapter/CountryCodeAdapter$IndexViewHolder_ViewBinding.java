/*
 * Connects a CountryCodeAdapter.IndexViewHolder to the header text of one inflated index row, and
 * later releases it. The constructor stores the view found by id in the holder. unbind nulls it
 * and the target, so a second call throws.
 */
package com.pelvitec.two.zero.yun.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class CountryCodeAdapter$IndexViewHolder_ViewBinding
implements Unbinder {
    private CountryCodeAdapter.IndexViewHolder target;

    @UiThread
    public CountryCodeAdapter$IndexViewHolder_ViewBinding(CountryCodeAdapter.IndexViewHolder target, View source) {
        this.target = target;
        target.indexText = Utils.findRequiredViewAsType(source, R.id.index_text, "field 'indexText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CountryCodeAdapter.IndexViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the holder's field, so the null check above fails on every
        // later call.
        this.target = null;
        target.indexText = null;
    }
}
