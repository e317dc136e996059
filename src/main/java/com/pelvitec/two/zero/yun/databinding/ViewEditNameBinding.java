/*
 * Binds the view_edit_name layout, a RelativeLayout root holding an EditView, a QMUIFloatLayout
 * and three TextViews. Both inflate overloads inflate without attaching, optionally add the root
 * to the parent, and then call bind. bind finds each child by id and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.pelvitec.two.zero.yun.R;
import com.jalvinor.pack.baselib.widget.EditView;

public final class ViewEditNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditView etTitle;

  @NonNull
  public final QMUIFloatLayout llTags;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvNull;

  private ViewEditNameBinding(@NonNull RelativeLayout rootView, @NonNull EditView etTitle,
      @NonNull QMUIFloatLayout llTags, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvNull) {
    this.rootView = rootView;
    this.etTitle = etTitle;
    this.llTags = llTags;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvNull = tvNull;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the root is returned detached and without layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that inflate returns this layout's root for bind to cast. When
    // attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_edit_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditNameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before every lookup, so a break leaves it holding the failing id. With several
      // views missing, the error names only the first, in the order etTitle, llTags, tvCancel,
      // tvConfirm, tvNull.
      id = R.id.etTitle;
      // EditView is a custom view type. If the layout declares a different class under etTitle,
      // this assignment throws ClassCastException instead of reporting a missing view.
      EditView etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.llTags;
      QMUIFloatLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvNull;
      TextView tvNull = ViewBindings.findChildViewById(rootView, id);
      if (tvNull == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. All five children are non-null
      // at this point.
      return new ViewEditNameBinding((RelativeLayout) rootView, etTitle, llTags, tvCancel,
          tvConfirm, tvNull);
    }
    // Reached only after a break. The message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
