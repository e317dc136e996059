/*
 * Attaches the upload row's views to the fields of UploadPanoAdapter.ViewHolder by resource ID and
 * expected class, then detaches them in unbind. The target reference is the binding's only state.
 * It is set in the constructor, checked and cleared at the start of unbind, so unbinding twice
 * throws IllegalStateException.
 */
package com.pelvitec.two.zero.yun.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class UploadPanoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null exactly while the holder's fields are bound.
   */
  private UploadPanoAdapter.ViewHolder target;

  @UiThread
  public UploadPanoAdapter$ViewHolder_ViewBinding(UploadPanoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Lookups fail fast. A missing ID or a view of the wrong class throws, naming the quoted
    // field, before the holder is ever used.
    target.panoImage = Utils.findRequiredViewAsType(source, R.id.pano_image, "field 'panoImage'", ImageView.class);
    target.deletePanoImage = Utils.findRequiredViewAsType(source, R.id.delete_pano_image, "field 'deletePanoImage'", ImageView.class);
    target.panoNameText = Utils.findRequiredViewAsType(source, R.id.pano_name_text, "field 'panoNameText'", TextView.class);
    target.panoSizeText = Utils.findRequiredViewAsType(source, R.id.pano_size_text, "field 'panoSizeText'", TextView.class);
    target.panoLengthText = Utils.findRequiredViewAsType(source, R.id.pano_length_text, "field 'panoLengthText'", TextView.class);
    target.panoUploadText = Utils.findRequiredViewAsType(source, R.id.pano_upload_text, "field 'panoUploadText'", TextView.class);
    target.uploadProgressText = Utils.findRequiredViewAsType(source, R.id.upload_progress_text, "field 'uploadProgressText'", TextView.class);
    target.uploadProgressLayout = Utils.findRequiredViewAsType(source, R.id.upload_progress_layout, "field 'uploadProgressLayout'", RelativeLayout.class);
    target.uploadProgressBar = Utils.findRequiredViewAsType(source, R.id.upload_progress_bar, "field 'uploadProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPanoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means any later unbind call stops at the check
    // above.
    this.target = null;

    // Dropping every view reference lets the row's views be released even if the holder object
    // itself stays reachable.
    target.panoImage = null;
    target.deletePanoImage = null;
    target.panoNameText = null;
    target.panoSizeText = null;
    target.panoLengthText = null;
    target.panoUploadText = null;
    target.uploadProgressText = null;
    target.uploadProgressLayout = null;
    target.uploadProgressBar = null;
  }
}
