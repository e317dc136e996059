/*
 * Lets the user edit a name and, for data with no id, also a remark, and sends the result to the
 * hosting EditPanoActivity by posting Messages to its messageHandler. loadData picks the mode from
 * the "id" field: an empty id shows the remark box, and a non-empty id hides it and keeps the id
 * in sceneId. The save label's text color doubles as its enabled state. The text listeners set it
 * white or gray, loadData resets it to gray, and clickPreserve only acts while it is white. The
 * context must be an EditPanoActivity, because the handlers cast it.
 */
package com.pelvitec.two.zero.yun.view.page.edit;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jsonMaster.JsonObjectWrapper;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.util.AppUtils;
import com.pelvitec.two.zero.yun.ui.PromptDialog;
import com.pelvitec.two.zero.yun.view.activity.edit.EditPanoActivity;
import com.pelvitec.two.zero.yun.view.page.base.EditPage;

public class EditTitlePage implements EditPage {

    private Context context;
    private View rootView;
    private PromptDialog promptDialog;

    @BindView(R.id.title_text)
    TextView  titleText;
    @BindView(R.id.preserve_text)
    TextView  preserveText;
    @BindView(R.id.title_edit_Text)
    EditText  titleEdit;
    @BindView(R.id.remark_edit_Text)
    EditText  remarkEdit;
    @BindView(R.id.remark_layout)
    RelativeLayout remarkLayout;

    /**
     * Empty means no-id mode, which shows the remark box. It is set only by loadData and is read
     * by the save and title-change logic.
     */
    private String sceneId = "";

    /**
     * Views are inflated and bound here, so the fields are usable as soon as the constructor
     * returns.
     */
    public EditTitlePage(Context context) {
        this.context = context;
        initView();
    }

    /**
     * 页面背景点击
     *
     * @param layout
     */
    @OnClick(R.id.content_layout)
    void clickBg(View layout) {
        AppUtils.hideKeyboard(context, layout);
    }

    /**
     * 点击返回箭头，返回场景页
     *
     * @param view
     */
    @OnClick(R.id.return_image)
    void clickReturn(View view) {
        AppUtils.hideKeyboard(context, view);
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        // Only "type" is set; the activity's handler dispatches on this key.
        bundle.putString("type", "scene");
        message.setData(bundle);
        ((EditPanoActivity) context).messageHandler.sendMessage(message);
    }

    /**
     * 保存按钮可用时点击，保存文本框内容
     *
     * @param view
     */
    @OnClick(R.id.preserve_text)
    void clickPreserve(View view) {
        // White means save is enabled. The state comes from titleChanged or remarkChanged, and
        // loadData sets it back to gray, so nothing is saved until the user edits a field.
        if (preserveText.getCurrentTextColor() == Color.WHITE) {
            AppUtils.hideKeyboard(context, view);
            String title = titleEdit.getText().toString();
            String remark = remarkEdit.getText().toString();
            // Saving goes ahead when the title is non-empty or an id is loaded, so an entry with
            // an id can be saved with an empty name. With sceneId "" and title "", the prompt is
            // shown instead.
            if (!title.equals("") || !sceneId.equals("")) {
                Message message = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putString("type", "preserve");
                bundle.putString("preserve_type", "title");
                JsonObjectWrapper jsonObject = new JsonObjectWrapper();
                // An entry with an id sends {"id":sceneId,"name":title}. Without one, it sends an
                // empty id plus name and remark, and the remark is dropped when there is an id.
                if (!sceneId.equals("")) {
                    jsonObject.put("id", sceneId);
                    jsonObject.put("name", title);
                } else {
                    jsonObject.put("id", "");
                    jsonObject.put("name", title);
                    jsonObject.put("remark", remark);
                }
                // The payload travels as a JSON string under "data", tagged with preserve_type
                // "title" so the activity can tell which page saved.
                bundle.putString("data", jsonObject.toString());
                message.setData(bundle);
                ((EditPanoActivity) context).messageHandler.sendMessage(message);
            } else {
                promptDialog.showResult(context.getString(R.string.null_pano_name), true);
                promptDialog.show();
            }
        }
    }

    @OnTextChanged(R.id.title_edit_Text)
    void titleChanged(CharSequence s) {
        // White is set first and gray only overrides it in no-id mode with empty text. For
        // example, with sceneId "12", clearing the title still leaves save enabled.
        preserveText.setTextColor(Color.WHITE);
        if (sceneId.equals("") && s.toString().equals("")) {
            preserveText.setTextColor(Color.GRAY);
        }
    }

    @OnTextChanged(R.id.remark_edit_Text)
    void remarkChanged() {
        // Remark edits enable save only when the title is non-empty, whatever the mode.
        if (titleEdit.getText().toString().equals("")) {
            preserveText.setTextColor(Color.GRAY);
        } else {
            preserveText.setTextColor(Color.WHITE);
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void reset() {

    }

    @Override
    public void loadData(String data) {
        // Clearing the fields fires the text listeners. The gray set at the end of this method
        // overrides whatever color they leave.
        titleEdit.setText("");
        remarkEdit.setText("");
        JsonObjectWrapper jsonObject = new JsonObjectWrapper(data);
        String id = jsonObject.optString("id");
        // An empty or missing id selects no-id mode, which shows and fills the remark box. Any
        // other id selects the mode that hides the remark box.
        if (id.equals("")) {
            // sceneId is updated before setText so that titleChanged, fired by setText, already
            // sees the new mode.
            sceneId = "";
            titleText.setText(R.string.pano_remark);
            titleEdit.setHint(R.string.please_set_name_hint);
            titleEdit.setText(jsonObject.getString("name"));
            remarkLayout.setVisibility(View.VISIBLE);
            remarkEdit.setText(jsonObject.getString("remark"));
        } else {
            sceneId = id;
            titleText.setText(R.string.scene_name);
            titleEdit.setHint(R.string.please_set_scene_name_hint);
            titleEdit.setText(jsonObject.getString("name"));
            remarkLayout.setVisibility(View.GONE);
        }
        // Applied last so that save always starts disabled after a load, regardless of the
        // listener calls above.
        preserveText.setTextColor(Color.GRAY);
    }

    private void initView() {
        // The view is inflated with no parent. ButterKnife.bind must come after inflation, because
        // it looks the views up inside rootView.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_edit_scene_title_page, null);
        ButterKnife.bind(this, rootView);
        promptDialog = new PromptDialog(context);
    }
}
