/*
 * Connects a CountryCodeAdapter.ContentViewHolder to the views of one inflated country row, and
 * later releases them. The constructor finds the name text, code text and separator view by id in
 * the source view and stores them in the holder's fields. unbind clears those fields and its own
 * target reference, so it works once and a second call throws.
 */
package com.pelvitec.two.zero.yun.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class CountryCodeAdapter$ContentViewHolder_ViewBinding
implements Unbinder {
    private CountryCodeAdapter.ContentViewHolder target;

    @UiThread
    public CountryCodeAdapter$ContentViewHolder_ViewBinding(CountryCodeAdapter.ContentViewHolder target, View source) {
        this.target = target;
        // The quoted field name is passed as the description the library uses when it reports a
        // required view as missing or of the wrong type.
        target.areaText = Utils.findRequiredViewAsType(source, R.id.area_name_text, "field 'areaText'", TextView.class);
        target.codeText = Utils.findRequiredViewAsType(source, R.id.area_code_text, "field 'codeText'", TextView.class);
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CountryCodeAdapter.ContentViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.areaText = null;
        target.codeText = null;
        target.view = null;
    }
}
