/*
 * Fragment screen for picking panorama images, validating them, listing them and uploading them
 * under a title through PanoUploadManager. A picked image goes first to uploadManager.checkImage;
 * its onImageChecked callback then runs handleSelectedImage. That method accepts only a 2:1 image
 * of at most 30 MB and adds a map of its details to panoList. The upload label doubles as a state
 * switch: its text toggles between release and pause, and its colour decides whether a tap acts at
 * all. PanoAdapter2 reads three flags on each redraw, and the manager's callbacks reset them.
 */
package com.pelvitec.two.zero.yun.sdk.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvitec.two.zero.yun.sdk.R;
import com.pelvitec.two.zero.yun.sdk.callback.UploadCallback;
import com.pelvitec.two.zero.yun.sdk.util.file.ImageFileUtils;
import com.pelvitec.two.zero.yun.sdk.upload.PanoUploadManager;
import com.pelvitec.two.zero.yun.sdk.view.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class YunImageUploadFragment extends Fragment {
    private RelativeLayout titleLayout;
    private TextView titleText;
    private TextView uploadText;
    private EditText titleEdit;
    private ImageView clearImage;

    private LinearLayout addPanoLayout;
    private ListView panoListView;
    private Button addPanoButton;

    private LayoutInflater inflater;
    /**
     * One map per accepted image, holding strings for path, width, height, size, name and, once
     * set, progress. Indexes must stay aligned with the manager's own list, since progress
     * callbacks and deletions address images by position.
     */
    private List<HashMap<String, String>> panoList;
    private PanoAdapter2 adapter;
    private PanoUploadManager uploadManager;
    private MessageDialog messageDialog;

    /**
     * Uri of the latest pick, kept because the onImageChecked callback does not hand it back.
     */
    private Uri imageUri;

    /**
     * In getView, uploading swaps each row's upload label for its progress bar and deleteEnabled
     * shows the delete buttons. resetProgress makes each drawn row overwrite its stored progress
     * with 0.
     */
    private boolean uploading = false;
    private boolean deleteEnabled = true;
    private boolean resetProgress = true;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.seven_two_zero_yun_fragment_yun_image_upload, container, false);
        titleLayout = (RelativeLayout) view.findViewById(R.id.seven_two_zero_yun_title_layout);
        titleText = (TextView)view.findViewById(R.id.seven_two_zero_yun_title_text);
        uploadText = (TextView)view.findViewById(R.id.seven_two_zero_yun_upload_text);
        titleEdit = (EditText)view.findViewById(R.id.seven_two_zero_yun_title_edit_Text);
        clearImage = (ImageView) view.findViewById(R.id.seven_two_zero_yun_title_clean_image);

        addPanoLayout = (LinearLayout) view.findViewById(R.id.seven_two_zero_yun_add_pano_layout);
        panoListView = (ListView) view.findViewById(R.id.seven_two_zero_yun_pano_list_view);
        addPanoButton = (Button) view.findViewById(R.id.seven_two_zero_yun_add_pano_button);

        // initData must come first: setListeners registers a callback on the uploadManager created
        // there.
        initData();
        setListeners();

        return view;
    }

    private void initData() {
        // Kept for PanoAdapter2, which inflates its row views with it.
        inflater = LayoutInflater.from(getActivity());

        panoList = new ArrayList<>();
        uploadManager = new PanoUploadManager(getActivity());
        adapter = new PanoAdapter2();
        panoListView.setAdapter(adapter);
        messageDialog = new MessageDialog(getActivity());

    }

    private void setListeners() {
        addPanoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Images can be added only while the label reads release, so never during an
                // upload.
                if (uploadText.getText().toString().equals(getString(R.string.seven_two_zero_yun_sdk_release))) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    // Request code 1 is the value onActivityResult checks before handling the
                    // pick.
                    startActivityForResult(intent, 1);
                }
            }
        });

        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The upload label turns white only when the title has non-blank text and panoList
                // is not empty; otherwise it uses translucent white. For example, a title typed
                // before any image is picked leaves it translucent.
                if (editable.toString().trim().equals("")) {
                    clearImage.setVisibility(View.GONE);
                    uploadText.setTextColor(Color.parseColor("#60ffffff"));

                } else {
                    clearImage.setVisibility(View.VISIBLE);
                    if (panoList.size() == 0) {
                        uploadText.setTextColor(Color.parseColor("#60ffffff"));
                    } else {
                        uploadText.setTextColor(Color.WHITE);
                    }
                }
            }
        });

        clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                titleEdit.setText("");
                clearImage.setVisibility(View.GONE);
            }
        });

        uploadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // White text means the upload action is enabled
                if (uploadText.getTextColors() == ColorStateList.valueOf(Color.WHITE)) {
                    // Flags are reset and the list redrawn first, so every row shows the idle look
                    // and zero progress before the branch below sets the new state.
                    uploading = false;
                    deleteEnabled = true;
                    resetProgress = true;
                    adapter.notifyDataSetChanged();
                    // A release label means idle, so the tap starts an upload; any other label is
                    // pause, and the tap cancels.
                    if (uploadText.getText().toString().equals(getString(R.string.seven_two_zero_yun_sdk_release))) {
                        if (titleEdit.getText().toString().equals("")) {
                            messageDialog.setMessage(getString(R.string.seven_two_zero_yun_sdk_title_is_null), true);
                            messageDialog.show();
                        } else if (panoList.size() == 0) {
                            messageDialog.setMessage(getString(R.string.seven_two_zero_yun_sdk_pano_is_null), true);
                            messageDialog.show();
                        } else {
                            // Title and clear button stay locked until success, failure or a
                            // cancel tap unlocks them.
                            titleEdit.setEnabled(false);
                            clearImage.setEnabled(false);
                            // Only the title, an empty string and 0 are passed; the image list is
                            // not, so the manager uploads from images it already tracks.
                            uploadManager.startUpload(titleEdit.getText().toString(), "", 0);
                            uploadText.setText(R.string.seven_two_zero_yun_sdk_pause);
                            addPanoButton.setBackgroundResource(R.drawable.seven_two_zero_yun_upload_add_pano_button_bg_grey);
                            // Upload state: progress bars shown, delete buttons hidden, and stored
                            // progress kept across redraws so callbacks can advance it.
                            uploading = true;
                            deleteEnabled = false;
                            resetProgress = false;
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        titleEdit.setEnabled(true);
                        clearImage.setEnabled(true);
                        // The listed images stay after a cancel, shown idle with zero progress by
                        // the reset above.
                        uploadManager.cancelUpload();
                        uploadText.setText(R.string.seven_two_zero_yun_sdk_release);
                        addPanoButton.setBackgroundResource(R.drawable.seven_two_zero_yun_upload_add_pano_button_bg);
                    }
                }
            }
        });

        uploadManager.setUploadCallback(new UploadCallback() {
            @Override
            public void onUploadSuccess(String productTitle, String result) {
                // Success clears the images and the title and returns the screen to the empty
                // add-image layout. The label goes translucent because no image remains.
                titleEdit.setEnabled(true);
                clearImage.setEnabled(true);
                messageDialog.setMessage(getString(R.string.seven_two_zero_yun_sdk_upload_success), false);
                messageDialog.setCancelable(true);
                messageDialog.show();
                panoList.clear();

                uploading = false;
                resetProgress = true;
                deleteEnabled = true;
                adapter.notifyDataSetChanged();

                uploadText.setTextColor(Color.parseColor("#60FFFFFF"));
                uploadText.setText(R.string.seven_two_zero_yun_sdk_release);
                titleEdit.setText("");

                addPanoLayout.setVisibility(View.VISIBLE);
                panoListView.setVisibility(View.GONE);
                addPanoButton.setBackgroundResource(R.drawable.seven_two_zero_yun_upload_add_pano_button_bg);
            }

            @Override
            public void onUploadFailure(final int errorCode, String errorMessage) {
                // Failure keeps the images and title so the upload can be retried at once, which
                // is why the label is set white rather than translucent.
                titleEdit.setEnabled(true);
                clearImage.setEnabled(true);
                messageDialog.setMessage(errorMessage, true);
                messageDialog.setCancelable(true);
                messageDialog.show();

                uploading = false;
                resetProgress = true;
                deleteEnabled = true;
                adapter.notifyDataSetChanged();
                uploadText.setText(R.string.seven_two_zero_yun_sdk_release);
                uploadText.setTextColor(Color.WHITE);
                addPanoButton.setBackgroundResource(R.drawable.seven_two_zero_yun_upload_add_pano_button_bg);
            }

            @Override
            public void onUploadProgress(final int position, long sent, long total) {
                // Percentage from bytes sent over total, e.g. 3,000,000 of 12,000,000 gives 25; a
                // total of 0 throws ArithmeticException.
                final int progress = (int)(sent*100/total);
                // The position must match the list position; images are removed from both list and
                // manager together to keep them aligned.
                panoList.get(position).put("progress", String.valueOf(progress));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onMakingPano() {
                // Shown as non-cancelable while the panorama is built; the success or failure
                // callbacks replace the message and make the dialog cancelable again.
                messageDialog.setLoadingMessage(getString(R.string.seven_two_zero_yun_sdk_making_pano));
                messageDialog.setCancelable(false);
                messageDialog.show();
            }

            @Override
            public void onImageChecked(boolean checkResult, String message) {
                // Only a passing check continues, using the Uri saved in onActivityResult.
                if (checkResult) {
                    handleSelectedImage(imageUri);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == 1) {
                // Saved for onImageChecked, which calls handleSelectedImage with it after the
                // manager's check.
                imageUri = data.getData();
                uploadManager.checkImage(ImageFileUtils.getPath(getActivity(), imageUri));
                // The colour is chosen from the title alone here, before the picked image has been
                // accepted.
                if (titleEdit.getText().toString().trim().equals("")) {
                    uploadText.setTextColor(Color.parseColor("#60ffffff"));
                } else {
                    uploadText.setTextColor(Color.WHITE);
                }
            }
        }
    }

    private void handleSelectedImage(Uri uri) {
        String imagePath = ImageFileUtils.getPath(getActivity(), uri);
        // This full decode serves as a format check: a null bitmap means the file is not a
        // readable image, so nothing is added.
        Bitmap bitmap = ImageFileUtils.decodeBitmap(imagePath);
        if(bitmap == null){
            messageDialog.setMessage(getString(R.string.seven_two_zero_yun_sdk_pano_format_error), true);
            messageDialog.show();
            return;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(ImageFileUtils.getPath(getActivity(), uri), options);
        int width = options.outWidth ;
        int height = options.outHeight;
        double size = ImageFileUtils.getFileSizeMb(imagePath);
        // Panoramas must have an exact 2:1 aspect ratio
        if(width % height == 0 && width / height == 2){
            // The limit is 1.5 * 20 = 30 megabytes, compared with the value from getFileSizeMb.
            if(size > 1.5 * 20){
                Log.d("YunImageUploadFragment", "Image size= " + size);
                // checkImage already queued it last in the manager; it is taken out again there.
                uploadManager.onPanoDeleted(panoList.size());
                messageDialog.setMessage(getString(R.string.seven_two_zero_yun_sdk_pano_size_too_large), true);
                messageDialog.show();
            }else {
                // Values are stored as strings. Size keeps the double's toString form, for example
                // 12.5, which getView shows as 12.5M.
                HashMap<String, String> panoMap = new HashMap<>();
                panoMap.put("path", imagePath);
                panoMap.put("width", String.valueOf(width));
                panoMap.put("height", String.valueOf(height));
                panoMap.put("size", String.valueOf(size));
                panoMap.put("name", ImageFileUtils.getFileName(imagePath));
                panoList.add(panoMap);

                // The first accepted image replaces the empty placeholder with the list.
                addPanoLayout.setVisibility(View.GONE);
                panoListView.setVisibility(View.VISIBLE);

                adapter.notifyDataSetChanged();
                bitmap.recycle();
            }
        }else {
            Log.d("YunImageUploadFragment", "Image width= " + width + " height=" + height);
            messageDialog.setMessage(getString(R.string.seven_two_zero_yun_sdk_aspect_ratio_error), true);
            messageDialog.show();
        }
    }

    /**
     * Adapter over panoList. Each row's look depends on the fragment's three state flags, so any
     * flag change needs notifyDataSetChanged to show up.
     */
    private class PanoAdapter2 extends BaseAdapter{
        @Override
        public int getCount() {
            return panoList.size();
        }

        @Override
        public Object getItem(int position) {
            return panoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PanoViewHolder holder;
            if (convertView == null) {
                holder = new PanoViewHolder();
                convertView = inflater.inflate(R.layout.seven_two_zero_yun_adapter_upload_pano, null);
                holder.panoImage = (ImageView) convertView.findViewById(R.id.seven_two_zero_yun_pano_image);
                holder.deleteImage = (ImageView) convertView.findViewById(R.id.seven_two_zero_yun_delete_pano_image);
                holder.nameText = (TextView) convertView.findViewById(R.id.seven_two_zero_yun_pano_name_text);
                holder.sizeText = (TextView) convertView.findViewById(R.id.seven_two_zero_yun_pano_size_text);
                holder.lengthText = (TextView) convertView.findViewById(R.id.seven_two_zero_yun_pano_length_text);
                holder.uploadText = (TextView) convertView.findViewById(R.id.seven_two_zero_yun_pano_upload_text);
                holder.progressLayout = (RelativeLayout) convertView.findViewById(R.id.seven_two_zero_yun_upload_progress_layout);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.seven_two_zero_yun_upload_progress_bar);
                holder.progressText = (TextView) convertView.findViewById(R.id.seven_two_zero_yun_upload_progress_text);

                // One listener serves all rows; the row index travels in the delete button's tag.
                holder.deleteImage.setOnClickListener(deleteListener);
                convertView.setTag(holder);
            }else {
                holder = (PanoViewHolder) convertView.getTag();
            }

            Bitmap bitmap = ImageFileUtils.decodeBitmap(panoList.get(position).get("path"));
            holder.panoImage.setImageBitmap(bitmap);

            holder.nameText.setText(panoList.get(position).get("name"));
            holder.sizeText.setText(panoList.get(position).get("size") + "M");
            holder.lengthText.setText(panoList.get(position).get("width") + "*" + panoList.get(position).get("height"));
            // The tag is refreshed on every draw so that recycled views report their current
            // position.
            holder.deleteImage.setTag(position);
            if (deleteEnabled) {
                holder.deleteImage.setVisibility(View.VISIBLE);
            } else {
                holder.deleteImage.setVisibility(View.GONE);
            }

            if (resetProgress) {
                // Overwriting the stored value means a later draw without reset starts from 0
                // rather than from an earlier upload's figure.
                panoList.get(position).put("progress", String.valueOf(0));
                holder.progressBar.setProgress(0);
                holder.progressText.setText(R.string.seven_two_zero_yun_sdk_completed_zero);
            } else {
                // Rows that have had no progress callback yet have no key and show zero.
                if (panoList.get(position).containsKey("progress")) {
                    holder.progressBar.setProgress(Integer.parseInt(panoList.get(position).get("progress")));
                    holder.progressText.setText(getString(R.string.seven_two_zero_yun_sdk_completed) + panoList.get(position).get("progress") + "%");
                } else {
                    holder.progressBar.setProgress(0);
                    holder.progressText.setText(R.string.seven_two_zero_yun_sdk_completed_zero);
                }
            }

            if (uploading) {
                holder.uploadText.setVisibility(View.GONE);
                holder.progressLayout.setVisibility(View.VISIBLE);
            } else {
                holder.uploadText.setVisibility(View.VISIBLE);
                holder.progressLayout.setVisibility(View.GONE);
            }
            return convertView;
        }

        class PanoViewHolder{
            ImageView panoImage;
            ImageView deleteImage;
            TextView nameText;
            TextView sizeText;
            TextView lengthText;
            TextView uploadText;
            RelativeLayout progressLayout;
            ProgressBar progressBar;
            TextView progressText;
        }

        /**
         * Removes the tapped row and the same index in the manager, so both lists stay aligned.
         * For example, deleting index 1 of 3 leaves 2 rows, and the old index 2 becomes 1. The
         * bounds check ignores a tag past the end of the current list.
         */
        View.OnClickListener deleteListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (int) view.getTag();
                if (index < panoList.size()) {
                    panoList.remove(index);
                    uploadManager.onPanoDeleted(index);
                    adapter.notifyDataSetChanged();
                    // Removing the last image restores the placeholder and dims the upload label,
                    // which disables the upload tap.
                    if (panoList.size() == 0) {
                        addPanoLayout.setVisibility(View.VISIBLE);
                        panoListView.setVisibility(View.GONE);
                        uploadText.setTextColor(Color.parseColor("#60FFFFFF"));
                    }
                }

            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is destroyed with the fragment because its callback writes into this
        // fragment's views and dialog.
        uploadManager.destroy();
    }
}
