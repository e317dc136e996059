/*
 * Binds an UploadResultPage to its layout. The two result layouts go into the page's fields, and
 * the four buttons get debounced click listeners that call the matching page methods. The buttons
 * are kept here only so unbind can remove their listeners. unbind clears the page reference first,
 * so calling it twice throws IllegalStateException.
 */
package com.pelvitec.two.zero.yun.view.page.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class UploadResultPage_ViewBinding implements Unbinder {
  private UploadResultPage target;

  private View continueUploadButtonView;

  private View showPanoButtonView;

  private View uploadAgainButtonView;

  private View uploadCancelButtonView;

  @UiThread
  public UploadResultPage_ViewBinding(final UploadResultPage target, View source) {
    this.target = target;

    View view;
    // Both layouts are required; the lookup throws if either id is missing or is not a
    // LinearLayout.
    target.uploadSuccessLayout = Utils.findRequiredViewAsType(source, R.id.upload_success_layout, "field 'uploadSuccessLayout'", LinearLayout.class);
    target.uploadFailureLayout = Utils.findRequiredViewAsType(source, R.id.upload_failure_layout, "field 'uploadFailureLayout'", LinearLayout.class);
    // The buttons back methods only, so no page field is set for them.
    view = Utils.findRequiredView(source, R.id.continue_upload_button, "method 'clickContinueUpload'");
    continueUploadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickContinueUpload();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_pano_button, "method 'clickShowPano'");
    showPanoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShowPano();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_again_button, "method 'clickUploadAgain'");
    uploadAgainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUploadAgain();
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_cancel_button, "method 'clickUploadCancel'");
    uploadCancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUploadCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadResultPage target = this.target;
    // A second unbind finds target already null and throws here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uploadSuccessLayout = null;
    target.uploadFailureLayout = null;

    // Each button's listener is removed and its reference dropped, so the views no longer call
    // into the page.
    continueUploadButtonView.setOnClickListener(null);
    continueUploadButtonView = null;
    showPanoButtonView.setOnClickListener(null);
    showPanoButtonView = null;
    uploadAgainButtonView.setOnClickListener(null);
    uploadAgainButtonView = null;
    uploadCancelButtonView.setOnClickListener(null);
    uploadCancelButtonView = null;
  }
}
