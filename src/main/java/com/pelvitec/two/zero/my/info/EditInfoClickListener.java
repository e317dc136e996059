/*
 * Dispatches every tap on the profile screen by view id. Back broadcasts "revise" and closes; the
 * avatar button opens the gallery picker for a result. The nickname, phone and e-mail buttons open
 * EditSimpleActivity with the field's current text, and the introduction opens
 * EditComplexActivity. The city button opens the city picker, the bind buttons open
 * PhoneCheckActivity with a bind type, and logout clears the login and moves to the login screen.
 * Editors receive their type and text inside a bundle extra named "bundle".
 */
package com.pelvitec.two.zero.my.info;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.view.activity.login.PhoneCheckActivity;
import com.tools.AccountUtils;

/**
 * The profile screen's buttons: back ("revise" is broadcast), the avatar (a picture from the
 * gallery), the fields (each in its editor, the city in the city picker), binding a phone or e-mail,
 * and logging out.
 */
class EditInfoClickListener implements View.OnClickListener {

    private final EditInfoActivity activity;

    EditInfoClickListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.edit_info_return_button) {
            // "revise" goes out before the screen closes, so receivers of it can refresh the
            // profile they show.
            activity.sendBroadcast(new Intent("revise"));
            activity.finish();
        } else if (id == R.id.edit_person_headImage_button) {
            // The picked picture comes back through the activity's onActivityResult under request
            // code 2.
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
        } else if (id == R.id.edit_person_name_button) {
            // The current text is read from the activity's static views, so the editor opens
            // prefilled.
            editSimple(EditSimpleActivity.SIMPLE_INFO_TYPE.NICKNAEM, EditInfoActivity.nameText.getText().toString());
        } else if (id == R.id.edit_person_phone_button) {
            editSimple(EditSimpleActivity.SIMPLE_INFO_TYPE.PHONE, EditInfoActivity.phoneText.getText().toString());
        } else if (id == R.id.edit_person_email_button) {
            editSimple(EditSimpleActivity.SIMPLE_INFO_TYPE.EMAIL, EditInfoActivity.emailText.getText().toString());
        } else if (id == R.id.edit_person_city_button) {
            activity.startActivity(new Intent(activity, CityListActivity.class));
        } else if (id == R.id.edit_person_desc_button) {
            Intent intent = new Intent(activity, EditComplexActivity.class);
            Bundle bundle = new Bundle();
            // The type travels as the enum constant's string; EditComplexSubmitListener compares
            // against that same string to choose the remark path.
            bundle.putString("type", String.valueOf(EditComplexActivity.COMPLEX_TYPE.DISCPTION));
            bundle.putString("title", "");
            bundle.putString("content", EditInfoActivity.descText.getText().toString());
            intent.putExtra("bundle", bundle);
            activity.startActivity(intent);
        } else if (id == R.id.phone_contect_button) {
            activity.startActivity(new Intent(activity, PhoneCheckActivity.class).putExtra("type", "bind_phone"));
        } else if (id == R.id.email_contect_button) {
            activity.startActivity(new Intent(activity, PhoneCheckActivity.class).putExtra("type", "bind_email"));
        } else if (id == R.id.logout_submit_button) {
            // The order is: clear the login, broadcast "logout" and "revise", close this screen,
            // then start the login screen.
            com.pelvitec.two.zero.yun.util.AccountManager.getInstance().logout(activity);
            activity.sendBroadcast(new Intent("logout"));
            activity.sendBroadcast(new Intent("revise"));
            activity.finish();
            AccountUtils.toLogin(activity);
        }
    }

    /**
     * Builds the EditSimpleActivity intent shared by the nickname, phone and e-mail buttons;
     * EditSimpleSubmitListener reads the type string back to pick the server field.
     */
    private void editSimple(EditSimpleActivity.SIMPLE_INFO_TYPE type, String content) {
        Intent intent = new Intent(activity, EditSimpleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type", String.valueOf(type));
        bundle.putString("content", content);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }
}
