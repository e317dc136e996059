/*
 * Connects an UploadPage to its inflated layout. The constructor finds each required view, stores
 * the typed ones into the page's fields, and forwards clicks and title edits to the page's handler
 * methods. Each view that gets a listener is also kept in a field here, so unbind can detach it.
 * unbind drops the page reference first, so a second call throws; it then clears the page fields
 * and removes every listener the constructor set.
 */
package com.pelvitec.two.zero.yun.view.page.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class UploadPage_ViewBinding implements Unbinder {
  private UploadPage target;

  private View fileFolderLayoutView;

  private View uploadTextView;

  private TextWatcher titleEditTextWatcher;

  private View titleEditTextView;

  private View titleCleanImageView;

  private View addPanoButtonView;

  private View contentLayoutView;

  @UiThread
  public UploadPage_ViewBinding(final UploadPage target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.file_folder_layout, "field 'fileFolderLayout' and method 'clickFileFolder'");
    target.fileFolderLayout = Utils.castView(view, R.id.file_folder_layout, "field 'fileFolderLayout'", RelativeLayout.class);
    fileFolderLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap opens the album picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFileFolder();
      }
    });
    target.addPanoLayout = Utils.findRequiredViewAsType(source, R.id.add_pano_layout, "field 'addPanoLayout'", LinearLayout.class);
    target.fileFolderText = Utils.findRequiredViewAsType(source, R.id.file_folder_text, "field 'fileFolderText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upload_text, "field 'uploadText' and method 'clickUpload'");
    target.uploadText = Utils.castView(view, R.id.upload_text, "field 'uploadText'", TextView.class);
    uploadTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUpload();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_edit_Text, "field 'editTitleText' and method 'titleChanged'");
    target.editTitleText = Utils.castView(view, R.id.title_edit_Text, "field 'editTitleText'", EditText.class);
    titleEditTextView = view;
    // Only onTextChanged does work: it passes the new text to titleChanged on every edit,
    // including setText("") from clickClearImage and reset.
    titleEditTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.titleChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(titleEditTextWatcher);
    view = Utils.findRequiredView(source, R.id.title_clean_image, "field 'editCleanImage' and method 'clickClearImage'");
    target.editCleanImage = Utils.castView(view, R.id.title_clean_image, "field 'editCleanImage'", ImageView.class);
    titleCleanImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClearImage();
      }
    });
    target.panoListView = Utils.findRequiredViewAsType(source, R.id.pano_list_view, "field 'panoListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.add_pano_button, "field 'addPanoButton' and method 'clickAddPano'");
    target.addPanoButton = Utils.castView(view, R.id.add_pano_button, "field 'addPanoButton'", Button.class);
    addPanoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAddPano();
      }
    });
    // content_layout backs only clickBg, so no page field is set; the view is kept just so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.content_layout, "method 'clickBg'");
    contentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBg(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPage target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of running the cleanup
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fileFolderLayout = null;
    target.addPanoLayout = null;
    target.fileFolderText = null;
    target.uploadText = null;
    target.editTitleText = null;
    target.editCleanImage = null;
    target.panoListView = null;
    target.addPanoButton = null;

    fileFolderLayoutView.setOnClickListener(null);
    fileFolderLayoutView = null;
    uploadTextView.setOnClickListener(null);
    uploadTextView = null;
    ((TextView) titleEditTextView).removeTextChangedListener(titleEditTextWatcher);
    titleEditTextWatcher = null;
    titleEditTextView = null;
    titleCleanImageView.setOnClickListener(null);
    titleCleanImageView = null;
    addPanoButtonView.setOnClickListener(null);
    addPanoButtonView = null;
    contentLayoutView.setOnClickListener(null);
    contentLayoutView = null;
  }
}
