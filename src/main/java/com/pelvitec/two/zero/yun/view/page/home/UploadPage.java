/*
 * Builds the panorama upload screen. The user picks a target album, enters a title and adds
 * images, then starts or cancels an upload run through a PanoUploadManager. Image paths arrive
 * through loadData and are checked by the manager. The result comes back in onImageChecked, which
 * appends the image's path, size and dimensions to panoList, the list it shares with
 * UploadPanoAdapter. The upload label doubles as state: its text tells start from cancel, and its
 * white color, set by titleChanged and the callbacks, decides whether clickUpload acts at all.
 */
package com.pelvitec.two.zero.yun.view.page.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.adapter.UploadPanoAdapter;
import com.pelvitec.two.zero.yun.sdk.upload.PanoUploadManager;
import com.pelvitec.two.zero.yun.sdk.callback.UploadCallback;
import com.pelvitec.two.zero.yun.ui.PromptButtonDialog;
import com.pelvitec.two.zero.yun.ui.PromptDialog;
import com.pelvitec.two.zero.yun.util.AccountManager;
import com.pelvitec.two.zero.yun.util.AppUtils;
import com.pelvitec.two.zero.yun.util.FileSizeHelper;
import com.pelvitec.two.zero.yun.view.activity.MainActivity;
import com.pelvitec.two.zero.yun.view.activity.edit.AlbumActivity;
import com.pelvitec.two.zero.yun.view.activity.login.PhoneCheckActivity;
import com.pelvitec.two.zero.yun.view.page.base.EditPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 上传图片页面
 */

public class UploadPage implements EditPage {
    /**
     * Clicks and upload callbacks cast this to Activity and MainActivity, so it must be an
     * instance of both.
     */
    private Context context;
    private View rootView;
    @BindView(R.id.file_folder_layout)
    RelativeLayout fileFolderLayout;
    @BindView(R.id.add_pano_layout)
    LinearLayout addPanoLayout;
    @BindView(R.id.file_folder_text)
    TextView fileFolderText;
    @BindView(R.id.upload_text)
    TextView uploadText;
    @BindView(R.id.title_edit_Text)
    EditText editTitleText;
    @BindView(R.id.title_clean_image)
    ImageView editCleanImage;
    @BindView(R.id.pano_list_view)
    ListView panoListView;
    @BindView(R.id.add_pano_button)
    Button addPanoButton;

    /**
     * Holds one map per added image, with keys path, width, height, size, name and, during upload,
     * progress. The adapter holds this same list, so changes here show after notifyDataSetChanged.
     */
    private List<HashMap<String, String>> panoList;
    private UploadPanoAdapter panoAdapter;
    private PanoUploadManager uploadManager;
    private PromptDialog promptDialog;
    private PromptButtonDialog phoneBindDialog;
    /**
     * Album the upload is sent to, and also passed to the album picker. It stays 0 until
     * setAlbumFolder runs.
     */
    private int albumId = 0;
    /**
     * Path from the latest loadData call. onImageChecked reads it when the check completes, so it
     * describes whichever path was stored last.
     */
    private String imagePath;

    public UploadPage(Context context) {
        this.context = context;
        // Views and the manager must exist before bindUploadListener registers the callback that
        // uses them.
        initViews();
        bindUploadListener();
    }

    @OnClick(R.id.content_layout)
    void clickBg(View v) {
        AppUtils.hideKeyboard(context, v);
    }

    @OnClick(R.id.file_folder_layout)
    void clickFileFolder() {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("isMove", false);
        // Request code 2 separates this result from the image picker, which uses code 1 in
        // clickAddPano.
        intent.putExtra("albumId", albumId);
        ((Activity) context).startActivityForResult(intent, 2);
    }

    @OnClick(R.id.title_clean_image)
    void clickClearImage() {
        editTitleText.setText("");
    }

