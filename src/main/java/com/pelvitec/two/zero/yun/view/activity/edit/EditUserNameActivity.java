/*
 * Lets the user change either the nickname or the password on one screen, and picks which form to
 * show from the "type" intent extra. Text-change handlers turn the save label gray or white as the
 * input becomes invalid or valid. A tap on save while the label is white shows a loading dialog
 * and posts the visible form to the server. The HTTP callbacks close the dialog and finish the
 * activity on success, or reuse the same dialog to show an error. The nickname path also writes
 * the server's nickname into the local user record and returns RESULT_OK to the caller.
 */
package com.pelvitec.two.zero.yun.view.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.greendao.DatabaseManager;
import com.greendao.UserEntity;
import com.jsonMaster.JsonObjectWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.util.AccountManager;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.AppUtils;
import com.pelvitec.two.zero.yun.ui.PromptDialog;
import com.pelvitec.two.zero.yun.view.activity.base.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

public class EditUserNameActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in setupViews, so they are null until onCreate
     * reaches that call.
     */
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.preserve_text)
    TextView preserveText;
    @BindView(R.id.nickname_layout)
    RelativeLayout nicknameLayout;
    @BindView(R.id.password_layout)
    RelativeLayout passwordLayout;
    @BindView(R.id.nickname_edit)
    EditText nicknameEdit;
    @BindView(R.id.old_password_edit)
    EditText oldPasswordEdit;
    @BindView(R.id.new_password_edit)
    EditText newPasswordEdit;
    @BindView(R.id.new_password_again_edit)
    EditText newPasswordAgainEdit;

    /**
     * Tapping the empty background hides the soft keyboard and stays on the screen.
     */
    @OnClick(R.id.content_layout)
    void clickBg(View view) {
        AppUtils.hideKeyboard(this, view);
    }

    @OnClick(R.id.return_image)
    void clickReturn(View view) {
        AppUtils.hideKeyboard(this, view);
        finish();
    }

    @OnClick(R.id.preserve_text)
    void clickPreserve(View view) {
        // the save button only acts while its text is white (input is valid)
        if (preserveText.getTextColors() == ColorStateList.valueOf(Color.WHITE)) {
            AppUtils.hideKeyboard(this, view);
            promptDialog.showLoading(getString(R.string.preserving));
            promptDialog.show();

            // isShown reflects the visibility that setupViews chose from the "type" extra, so it
            // decides which request goes out.
            if (nicknameLayout.isShown()) {
                editNickname(nicknameEdit.getText().toString());
            } else {
                editPassword(oldPasswordEdit.getText().toString(), newPasswordEdit.getText().toString(), newPasswordAgainEdit.getText().toString());
            }
        }
    }

    /**
     * Any non-empty nickname enables saving; unlike the password fields, no length rule applies.
     */
    @OnTextChanged(R.id.nickname_edit)
    void nicknameChanged(CharSequence text) {
        if (text.toString().equals("")) {
            preserveText.setTextColor(Color.GRAY);
        } else {
            preserveText.setTextColor(Color.WHITE);
        }
    }

    /**
     * The three password handlers share one pattern: an empty field disables saving at once,
     * otherwise all three fields are checked together, with the changed one taken from the
     * callback argument.
     */
    @OnTextChanged(R.id.old_password_edit)
    void oldPasswordChanged(CharSequence text) {
        if (text.toString().equals("")) {
            preserveText.setTextColor(Color.GRAY);
        } else {
            updatePreserveState(text.toString(), newPasswordEdit.getText().toString(), newPasswordAgainEdit.getText().toString());
        }
    }

    @OnTextChanged(R.id.new_password_edit)
    void newPasswordChanged(CharSequence text) {
        if (text.toString().equals("")) {
            preserveText.setTextColor(Color.GRAY);
        } else {
            updatePreserveState(oldPasswordEdit.getText().toString(), text.toString(), newPasswordAgainEdit.getText().toString());
        }
    }

    @OnTextChanged(R.id.new_password_again_edit)
    void newPasswordAgainChanged(CharSequence text) {
        if (text.toString().equals("")) {
            preserveText.setTextColor(Color.GRAY);
        } else {
            updatePreserveState(oldPasswordEdit.getText().toString(), newPasswordEdit.getText().toString(), text.toString());
        }
    }

    /**
     * Created at the end of setupViews and shared by both requests, first as the loading indicator
     * and then for the result or error message.
     */
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_name);
        setupViews();
    }

    private void setupViews() {
        setStatusBarMode(true);
        // Binding must come before the setText calls below, because those calls fire the text
        // watchers that binding installs.
        ButterKnife.bind(this);

        String type = getIntent().getStringExtra("type");
        // Without the extra, neither layout is configured and the method returns before
        // promptDialog is assigned.
        if (type == null) {
            return;
        }
        switch (type) {
            case "nickname": {
                titleText.setText(R.string.nickname);
                nicknameLayout.setVisibility(View.VISIBLE);
                // setText already runs nicknameChanged through the watcher, which turns the label
                // white for a non-empty name. The gray color set below then overrides it, so
                // saving needs an edit first.
                nicknameEdit.setText(getIntent().getStringExtra("nickname"));
                // Puts the cursor after the last character of the prefilled name.
                nicknameEdit.setSelection(nicknameEdit.getText().length());
                passwordLayout.setVisibility(View.GONE);
                preserveText.setTextColor(Color.GRAY);
            }
            break;

            case "password": {
                titleText.setText(R.string.edit_password);
                nicknameLayout.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.VISIBLE);
                // Clearing these fields goes through the watchers, which leaves the save label
                // gray.
                oldPasswordEdit.setText("");
                newPasswordEdit.setText("");
                newPasswordAgainEdit.setText("");
            }
            break;
        }
        promptDialog = new PromptDialog(this);
    }

    /**
     * Each of the three entries needs at least 6 characters. The first failing check makes the
     * label gray, and only when all pass does it turn white. The empty-string test is already
     * covered by the length test. For example, "abc123", "qwerty" and "qwert" give gray, because
     * the last one has 5 characters. The two new passwords are not compared here; both are sent as
     * typed.
     */
    private void updatePreserveState(String oldPassword, String newPassword, String newPasswordAgain) {
        if (oldPassword.equals("") || oldPassword.length() < 6) {
            preserveText.setTextColor(Color.GRAY);
        } else if (newPassword.equals("") || newPassword.length() < 6) {
            preserveText.setTextColor(Color.GRAY);
        } else if (newPasswordAgain.equals("") || newPasswordAgain.length() < 6) {
            preserveText.setTextColor(Color.GRAY);
        } else {
            preserveText.setTextColor(Color.WHITE);
        }
    }

    /**
     * The request sends a full profile, not just the nickname. The other fields come from the
     * stored user-info JSON under "property" and from the local database user for the current user
     * id, so they go back with their current values.
     */
    private void editNickname(String nickname) {
        String string = AppUtils.getUserInfo();
        JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(string);
        HashMap<String, String> params = new HashMap<>();
        params.put("nickname", nickname);
        params.put("avatar", DatabaseManager.getInstance(this).getUser(Integer.parseInt(AppUtils.getUserId())).getAvatar());
        // optInt yields 0 when "property" has no cityId, so "0" is sent in that case.
        params.put("cityId", String.valueOf(jsonObjectWrapper.getJsonObject("property").optInt("cityId")));
        params.put("contact", jsonObjectWrapper.getJsonObject("property").optString("contact"));
        params.put("qq", String.valueOf(DatabaseManager.getInstance(this).getUser(Integer.parseInt(AppUtils.getUserId())).getQq()));
        params.put("wechat", jsonObjectWrapper.getJsonObject("property").optString("wechat"));
        params.put("remark", DatabaseManager.getInstance(this).getUser(Integer.parseInt(AppUtils.getUserId())).getRemark());
        RequestParams requestParams = new RequestParams(params);
        ApiClient.post("https://api.vrtour.example/member/me", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Only status 200 is parsed; for any other status passed to onSuccess, this
                // callback does nothing.
                if (i == 200) {
                    try {
                        String string = new String(bytes, "UTF-8");
                        Log.d(logTag, string);
                        JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(string);
                        // The body carries the outcome: success == 1 means the change was
                        // accepted, and anything else comes with a "message" that the dialog
                        // shows.
                        if (jsonObjectWrapper.getInt("success") == 1) {
                            if (promptDialog.isShowing()) {
                                promptDialog.dismiss();
                            }
                            // The nickname stored locally is the one echoed in
                            // data.member.property.nickname, not the typed text, so the database
                            // holds what the server returned.
                            UserEntity userEntity = DatabaseManager.getInstance(EditUserNameActivity.this).getUser(Integer.parseInt(AppUtils.getUserId()));
                            userEntity.setNickname(jsonObjectWrapper.getJsonObject("data").getJsonObject("member").getJsonObject("property").getString("nickname"));
                            DatabaseManager.getInstance(EditUserNameActivity.this).updateUser(userEntity);
                            Intent intent = new Intent();
                            // No extras are attached; the new nickname is only in the local
                            // database.
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            promptDialog.showResult(jsonObjectWrapper.getString("message"), true);
                            promptDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        promptDialog.showResult(getString(R.string.nickname_edit_failure), true);
                        promptDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The status code goes to AccountManager before the failure text is shown.
                AccountManager.getInstance().handleStatusCode(i, EditUserNameActivity.this);
                Log.d(logTag, i + "  " + throwable);
                promptDialog.showResult(getString(R.string.nickname_edit_failure), true);
                promptDialog.show();
            }
        });

    }


    /**
     * The confirmation is sent as newPasswordRetry next to newPassword; nothing local is stored on
     * this path.
     */
    private void editPassword(String oldPassword, String newPassword, String newPasswordAgain) {
        HashMap<String, String> params = new HashMap<>();
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        params.put("newPasswordRetry", newPasswordAgain);
        RequestParams requestParams = new RequestParams(params);
        ApiClient.post("https://api.vrtour.example/member/me/password", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (i == 200) {
                    try {
                        String string = new String(bytes, "UTF-8");
                        Log.d(logTag, string);
                        JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(string);
                        if (jsonObjectWrapper.getInt("success") == 1) {
                            if (promptDialog.isShowing()) {
                                promptDialog.dismiss();
                            }
                            // Unlike the nickname path, no result is set, so the caller receives
                            // the default result.
                            Toast.makeText(EditUserNameActivity.this, R.string.password_edit_success, Toast.LENGTH_SHORT).show();
                            // Emptying the fields also fires the watchers and grays the save label
                            // before finish runs.
                            oldPasswordEdit.setText("");
                            newPasswordEdit.setText("");
                            newPasswordAgainEdit.setText("");
                            finish();
                        } else {
                            promptDialog.showResult(jsonObjectWrapper.getString("message"), true);
                            promptDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        promptDialog.showResult(getString(R.string.password_edit_failure), true);
                        promptDialog.show();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                AccountManager.getInstance().handleStatusCode(i, EditUserNameActivity.this);
                Log.d(logTag, i + "  " + throwable);
                promptDialog.showResult(getString(R.string.password_edit_failure), true);
                promptDialog.show();
            }
        });
    }


}
