/*
 * Handles the submit tap of EditSimpleActivity. The trimmed value is refused with a field error
 * when empty; otherwise the editor's type chooses the server field (nickname, contact or
 * contactEmail), and the change goes through ProfileRequest.
 */
package com.pelvitec.two.zero.my.info;

import android.view.View;

import com.pelvitec.two.zero.yun.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Saves the single-line field: the nickname, or the contact phone or e-mail. An empty value is
 * refused.
 */
class EditSimpleSubmitListener implements View.OnClickListener {

    private final EditSimpleActivity activity;

    EditSimpleSubmitListener(EditSimpleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String value = activity.inputEdit.getText().toString().trim();
        if (value.isEmpty()) {
            activity.inputEdit.setError(activity.getString(R.string.legacy_field_empty));
            return;
        }
        Map<String, String> fields = new HashMap<>();
        // Types are compared as enum constant strings, as EditInfoClickListener stored them in the
        // bundle.
        if (activity.type.equals(String.valueOf(EditSimpleActivity.SIMPLE_INFO_TYPE.NICKNAEM))) {
            fields.put("nickname", value);
        } else if (activity.type.equals(String.valueOf(EditSimpleActivity.SIMPLE_INFO_TYPE.PHONE))) {
            fields.put("contact", value);
        } else if (activity.type.equals(String.valueOf(EditSimpleActivity.SIMPLE_INFO_TYPE.EMAIL))) {
            fields.put("contactEmail", value);
        }
        // A type matching none of the three leaves fields empty, and the request is still sent.
        ProfileRequest.send(activity, fields);
    }
}