    /**
     * Starts or cancels an upload, depending on the label text. Starting runs its checks in order:
     * login, a non-empty title, at least one image, then a bound phone number. It stops at the
     * first check that fails and shows a login screen, a prompt or the bind dialog.
     */
    @OnClick(R.id.upload_text)
    void clickUpload() {
        // white text marks the upload action as available
        if (uploadText.getTextColors() == ColorStateList.valueOf(Color.WHITE)) {
            // Sets the adapter to idle, deletable and cleared progress before either branch. The
            // start branch switches it back to uploading once the upload begins.
            panoAdapter.setUploading(false);
            panoAdapter.setDeletable(true);
            panoAdapter.setResetProgress(true);
            panoAdapter.notifyDataSetChanged();
            if (uploadText.getText().toString().equals(context.getString(R.string.upload))) {
                if (!AccountManager.getInstance().isLoggedIn()) {
                    AccountManager.getInstance().startLogin(context);
                } else if (editTitleText.getText().toString().equals("")) {
                    promptDialog.showResult(context.getString(R.string.null_title), true);
                    promptDialog.show();
                } else if (panoList.size() == 0) {
                    promptDialog.showResult(context.getString(R.string.null_image), true);
                    promptDialog.show();
                } else if (!AccountManager.getInstance().isPhoneBound(context)) {
                    phoneBindDialog.show();
                } else {
                    // Locks album, title and clear button so the upload parameters cannot change
                    // while images are sent.
                    fileFolderLayout.setEnabled(false);
                    editTitleText.setEnabled(false);
                    editCleanImage.setEnabled(false);

                    uploadManager.startUpload(editTitleText.getText().toString(), "", albumId);
                    // The label now shows the pause text, so the next click takes the cancel
                    // branch below.
                    uploadText.setText(R.string.upload_pause);
                    addPanoButton.setBackgroundResource(R.drawable.upload_add_pano_button_bg_grey);

                    panoAdapter.setUploading(true);
                    panoAdapter.setDeletable(false);
                    panoAdapter.setResetProgress(false);
                    panoAdapter.notifyDataSetChanged();
                }
            } else {        //取消上传
                // Cancelling re-enables the inputs and puts the upload text back on the label. The
                // image list is kept, so the user can start again.
                fileFolderLayout.setEnabled(true);
                editTitleText.setEnabled(true);
                editCleanImage.setEnabled(true);

                uploadManager.cancelUpload();
                uploadText.setText(context.getString(R.string.upload));
                addPanoButton.setBackgroundResource(R.drawable.upload_add_pano_button_bg);
            }
        }
    }

