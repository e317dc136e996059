/*
 * Lets the user pick a thumbnail image and an MP4 video, enter a title, and upload them through a
 * VideoUploader, mirroring each step in the layout. A picked thumbnail is uploaded at once from
 * onActivityResult, while a picked video is only checked and stored until the user taps the
 * release text. The text color of uploadText and the labels of addPanoButton and
 * uploadThumbPromptButton act as the page's state, so the click listeners, the title watcher and
 * the upload callbacks must set them in step. The uploader is created in onCreateView and released
 * in onDestroy.
 */
package com.pelvitec.two.zero.yun.sdk.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.sdk.R;
import com.pelvitec.two.zero.yun.sdk.upload.VideoUploader;
import com.pelvitec.two.zero.yun.sdk.util.VideoUploadCallback;
import com.pelvitec.two.zero.yun.sdk.util.file.ImageFileUtils;
import com.pelvitec.two.zero.yun.sdk.view.MessageDialog;

/**
 * Fragment for video upload page
 * usage new YunVideoUploadFragment()
 */
public class YunVideoUploadFragment extends Fragment {

    /**
     * Title bar container of the inflated layout; no method in this class changes it after lookup.
     */
    private RelativeLayout titleLayout;
    private TextView titleText;
    /**
     * Release text: gray marks it as not ready and white as ready to start the upload, and its
     * click handler branches on that color.
     */
    private TextView uploadText;
    private ImageView thumbImage;
    /**
     * Shown until the first thumbnail upload succeeds, then hidden in favor of the prompt button.
     */
    private Button uploadThumbButton;
    /**
     * Its label is the mode: only when it reads the upload-again string does a tap reopen the
     * image picker.
     */
    private Button uploadThumbPromptButton;
    /**
     * Holds the title editor; hidden while an upload runs and shown again after success, error or
     * cancel.
     */
    private RelativeLayout editTitleLayout;
    private EditText titleEdit;
    /**
     * Shows the entered title in place of the editor while a video uploads.
     */
    private TextView videoTitleText;
    /**
     * Shows either the picked video's name and size in MB or the upload percentage.
     */
    private TextView videoNameText;
    private ProgressBar uploadProgressBar;
    /**
     * Its label is the mode: the add-video string opens the video picker, any other label (the
     * cancel string set when an upload starts) cancels the upload.
     */
    private Button addPanoButton;

    /**
     * Request codes that onActivityResult uses to tell the thumbnail picker from the video picker.
     */
    private static final int REQUEST_PICK_THUMB = 1;
    private static final int REQUEST_PICK_VIDEO = 2;

    private VideoUploader uploader;//video uploader
    private MessageDialog messageDialog;//for video uploading and making progress

    /**
     * Set when a thumbnail is picked and cleared after a video upload succeeds; must be non-null
     * before an upload can start.
     */
    private Uri thumbUri = null;//init null
    /**
     * Set only after a picked video passes the format, ratio and size checks; cleared after a
     * successful video upload.
     */
    private Uri videoUri = null;//init null

    /**
     * Set on cancel so progress callbacks arriving after the cancel do not redraw the bar; reset
     * when a new upload starts.
     */
    private boolean uploadCancelled = false;

