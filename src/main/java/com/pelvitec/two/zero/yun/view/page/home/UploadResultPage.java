/*
 * Shows the outcome of an upload as either a success or a failure layout and routes the user
 * onward. loadData picks the layout from the message: a JSON string with product fields means
 * success, while null or empty means failure. The continue, again and cancel buttons post "upload"
 * messages to MainActivity's handler that differ only in the "clean" flag. The show-pano button
 * opens ShowPanoActivity with the product fields that loadData read.
 */
package com.pelvitec.two.zero.yun.view.page.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jsonMaster.JsonObjectWrapper;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.view.activity.MainActivity;
import com.pelvitec.two.zero.yun.view.activity.ShowPanoActivity;
import com.pelvitec.two.zero.yun.view.page.base.EditPage;

public class UploadResultPage implements EditPage {
    private Context context;
    private View rootView;
    @BindView(R.id.upload_success_layout)
    LinearLayout uploadSuccessLayout;
    @BindView(R.id.upload_failure_layout)
    LinearLayout uploadFailureLayout;

    /**
     * Filled only by a successful loadData; until then it is null, and clickShowPano passes that
     * null on.
     */
    private String pid;
    private String productName;
    private String thumbUrl;

    @OnClick(R.id.continue_upload_button)
    void clickContinueUpload() {
        Message message = Message.obtain();
        Bundle data = new Bundle();
        data.putString("type", "upload");
        // Set to "true" here and in clickUploadCancel, and to "false" in clickUploadAgain; this
        // flag is the only difference between the three messages.
        data.putString("clean", "true");
        message.setData(data);
        ((MainActivity) context).handler.sendMessage(message);
    }

    @OnClick(R.id.show_pano_button)
    void clickShowPano() {
        Intent intent = new Intent(context, ShowPanoActivity.class);
        Bundle bundle = new Bundle();
        // pid travels in a separate Bundle merged in by putExtras, so it ends up in the same
        // extras as name, thumbUrl and remark.
        bundle.putString("pid", pid);
        intent.putExtra("name", productName);
        intent.putExtra("thumbUrl", thumbUrl);
        intent.putExtra("remark", "");
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @OnClick(R.id.upload_again_button)
    void clickUploadAgain() {
        Message message = Message.obtain();
        Bundle data = new Bundle();
        data.putString("type", "upload");
        data.putString("clean", "false");
        message.setData(data);
        ((MainActivity) context).handler.sendMessage(message);
    }

    @OnClick(R.id.upload_cancel_button)
    void clickUploadCancel() {
        Message message = Message.obtain();
        Bundle data = new Bundle();
        data.putString("type", "upload");
        data.putString("clean", "true");
        message.setData(data);
        ((MainActivity) context).handler.sendMessage(message);
    }

    public UploadResultPage(Context context) {
        this.context = context;
        initViews();
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void reset() {

    }

    @Override
    public void loadData(String msg) {
        // loadData("") or loadData(null) shows the failure layout and leaves pid, productName and
        // thumbUrl at their earlier values.
        if (msg != null && !msg.equals("")) {
            JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(msg);
            pid = jsonObjectWrapper.getString("productPid");
            productName = jsonObjectWrapper.getString("productName");
            thumbUrl = jsonObjectWrapper.getString("productThumbUrl");
            uploadSuccessLayout.setVisibility(View.VISIBLE);
            uploadFailureLayout.setVisibility(View.GONE);
        } else {
            uploadSuccessLayout.setVisibility(View.GONE);
            uploadFailureLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_upload_result_page, null);
        ButterKnife.bind(this, rootView);
    }
}