    @OnClick(R.id.add_pano_button)
    void clickAddPano() {
        // Images can only be added while the label shows the upload text, that is, while no upload
        // is running.
        if (uploadText.getText().toString().equals(context.getString(R.string.upload))) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            ((Activity) context).startActivityForResult(intent, 1);
        }
    }

    @OnTextChanged(R.id.title_edit_Text)
    void titleChanged(CharSequence txt) {
        // The label turns white only with a non-blank title and at least one image. For example, a
        // title of two spaces stays grey even with three images, because trim leaves it empty.
        if (txt.toString().trim().equals("")) {
            editCleanImage.setVisibility(View.GONE);
            uploadText.setTextColor(ContextCompat.getColor(context, R.color.sixty_percent_transparent));
        } else {
            editCleanImage.setVisibility(View.VISIBLE);
            if (panoList.size() == 0) {
                uploadText.setTextColor(ContextCompat.getColor(context, R.color.sixty_percent_transparent));
            } else {
                uploadText.setTextColor(Color.WHITE);
            }
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void reset(){
        // Clears both the local list and the manager's images so the two stay in step.
        panoList.clear();
        uploadManager.clearImages();
        uploadText.setText(context.getString(R.string.upload));
        editTitleText.setText("");
        editTitleText.setEnabled(true);
        editCleanImage.setEnabled(true);
        fileFolderLayout.setEnabled(true);
        addPanoLayout.setVisibility(View.VISIBLE);
        panoListView.setVisibility(View.GONE);
        addPanoButton.setBackgroundResource(R.drawable.upload_add_pano_button_bg);
        panoAdapter.setUploading(false);
        panoAdapter.setDeletable(true);
        panoAdapter.setResetProgress(true);
        panoAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadData(String msg) {
        // Null is ignored and "destroy" releases the manager. Any other value is taken as an image
        // path to check, and the answer arrives in onImageChecked.
        if (msg != null) {
            if (msg.equals("destroy")) {
                uploadManager.destroy();
            } else {
                imagePath = msg;
                uploadManager.checkImage(msg);
            }
        }
    }

    private void initViews() {
        // Inflated with no parent, so whoever calls getView decides where rootView is attached.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_upload_page, null);
        ButterKnife.bind(this, rootView);

        panoList = new ArrayList<>();
        uploadManager = new PanoUploadManager(context);
        // The adapter gets the shared list, the manager and the views it toggles, including
        // uploadText.
        panoAdapter = new UploadPanoAdapter(context, panoList, uploadManager, addPanoLayout, panoListView, uploadText);
        panoListView.setAdapter(panoAdapter);

        promptDialog = new PromptDialog(context);
        phoneBindDialog = new PromptButtonDialog(context);
        phoneBindDialog.showTitleAndPrompt(context.getString(R.string.bind_phone_num), context.getString(R.string.upload_should_bind_phone));
        // Confirm closes the dialog and opens phone verification with type "bind_phone".
        phoneBindDialog.setConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneBindDialog.dismiss();
                Intent intent = new Intent(context, PhoneCheckActivity.class);
                intent.putExtra("type", "bind_phone");
                context.startActivity(intent);
            }
        });
    }

    private void bindUploadListener() {
        uploadManager.setUploadCallback(new UploadCallback() {
            @Override
            public void onUploadSuccess(String productTitle, String result) {
                // Success clears the images so the page is ready for a new upload, and greys the
                // label since no images remain.
                promptDialog.dismiss();
                fileFolderLayout.setEnabled(true);
                editTitleText.setEnabled(true);
                editCleanImage.setEnabled(true);

                panoList.clear();
                uploadManager.clearImages();
                panoAdapter.setUploading(false);
                panoAdapter.setResetProgress(true);
                panoAdapter.setDeletable(true);
                panoAdapter.notifyDataSetChanged();
                uploadText.setTextColor(ContextCompat.getColor(context, R.color.sixty_percent_transparent));
                uploadText.setText(context.getString(R.string.upload));

                editTitleText.setText("");
                addPanoLayout.setVisibility(View.VISIBLE);
                panoListView.setVisibility(View.GONE);
                addPanoButton.setBackgroundResource(R.drawable.upload_add_pano_button_bg);

                // Posts the server result to MainActivity's handler, tagged with type
                // "upload_result".
                Message msg = Message.obtain();
                Bundle data = new Bundle();
                data.putString("type", "upload_result");
                data.putString("result", result);
                msg.setData(data);
                ((MainActivity) context).handler.sendMessage(msg);
            }

            @Override
            public void onUploadFailure(int errorCode, String errorMessage) {
                // Failure keeps the image list and sets the label white, so the same images can be
                // sent again without adding them anew.
                if (promptDialog.isShowing()) {
                    promptDialog.dismiss();
                }
                fileFolderLayout.setEnabled(true);
                editTitleText.setEnabled(true);
                editCleanImage.setEnabled(true);

                panoAdapter.setUploading(false);
                panoAdapter.setResetProgress(true);
                panoAdapter.setDeletable(true);
                panoAdapter.notifyDataSetChanged();

                uploadText.setText(context.getString(R.string.upload));
                uploadText.setTextColor(Color.WHITE);
                addPanoButton.setBackgroundResource(R.drawable.upload_add_pano_button_bg);

                Message msg = Message.obtain();
                Bundle data = new Bundle();
                data.putString("type", "upload_result");
                // Sends an empty result here, while the success path passes the server result.
                data.putString("result", "");
                msg.setData(data);
                ((MainActivity) context).handler.sendMessage(msg);
            }

            @Override
            public void onUploadProgress(int position, long progress, long total) {
                // Computes the percentage by long division. For example, 512 of 2048 gives 51200 /
                // 2048 = 25. total must be nonzero because long division by zero throws, and
                // position must be a valid index into panoList.
                int progressInt = (int) ((progress * 100) / total);
                panoList.get(position).put("progress", String.valueOf(progressInt));
                panoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMakingPano() {
                // Shows a loading dialog while the panorama is made; both the success and failure
                // callbacks dismiss it.
                promptDialog.showLoading(context.getString(R.string.making_pano));
                promptDialog.show();
            }

            @Override
            public void onImageChecked(boolean checkResult, String message) {
                if (checkResult) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Reads only the image bounds without allocating pixels, so outWidth and
                    // outHeight are filled cheaply; they are -1 if the file cannot be decoded.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imagePath, options);
                    int imageWidth = options.outWidth;
                    int imageHeight = options.outHeight;
                    double imageLength = FileSizeHelper.getInstance().getFileSize(imagePath);

                    HashMap<String, String> imageMap = new HashMap<>();
                    imageMap.put("path", imagePath);
                    imageMap.put("width", String.valueOf(imageWidth));
                    imageMap.put("height", String.valueOf(imageHeight));
                    imageMap.put("size", String.valueOf(imageLength));
                    // Names count from the current list size. With two images present, the new one
                    // gets the scene string followed by 3.
                    imageMap.put("name", context.getString(R.string.pano_scene) + String.valueOf(panoList.size() + 1));

                    panoList.add(imageMap);
                    addPanoLayout.setVisibility(View.GONE);
                    panoListView.setVisibility(View.VISIBLE);
                    panoAdapter.notifyDataSetChanged();

                    // Applies the same color rule as titleChanged, checked again because the list
                    // just gained an image.
                    if (editTitleText.getText().toString().trim().equals("")) {
                        uploadText.setTextColor(ContextCompat.getColor(context, R.color.sixty_percent_transparent));
                    } else {
                        uploadText.setTextColor(Color.WHITE);
                    }
                } else {
                    // A failed check shows the manager's message and does not add the image.
                    promptDialog.showResult(message, true);
                    promptDialog.show();
                }
            }
        });
    }

    /**
     * Sets the album used by clickFileFolder and later uploads, and shows its name.
     */
    public void setAlbumFolder(int albumId, String fileName) {
        this.albumId = albumId;
        this.fileFolderText.setText(fileName);
    }

    /**
     * Stops the manager's upload without touching the inputs, label or adapter, unlike the cancel
     * branch of clickUpload.
     */
    public void cancelUpload() {
        if (uploadManager != null) {
            uploadManager.cancelUpload();
        }
    }
}
