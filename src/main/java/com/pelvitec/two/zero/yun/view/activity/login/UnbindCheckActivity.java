/*
 * Shows which phone number or email an account is tied to and, once the user confirms, asks the
 * server to send a verification code there. On success it opens UnbindActivity with the same type
 * and account, then closes. The type and account come from intent extras. A phone account written
 * as "code-number" is split into areaCode and phone, and those parts later choose the SMS
 * request's mobile and isChina values. The send button only opens a confirm dialog, whose listener
 * picks the email or SMS request. Server rejections and network failures are shown in a prompt
 * dialog.
 */
package com.pelvitec.two.zero.yun.view.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jsonMaster.JsonObjectWrapper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.util.ApiClient;
import com.pelvitec.two.zero.yun.ui.PromptButtonDialog;
import com.pelvitec.two.zero.yun.ui.PromptDialog;
import com.pelvitec.two.zero.yun.view.activity.base.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

public class UnbindCheckActivity extends BaseActivity {
  @BindView(R.id.title_text)
  TextView titleText;
  @BindView(R.id.check_type_text)
  TextView checkTypeText;
  @BindView(R.id.check_content_text)
  TextView checkContentText;
  @BindView(R.id.email_prompt_text)
  TextView emailPromptText;

  /**
   * Compared with "phone" for display and with "email" for sending; any other value is displayed
   * as email but sent as SMS.
   */
  private String type;
  /**
   * Stays empty unless the phone account contains a dash, and an empty value selects the domestic
   * request format in sendSmsVerification.
   */
  private String areaCode = "";
  private String phone = "";

  private String account;
  private PromptDialog promptDialog;
  private PromptButtonDialog promptButtonDialog;

  @OnClick(R.id.return_layout)
  void clickReturn() {
    finish();
  }

  @OnClick(R.id.send_message_button)
  void clickSendMessage() {
    // Sending happens only through the confirm listener set in initViews, not directly from this
    // click.
    promptButtonDialog.showTitle(getString(R.string.confirm_send_verification_message));
    promptButtonDialog.show();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_unbind_check);
    initViews();
  }

  private void initViews() {
    setStatusBarMode(true);
    // Must run before the @BindView fields are touched below.
    ButterKnife.bind(this);
    type = getIntent().getStringExtra("type");
    account = getIntent().getStringExtra("account");
    Log.i(logTag, "account:" + account);
    if (type.equals("phone")) {
      titleText.setText(R.string.phone_unbind);
      checkTypeText.setText(R.string.phone_num);
      emailPromptText.setVisibility(View.GONE);
      // Phone accounts may be stored as "areaCode-number"
      if (account.contains("-")) {
        // Example: account "1-5550100" gives areaCode "1" and phone "5550100", and only "5550100"
        // is displayed.
        areaCode = account.split("-")[0];
        phone = account.split("-")[1];
        checkContentText.setText(phone);
        Log.i(logTag, "area code:" + areaCode + "  phone:" + phone);
      } else {
        checkContentText.setText(account);
      }
    } else {
      checkContentText.setText(account);
      titleText.setText(R.string.email_unbind);
      checkTypeText.setText(R.string.email_num);
      emailPromptText.setVisibility(View.VISIBLE);
    }
    promptDialog = new PromptDialog(this);
    promptButtonDialog = new PromptButtonDialog(this);
    promptButtonDialog.setConfirmClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Any type other than "email" falls through to the SMS request.
        if (type.equals("email")) {
          sendEmailVerification();
        } else {
          sendSmsVerification();
        }
        // The dialog closes right after the request starts, because the response arrives later in
        // the handler callbacks.
        promptButtonDialog.dismiss();
      }
    });
  }

  private void sendSmsVerification() {
    HashMap<String, String> params = new HashMap<String, String>();
    // Without an area code the whole account is sent with isChina "1"; otherwise it is rebuilt as
    // "1-5550100" with isChina "0".
    if (areaCode == null || areaCode.equals("")) {
      params.put("mobile", account);
      params.put("isChina", "1");
    } else {
      params.put("mobile", areaCode + "-" + phone);
      params.put("isChina", "0");
    }
    // Both the SMS and the email request send the same action value.
    params.put("action", "2");
    ApiClient.post("https://apiv3.service.example/signup/sms/v2", new RequestParams(params), new AsyncHttpResponseHandler() {
      @Override
      public void onSuccess(int status, Header[] headers, byte[] responseBody) {
        // Only status 200 is parsed; other success statuses give the user no feedback.
        if (status == 200) {
          try {
            String response = new String(responseBody, "UTF-8");
            Log.d(logTag, response);
            JsonObjectWrapper json = new JsonObjectWrapper(response);
            // The server's success flag must equal 1; any other value shows the server's message
            // text in the prompt dialog.
            if (json.getInt("success") == 1) {
              Toast.makeText(UnbindCheckActivity.this, R.string.phone_message_send_success,
                  Toast.LENGTH_SHORT).show();
              // Passes the original type and account on unchanged, and finish removes this screen
              // so going back skips it.
              Intent intent = new Intent(UnbindCheckActivity.this, UnbindActivity.class);
              intent.putExtra("type", type);
              intent.putExtra("account", account);
              startActivity(intent);
              finish();
            } else {
              promptDialog.showResult(json.getString("message"), true);
              promptDialog.show();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onFailure(int status, Header[] headers, byte[] responseBody,
          Throwable error) {
        // Network errors and error statuses end here and show a fixed failure message rather than
        // a server message.
        Log.d(logTag, status + " ");
        promptDialog.showResult(getString(R.string.phone_message_send_failure), true);
        promptDialog.show();
      }
    });
  }
  private void sendEmailVerification() {
    HashMap<String, String> params = new HashMap<String, String>();
    // The whole account string is used as the address, with no splitting as in the phone case.
    params.put("email", account);
    params.put("action", "2");
    ApiClient.post("https://apiv3.service.example/signup/email", new RequestParams(params), new
        AsyncHttpResponseHandler() {
          @Override
          public void onSuccess(int status, Header[] headers, byte[] responseBody) {
            if (status == 200) {
              try {
                String response = new String(responseBody, "UTF-8");
                Log.d(logTag, response);
                JsonObjectWrapper json = new JsonObjectWrapper(response);
                // Same success rule and hand-off as the SMS path, but with the email success
                // toast.
                if (json.getInt("success") == 1) {
                  Toast.makeText(UnbindCheckActivity.this, R.string.email_message_send_success,
                      Toast.LENGTH_SHORT).show();
                  Intent intent = new Intent(UnbindCheckActivity.this, UnbindActivity.class);
                  intent.putExtra("type", type);
                  intent.putExtra("account", account);
                  startActivity(intent);
                  finish();
                } else {
                  promptDialog.showResult(json.getString("message"), true);
                  promptDialog.show();
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }

          @Override
          public void onFailure(int status, Header[] headers, byte[] responseBody,
                                Throwable error) {
            Log.d(logTag, status + " ");
            // Email failures get their own fixed message, separate from the SMS one.
            promptDialog.showResult(getString(R.string.email_message_send_failure), true);
            promptDialog.show();
          }
        });
  }
}
