/*
 * Holds typed references to the views of the activity_gallery layout, so callers can reach the top
 * bar buttons, the upload button, the loading view and the list without repeated lookups. Both
 * inflate methods end in bind. bind looks up each required child by id and either returns a fully
 * filled binding or throws, naming the first id it could not find. Instances come only from these
 * static factories, because the constructor is private.
 */
package com.talbemex.grallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbemex.grallerylib.R;
import com.qmuiteam.qmui.widget.QMUILoadingView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Allows access to the layout's views.
 */
public final class ActivityGalleryBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; the public fields below are views that bind
   * found inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNavReturn;

  @NonNull
  public final Button btnNavRight;

  @NonNull
  public final Button btnNavTitle;

  @NonNull
  public final QMUIRoundButton btnUpload;

  @NonNull
  public final QMUILoadingView loadingView;

  @NonNull
  public final RecyclerView rcList;

  @NonNull
  public final LinearLayout topBarLayout;

  /**
   * The constructor is private, so a binding exists only after bind has checked that every view is
   * present, which is why each field can be marked non-null.
   */
  private ActivityGalleryBinding(@NonNull LinearLayout rootView, @NonNull Button btnNavReturn,
      @NonNull Button btnNavRight, @NonNull Button btnNavTitle,
      @NonNull QMUIRoundButton btnUpload, @NonNull QMUILoadingView loadingView,
      @NonNull RecyclerView rcList, @NonNull LinearLayout topBarLayout) {
    this.rootView = rootView;
    this.btnNavReturn = btnNavReturn;
    this.btnNavRight = btnNavRight;
    this.btnNavTitle = btnNavTitle;
    this.btnUpload = btnUpload;
    this.loadingView = loadingView;
    this.rcList = rcList;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and adds the view by hand below, so a given parent still
    // supplies layout params; parent must be non-null when attachToParent is true, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGalleryBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    // Ids are checked in field order and only up to the first miss, so a layout lacking both
    // rc_list and top_bar_layout reports only rc_list.
    missingId: {
      id = R.id.btn_nav_return;
      Button btnNavReturn = ViewBindings.findChildViewById(rootView, id);
      if (btnNavReturn == null) {
        break missingId;
      }

      id = R.id.btn_nav_right;
      Button btnNavRight = ViewBindings.findChildViewById(rootView, id);
      if (btnNavRight == null) {
        break missingId;
      }

      id = R.id.btn_nav_title;
      Button btnNavTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnNavTitle == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      QMUIRoundButton btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.loadingView;
      QMUILoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.rc_list;
      RecyclerView rcList = ViewBindings.findChildViewById(rootView, id);
      if (rcList == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      LinearLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      // The cast runs only after every child is found; a root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      return new ActivityGalleryBinding((LinearLayout) rootView, btnNavReturn, btnNavRight,
          btnNavTitle, btnUpload, loadingView, rcList, topBarLayout);
    }
    // Turns the numeric id into its resource name, so the message names the layout id instead of a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
