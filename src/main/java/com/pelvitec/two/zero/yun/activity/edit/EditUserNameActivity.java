/*
 * Lets the user edit either their nickname or their password on one screen, with the mode picked
 * by the "type" intent extra, which chooses which of two input layouts is visible. Text watchers
 * on the inputs repaint the save text grey or white, and the save click handler reads that colour
 * to decide whether to act. A save posts the form to the member API asynchronously. For a
 * nickname, it also resends the rest of the stored profile and then writes the server's returned
 * nickname into the local user record. Both paths close the screen on a reply whose "success" is
 * 1, and otherwise show the server message or a failure text in a shared dialog.
 */
package com.pelvitec.two.zero.yun.activity.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ThreeFramework.jsonMaster.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.activity.base.BaseActivity;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.util.AppUtils;
import com.pelvitec.two.zero.yun.util.view.MessageDialog;
import com.tools.greendao.dao.UserInfo;
import com.tools.greendao.dao.UserInfoHelper;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

public class EditUserNameActivity extends BaseActivity {

    /**
     * Holds the activity itself; the async callbacks use it for system services, the local user
     * store and toasts.
     */
    private Context context;

    private ImageView returnImage;
    /**
     * Acts as the save button, and its text colour is its enabled state: the watchers set
     * 0xFF888888 for disabled and 0xFFFFFFFF for enabled.
     */
    private TextView preserveText;
    private TextView titleText;
    private EditText nicknameEdit;
    /**
     * Only one of the two layouts is visible at a time, and the save handler uses the visibility
     * of the nickname layout to tell the modes apart.
     */
    private RelativeLayout nicknameLayout;
    private RelativeLayout passwordLayout;

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText newPasswordAgainEdit;

    /**
     * One dialog is shared by both save paths for the server's error message and for transport
     * failure text.
     */
    private MessageDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before setListeners, because the listeners are attached to the views
        // that initViews looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_name);
        AppUtils.setupWindow(this, true);
        context = this;

