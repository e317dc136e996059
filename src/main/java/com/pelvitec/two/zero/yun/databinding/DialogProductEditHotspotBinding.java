/*
 * Binds the dialog_product_edit_hotspot layout. inflate builds the views and passes the root to
 * bind. bind finds seven child views by id: three TextViews, two QMUIRoundButtons, a RecyclerView
 * and a nested RelativeLayout. It keeps them with the RelativeLayout root that getRoot returns.
 * Any missing id ends bind with a NullPointerException that names that id.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.pelvitec.two.zero.yun.R;

public final class DialogProductEditHotspotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView backText;

  @NonNull
  public final QMUIRoundButton cancelButton;

  @NonNull
  public final QMUIRoundButton confirmButton;

  @NonNull
  public final RecyclerView contentLayout;

  /**
   * This field holds the RelativeLayout found under R.id.layout. Its name does not match that id,
   * so when changing the layout file, search for R.id.layout rather than layout_2.
   */
  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final TextView promptText;

  @NonNull
  public final TextView titleText;

  private DialogProductEditHotspotBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView backText, @NonNull QMUIRoundButton cancelButton,
      @NonNull QMUIRoundButton confirmButton, @NonNull RecyclerView contentLayout,
      @NonNull RelativeLayout layout2, @NonNull TextView promptText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backText = backText;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.contentLayout = contentLayout;
    this.layout_2 = layout2;
    this.promptText = promptText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProductEditHotspotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProductEditHotspotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, and only if attachToParent
    // is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_product_edit_hotspot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProductEditHotspotBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in field order, from back_text through title_text. Each one overwrites
    // id before its search, so the reported id is always the first absent view in that order.
    missingId: {
      id = R.id.back_text;
      TextView backText = ViewBindings.findChildViewById(rootView, id);
      if (backText == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      QMUIRoundButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      QMUIRoundButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RecyclerView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.prompt_text;
      TextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Several constructor parameters share a type (two QMUIRoundButtons, three TextViews), so
      // swapping arguments would still compile. The order here must match the constructor's
      // parameter list.
      return new DialogProductEditHotspotBinding((RelativeLayout) rootView, backText, cancelButton,
          confirmButton, contentLayout, layout2, promptText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