    public YunVideoUploadFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.seven_two_zero_yun_fragment_yun_video_upload, container, false);
        titleLayout = (RelativeLayout) view.findViewById(R.id.seven_two_zero_yun_title_layout);
        titleText = (TextView) view.findViewById(R.id.seven_two_zero_yun_title_text);
        uploadText = (TextView) view.findViewById(R.id.seven_two_zero_yun_upload_text);
        thumbImage = (ImageView) view.findViewById(R.id.seven_two_zero_yun_thumb_image);
        uploadThumbButton = (Button) view.findViewById(R.id.seven_two_zero_yun_upload_thumb_button);
        uploadThumbPromptButton = (Button) view.findViewById(R.id.seven_two_zero_yun_upload_thumb_prompt_button);
        editTitleLayout = (RelativeLayout) view.findViewById(R.id.seven_two_zero_yun_edit_title_layout);
        titleEdit = (EditText) view.findViewById(R.id.seven_two_zero_yun_title_edit_Text);
        videoTitleText = (TextView) view.findViewById(R.id.seven_two_zero_yun_video_title_text);
        videoNameText = (TextView) view.findViewById(R.id.seven_two_zero_yun_video_name_text);
        uploadProgressBar = (ProgressBar) view.findViewById(R.id.seven_two_zero_yun_upload_progress_bar);
        addPanoButton = (Button) view.findViewById(R.id.seven_two_zero_yun_add_pano_button);
        // Must run before setupListeners, which registers its callback on the uploader created
        // here.
        initUploader();//initialize
        setupListeners();
        return view;
    }

    /**
     * Creates the uploader and dialog from the host activity, hides the prompt button until a
     * thumbnail exists, and starts the release text gray.
     */
    private void initUploader() {
        uploader = new VideoUploader(getActivity());
        uploadThumbPromptButton.setVisibility(View.GONE);
        uploadText.setTextColor(Color.GRAY);
        messageDialog = new MessageDialog(getActivity());
    }

    private void setupListeners() {
        uploadThumbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any image type is accepted; the result comes back in onActivityResult under
                // REQUEST_PICK_THUMB.
                Intent thumbIntent = new Intent(Intent.ACTION_GET_CONTENT);
                thumbIntent.setType("image/*");
                startActivityForResult(thumbIntent, REQUEST_PICK_THUMB);
            }
        });

        uploadThumbPromptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while the label is the plain thumbnail string set during an upload, so
                // the thumbnail cannot be replaced mid-upload.
                if(uploadThumbPromptButton.getText().toString().equals(getString(R.string.seven_two_zero_yun_sdk_upload_again))) {
                    Intent videoIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    videoIntent.setType("image/*");
                    startActivityForResult(videoIntent, REQUEST_PICK_THUMB);
                }
            }
        });

        addPanoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label compare decides between picking a video and cancelling a running
                // upload.
                if(addPanoButton.getText().toString().equals(getString(R.string.seven_two_zero_yun_sdk_add_video))) {
                    Intent videoIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    videoIntent.setType("video/*");
                    startActivityForResult(videoIntent, REQUEST_PICK_VIDEO);
                }
                else {//cancel upload
                    // The flag is raised before cancelling so that no further progress is drawn
                    // over the reset bar.
                    uploadCancelled = true;
                    uploader.cancel();
                    uploadText.setText(R.string.seven_two_zero_yun_sdk_release);
                    uploadText.setTextColor(Color.WHITE);
                    // Restores the same idle state that onError sets, keeping the picked thumbnail
                    // and video so the user can release again without picking them anew.
                    uploadThumbPromptButton.setText(R.string.seven_two_zero_yun_sdk_upload_again);
                    editTitleLayout.setVisibility(View.VISIBLE);
                    videoTitleText.setVisibility(View.GONE);
                    uploadProgressBar.setProgress(0);
                    uploadProgressBar.setVisibility(View.GONE);
                    addPanoButton.setText(R.string.seven_two_zero_yun_sdk_add_video);

                    //show video name and size after cancel upload
                    String videoPath = ImageFileUtils.getPath(getActivity(), videoUri);
                    // videoUri is non-null here because the cancel label is only set after the
                    // checks in the release handler passed.
                    String videoName = ImageFileUtils.getFileName(videoPath);
                    double size = ImageFileUtils.getFileSizeMb(videoPath);
                    videoNameText.setVisibility(View.VISIBLE);
                    videoNameText.setText(videoName + " (" + size + " MB)");
                }
            }
        });

        uploadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other handlers turn this text white only when the title, thumbnail and video
                // are all present, and this check gates on that color.
                if(uploadText.getTextColors() == ColorStateList.valueOf(Color.WHITE)) {//uploadText is clickable
                    // The checks run in the order thumbnail, video, title, so only the first
                    // missing item is reported.
                    if(thumbUri == null) {//null thumbnail
                        messageDialog.setMessage(getString(R.string.seven_two_zero_yun_sdk_thumb_not_null), true);
                        messageDialog.show();
                    }
                    else if(videoUri == null) {//null video
                        messageDialog.setMessage(getString(R.string.seven_two_zero_yun_sdk_video_not_null), true);
                        messageDialog.show();
                    }
                    else if(titleEdit.getText().toString().equals("")) {//null title
                        messageDialog.setMessage(getString(R.string.seven_two_zero_yun_sdk_title_is_null), true);
                        messageDialog.show();
                    }
                    else {
                        // Clears any earlier cancel so that this upload's progress is shown.
                        uploadCancelled = false;
                        uploadText.setText(R.string.seven_two_zero_yun_sdk_uploading);
                        uploadText.setTextColor(Color.GRAY);
                        // Changing this label disables re-picking the thumbnail while the video
                        // uploads.
                        uploadThumbPromptButton.setText(R.string.seven_two_zero_yun_sdk_thumb);
                        editTitleLayout.setVisibility(View.GONE);
                        videoTitleText.setVisibility(View.VISIBLE);
                        videoTitleText.setText(titleEdit.getText().toString());
                        videoNameText.setText(R.string.seven_two_zero_yun_sdk_uploading_zero);
                        uploadProgressBar.setVisibility(View.VISIBLE);
                        uploadProgressBar.setProgress(0);
                        // From here a tap on addPanoButton cancels instead of picking a video.
                        addPanoButton.setText(R.string.seven_two_zero_yun_sdk_cancel_upload);
                        // Only the title and video are passed; the thumbnail was already sent when
                        // it was picked.
                        uploader.upload(titleEdit.getText().toString(), videoUri);
                    }
                }
            }
        });

        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Emptying the title always grays the release text; a non-empty title turns it white
            // only when both a thumbnail and a video are stored.
            @Override
            public void afterTextChanged(Editable s) {
                if(s.toString().equals("")) {
                    uploadText.setTextColor(Color.GRAY);
                }
                else {
                    if(thumbUri != null && videoUri != null) {
                        uploadText.setTextColor(Color.WHITE);
                    }
                }
            }
        });

        // Callbacks are told apart by operation: OPERATION_THUMB follows a thumbnail upload,
        // OPERATION_VIDEO a video upload.
        uploader.setCallback(new VideoUploadCallback() {
            @Override
            public void onSuccess(int operation, String message, String vid) {
                if(operation == VideoUploader.OPERATION_THUMB) {//thumbnail uploaded
                    messageDialog.setMessage(getString(R.string.seven_two_zero_yun_sdk_upload_thumb_success), false);
                    messageDialog.setCancelable(true);
                    messageDialog.show();

                    // Enables release only if the title and video are already present, the same
                    // rule the title watcher and video picker apply.
                    if(!titleEdit.getText().toString().equals("")) {
                        if(videoUri != null) {
                            uploadText.setTextColor(Color.WHITE);
                        }
                    }

                    // Builds the preview from the local file behind thumbUri, which was stored
                    // before the thumbnail upload started.
                    String thumbPath = ImageFileUtils.getPath(getActivity(), thumbUri);
                    Bitmap thumb = ImageFileUtils.getThumbnail(thumbPath);
                    thumbImage.setImageBitmap(thumb);
                    uploadThumbButton.setVisibility(View.GONE);
                    uploadThumbPromptButton.setVisibility(View.VISIBLE);
                    uploadThumbPromptButton.setText(R.string.seven_two_zero_yun_sdk_upload_again);
                }
                else if(operation == VideoUploader.OPERATION_VIDEO) {//video uploaded
                    // Both URIs are cleared so the next release needs a new thumbnail and video;
                    // the title is emptied as well, which grays the release text through the
                    // watcher.
                    thumbUri = null;
                    videoUri = null;
                    messageDialog.setMessage(getString(R.string.seven_two_zero_yun_sdk_upload_video_success), false);
                    messageDialog.setCancelable(true);
                    messageDialog.show();
                    uploadText.setText(R.string.seven_two_zero_yun_sdk_release);
                    thumbImage.setImageBitmap(null);
                    uploadThumbButton.setVisibility(View.VISIBLE);
                    uploadThumbPromptButton.setVisibility(View.GONE);
                    editTitleLayout.setVisibility(View.VISIBLE);
                    titleEdit.setText("");
                    videoTitleText.setVisibility(View.GONE);
                    videoNameText.setVisibility(View.GONE);
                    uploadProgressBar.setProgress(0);
                    uploadProgressBar.setVisibility(View.GONE);
                    addPanoButton.setText(R.string.seven_two_zero_yun_sdk_add_video);
                }
            }

            // Any failed operation lands here; the page returns to the idle, ready state and keeps
            // both URIs for a retry.
            @Override
            public void onError(int operation, String message) {
                messageDialog.setMessage(message, true);
                messageDialog.setCancelable(true);
                messageDialog.show();

                uploadText.setText(R.string.seven_two_zero_yun_sdk_release);
                uploadText.setTextColor(Color.WHITE);
                uploadThumbPromptButton.setText(R.string.seven_two_zero_yun_sdk_upload_again);
                editTitleLayout.setVisibility(View.VISIBLE);
                videoTitleText.setVisibility(View.GONE);
                uploadProgressBar.setProgress(0);
                uploadProgressBar.setVisibility(View.GONE);
                addPanoButton.setText(R.string.seven_two_zero_yun_sdk_add_video);

                // Guarded because a failed thumbnail upload can happen before any video was
                // picked.
                if(videoUri != null) {
                    String videoPath = ImageFileUtils.getPath(getActivity(), videoUri);
                    String videoName = ImageFileUtils.getFileName(videoPath);
                    double size = ImageFileUtils.getFileSizeMb(videoPath);
                    videoNameText.setVisibility(View.VISIBLE);
                    videoNameText.setText(videoName + " (" + size + " MB)");
                }
            }

            @Override
            public void onProgress(double progressRate) {
                if(!uploadCancelled) {
                    // progressRate is a fraction scaled to percent and truncated, so 0.456 gives
                    // 45 on the bar and in the text.
                    uploadProgressBar.setProgress((int) (progressRate * 100));
                    videoNameText.setText(getString(R.string.seven_two_zero_yun_sdk_video_uploading) + (int) (progressRate * 100) + "%");
                }
            }

            @Override
            public void onProcessing() {
                // The dialog can't be dismissed while the server makes the video, so the user
                // can't interact with the page in that phase.
                messageDialog.setMessage(getString(R.string.seven_two_zero_yun_sdk_making_video));
                messageDialog.setCancelable(false);
                messageDialog.show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code and leaves the page unchanged.
        if(resultCode == Activity.RESULT_OK) {
            if(requestCode == REQUEST_PICK_THUMB) {//choose thumbnail
                // The URI is stored before the upload so the thumbnail success callback can build
                // the preview from it.
                thumbUri = data.getData();

                messageDialog.setMessage(getString(R.string.seven_two_zero_yun_sdk_uploading_thumb));
                messageDialog.setCancelable(false);
                messageDialog.show();

                uploader.uploadThumb(thumbUri);
            }
            else if(requestCode == REQUEST_PICK_VIDEO) {//choose video
                Uri uri = data.getData();
                String path = ImageFileUtils.getPath(getActivity(), uri);

                // Takes the text after the last dot; only exactly MP4 or mp4 passes, so Mp4 or a
                // path with no dot is rejected.
                String suffix = path.substring(path.lastIndexOf(".") + 1);
                if (!suffix.equals("MP4") && !suffix.equals("mp4")) {//no mp4
                    messageDialog.setMessage(getString(R.string.seven_two_zero_yun_sdk_video_is_not_mp4), true);
                    messageDialog.show();
                    return;
                }

                // The frame must be exactly twice as wide as it is high: 3840 by 1920 gives
                // remainder 0 and quotient 2 and passes, while 1920 by 1080 leaves remainder 840
                // and is rejected.
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                mmr.setDataSource(path);
                String heightText = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                String widthText = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                // Missing metadata becomes 0, which the zero-height test then rejects.
                int height = heightText == null ? 0 : Integer.parseInt(heightText);
                int width = widthText == null ? 0 : Integer.parseInt(widthText);
                // A missing or zero height from metadata is rejected before the modulo.
                if (height == 0 || width % height != 0 || width / height != 2) {//height is not half of the width
                    Log.d("YunVideoUploadFragment", "width= " + width + " height=" + height);
                    messageDialog.setMessage(getString(R.string.seven_two_zero_yun_sdk_video_aspect_ratio_error), true);
                    messageDialog.show();
                    return;
                }

                long size = ImageFileUtils.getFileSize(path);
                // The limit is 300 times 1024 times 1024, which is 314,572,800 bytes; a file of
                // exactly that size passes.
                if(size > 300 * 1024 * 1024) {//bigger than 300M
                    Log.d("YunVideoUploadFragment", "Video size= " + size);
                    messageDialog.setMessage(getString(R.string.seven_two_zero_yun_sdk_video_too_large), true);
                    messageDialog.show();
                    return;
                }

                // Stored only after every check passed, so a rejected pick keeps any earlier valid
                // video.
                videoUri = uri;

                String videoName = ImageFileUtils.getFileName(path);
                double fileSize = ImageFileUtils.getFileSizeMb(path);
                videoNameText.setVisibility(View.VISIBLE);
                videoNameText.setText(videoName + " (" + fileSize + " MB)");
                // Enables release only if a title and a thumbnail already exist, matching the
                // other places that turn the text white.
                if(!titleEdit.getText().toString().equals("")) {
                    if(thumbUri != null) {
                        uploadText.setTextColor(Color.WHITE);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the uploader created in initUploader before the fragment finishes its own
        // teardown.
        uploader.release();
        super.onDestroy();
    }
}