        initViews();
        setListeners();
    }

    private void initViews() {
        returnImage = (ImageView) findViewById(R.id.return_image);
        titleText = (TextView) findViewById(R.id.title_text);
        preserveText = (TextView) findViewById(R.id.preserve_text);
        nicknameLayout = (RelativeLayout) findViewById(R.id.nickname_layout);
        nicknameEdit = (EditText) findViewById(R.id.nickname_edit);
        passwordLayout = (RelativeLayout) findViewById(R.id.password_layout);
        oldPasswordEdit = (EditText) findViewById(R.id.old_password_edit);
        newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
        newPasswordAgainEdit = (EditText) findViewById(R.id.new_password_again_edit);
        // A type matching neither case leaves both layouts as the layout file sets them and fills
        // in no inputs.
        switch (getIntent().getStringExtra("type")) {
            case "nickname":
                titleText.setText(R.string.nickname);
                nicknameLayout.setVisibility(View.VISIBLE);
                nicknameEdit.setText(getIntent().getStringExtra("nickname"));
                // Puts the cursor after the prefilled nickname; for a 5-character name the
                // selection is set to index 5.
                nicknameEdit.setSelection(nicknameEdit.getText().length());
                passwordLayout.setVisibility(View.GONE);
                break;
            case "password":
                titleText.setText(R.string.edit_password);
                nicknameLayout.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.VISIBLE);
                // Starts every password field empty; setting the text also fires the watchers,
                // which grey the save text.
                oldPasswordEdit.setText("");
                newPasswordEdit.setText("");
                newPasswordAgainEdit.setText("");
                break;
        }
        tipDialog = new MessageDialog(context);
    }

    private void setListeners() {
        returnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard from this window before finishing, so it does not stay
                // up over the previous screen.
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
            }
        });
        preserveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing unless the save text's colour list compares equal to
                // plain white, which is the state the watchers set for acceptable input.
                if (preserveText.getTextColors() == ColorStateList.valueOf(0xFFFFFFFF)) {//完成可点
                    // With the nickname layout showing, the nickname is saved; otherwise all three
                    // password fields go to savePassword.
                    if (nicknameLayout.isShown()) {//编辑昵称
                        String nickname = nicknameEdit.getText().toString();
                        saveNickname(nickname);
                    } else {//修改密码
                        String oldPassword = oldPasswordEdit.getText().toString();
                        String newPassword = newPasswordEdit.getText().toString();
                        String newPasswordAgain = newPasswordAgainEdit.getText().toString();
                        savePassword(oldPassword, newPassword, newPasswordAgain);
                    }
                }
            }
        });

        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty nickname, even whitespace, enables save; only an empty field
                // disables it.
                if (s.toString().equals("")) {
                    preserveText.setTextColor(0xFF888888);
                } else {
                    preserveText.setTextColor(0xFFFFFFFF);
                }
            }
        });

        oldPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field disables save at once, so there is no need to check the other two
                // fields.
                if (s.toString().equals("")) {
                    preserveText.setTextColor(0xFF888888);
                } else {
                    // Passes this field's new text together with the current text of the other
                    // two, so the button state always reflects all three fields, whichever one
                    // changed.
                    refreshSaveButton(s.toString(), newPasswordEdit.getText().toString(), newPasswordAgainEdit.getText().toString());
                }
            }
        });
        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    preserveText.setTextColor(0xFF888888);
                } else {
                    refreshSaveButton(oldPasswordEdit.getText().toString(), s.toString(), newPasswordAgainEdit.getText().toString());
                }
            }
        });
        newPasswordAgainEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().equals("")) {
                    preserveText.setTextColor(0xFF888888);
                } else {
                    refreshSaveButton(oldPasswordEdit.getText().toString(), newPasswordEdit.getText().toString(), s.toString());
                }
            }
        });
    }

    /**
     * Enables save only when all three password fields have at least 6 characters, checked in the
     * order old, new, repeat. For example, "abcdef", "abcdefg", "abc" stops at the repeat field
     * and stays grey. The two new entries are not compared with each other here.
     */
    private void refreshSaveButton(String oldPassword, String newPassword, String newPasswordAgain) {
        if (oldPassword.equals("") || oldPassword.length() < 6) {
            preserveText.setTextColor(0xFF888888);
        } else {
            if (newPassword.equals("") || newPassword.length() < 6) {
                preserveText.setTextColor(0xFF888888);
            } else {
                if (newPasswordAgain.equals("") || newPasswordAgain.length() < 6) {
                    preserveText.setTextColor(0xFF888888);
                } else {
                    preserveText.setTextColor(0xFFFFFFFF);
                }
            }
        }
    }

    private void saveNickname(final String nickname) {
        // The stored user JSON supplies cityId, contact and wechat from its "property" object, and
        // the local user record supplies avatar, qq and desc. All of these are sent again with the
        // new nickname.
        String personalData = AppUtils.getUserJson(context);
        JSONObject userJson = new JSONObject(personalData);
        HashMap<String, String> infoParams = new HashMap<>();
        infoParams.put("nickname", nickname);
        // Looks up the local user record by the stored user id parsed as an int; each of the
        // avatar, qq and remark lines does its own lookup.
        infoParams.put("avatar", UserInfoHelper.getInstance(context).getUserInfo(Integer.parseInt(AppUtils.getUserId(context))).getAvatar());
        infoParams.put("cityId", String.valueOf(userJson.getJSONObject("property").optInt("cityId")));
        infoParams.put("contact", userJson.getJSONObject("property").optString("contact"));
        infoParams.put("qq", String.valueOf(UserInfoHelper.getInstance(context).getUserInfo(Integer.parseInt(AppUtils.getUserId(context))).getQq()));
        infoParams.put("wechat", userJson.getJSONObject("property").optString("wechat"));
        // The record's desc field is sent under the "remark" key.
        infoParams.put("remark", UserInfoHelper.getInstance(context).getUserInfo(Integer.parseInt(AppUtils.getUserId(context))).getDesc());
        final RequestParams params = new RequestParams(infoParams);
        ApiClient client = new ApiClient();
        // The request is asynchronous; the handler callbacks below run later, and this method
        // returns right away.
        client.post("http://api.example/member/me", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Only status 200 is handled; any other status reported as success falls through
                // with no message and no finish.
                if (statusCode == 200) {
                    try {
                        String str = new String(responseBody, "UTF-8");
                        Log.d(shortClassName, str);
                        JSONObject everyTaskJson = new JSONObject(str);
                        if (everyTaskJson.getInt("success") == 1) {
                            UserInfo userInfo = UserInfoHelper.getInstance(context).getUserInfo(Integer.parseInt(AppUtils.getUserId(context)));
                            // The local record gets the nickname echoed in the response at
                            // data.member.property.nickname, rather than the text that was typed.
                            String nickname = everyTaskJson.getJSONObject("data").getJSONObject("member").getJSONObject("property").getString("nickname");
                            userInfo.setNickname(nickname);
                            UserInfoHelper.getInstance(context).updateData(userInfo);
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(nicknameEdit.getWindowToken(), 0);
                            Intent intent = new Intent();
                            // The result carries only RESULT_OK and no extras, telling the caller
                            // that the nickname changed.
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            tipDialog.setMessage(everyTaskJson.getString("message"), true);
                            tipDialog.show();
                        }
                    } catch (Exception e) {
                        // A decoding or JSON error is only printed, so the screen stays open with
                        // no message to the user.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Passes the failure code to the shared error handler first, then shows the
                // nickname-specific failure text in the dialog.
                AppUtils.handleErrorCode(i, context);
                Log.d(shortClassName, i + "  " + throwable);
                tipDialog.setMessage(getString(R.string.nickname_edit_failure), true);
                tipDialog.show();
            }
        });
    }

    /**
     * Sends the old password and both new entries, with the repeat under "newPasswordRetry". No
     * local check is made that the two new entries match.
     */
    private void savePassword(String oldPassword, String newPassword, String newPasswordAgain) {
        HashMap<String, String> infoParams = new HashMap<>();
        infoParams.put("oldPassword", oldPassword);
        infoParams.put("newPassword", newPassword);
        infoParams.put("newPasswordRetry", newPasswordAgain);
        final RequestParams params = new RequestParams(infoParams);
        ApiClient client = new ApiClient();
        client.post("https://api.example/member/me/password", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    try {
                        String str = new String(responseBody, "UTF-8");
                        Log.d(shortClassName, str);
                        JSONObject everyTaskJson = new JSONObject(str);
                        if (everyTaskJson.getInt("success") == 1) {
                            Toast.makeText(context, R.string.password_edit_success, Toast.LENGTH_SHORT).show();
                            // Clearing the fields fires their watchers, which grey the save text
                            // before the screen finishes.
                            oldPasswordEdit.setText("");
                            newPasswordEdit.setText("");
                            newPasswordAgainEdit.setText("");
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(oldPasswordEdit.getWindowToken(), 0);
                            // No result is set before finishing, so the caller receives the
                            // default RESULT_CANCELED.
                            finish();
                        } else {
                            tipDialog.setMessage(everyTaskJson.getString("message"), true);
                            tipDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Handles a transport or HTTP failure the same way as the nickname path, but with
                // the password failure text.
                AppUtils.handleErrorCode(i, context);
                Log.d(shortClassName, i + "  " + throwable);
                tipDialog.setMessage(getString(R.string.password_edit_failure), true);
                tipDialog.show();
            }
        });
    }
}
