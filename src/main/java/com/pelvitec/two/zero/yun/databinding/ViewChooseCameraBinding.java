/*
 * Binds the view_choose_camera layout, whose root is a RelativeLayout, to a Button, two QMUI round
 * buttons and a TextView, each found by id. bind resolves them in order and throws a
 * NullPointerException naming the first id that is absent. llSelectCamera is not a child at all:
 * it is the root itself, so that field and getRoot return the same view.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.pelvitec.two.zero.yun.R;

public final class ViewChooseCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final QMUIRoundButton btnInsta360;

  @NonNull
  public final QMUIRoundButton btnTheta;

  /**
   * The same object as rootView. Listeners or visibility set through this field act on the whole
   * layout.
   */
  @NonNull
  public final RelativeLayout llSelectCamera;

  @NonNull
  public final TextView tvBuy;

  private ViewChooseCameraBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClose,
      @NonNull QMUIRoundButton btnInsta360, @NonNull QMUIRoundButton btnTheta,
      @NonNull RelativeLayout llSelectCamera, @NonNull TextView tvBuy) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnInsta360 = btnInsta360;
    this.btnTheta = btnTheta;
    this.llSelectCamera = llSelectCamera;
    this.tvBuy = tvBuy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChooseCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChooseCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that the RelativeLayout root, not the parent, reaches bind.
    // addView runs only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_choose_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChooseCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_insta360;
      QMUIRoundButton btnInsta360 = ViewBindings.findChildViewById(rootView, id);
      if (btnInsta360 == null) {
        break missingId;
      }

      id = R.id.btn_theta;
      QMUIRoundButton btnTheta = ViewBindings.findChildViewById(rootView, id);
      if (btnTheta == null) {
        break missingId;
      }

      // Taken from the root instead of searched for, so it has no null check and can never trigger
      // the missing-id path. It also fails with ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout llSelectCamera = (RelativeLayout) rootView;

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as llSelectCamera, so both fields hold
      // the same reference.
      return new ViewChooseCameraBinding((RelativeLayout) rootView, btnClose, btnInsta360, btnTheta,
          llSelectCamera, tvBuy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
