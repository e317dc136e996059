/*
 * Gives typed access to the views of the edit layout: the AppCompatEditText, the clearImg and
 * passwordImg images, the lengthText and promptText labels, and the containers around them. Both
 * inflate overloads build the layout and defer to bind, and bind also accepts a root inflated
 * elsewhere. bind resolves each child by id and passes the results to the private constructor.
 * Unlike the other fields, lineLayout is not looked up but taken from the root, so lineLayout and
 * getRoot() return the same object. A missing child aborts bind with an exception naming the first
 * id that failed.
 */
package com.jalvinor.pack.baselib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalvinor.pack.baselib.R;

public final class LayoutEditViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearImg;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView lengthText;

  @NonNull
  public final ConstraintLayout lineLayout;

  @NonNull
  public final ImageView passwordImg;

  @NonNull
  public final TextView promptText;

  private LayoutEditViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clearImg,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatEditText editText,
      @NonNull LinearLayout layout, @NonNull TextView lengthText,
      @NonNull ConstraintLayout lineLayout, @NonNull ImageView passwordImg,
      @NonNull TextView promptText) {
    this.rootView = rootView;
    this.clearImg = clearImg;
    this.contentLayout = contentLayout;
    this.editText = editText;
    this.layout = layout;
    this.lengthText = lengthText;
    this.lineLayout = lineLayout;
    this.passwordImg = passwordImg;
    this.promptText = promptText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards keeps one code path, and parent still
    // supplies layout params. With attachToParent true, parent must not be null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.layout_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.clear_img;
      // Each lookup searches only below the root and runs in field order, so the earliest missing
      // view is the one reported.
      ImageView clearImg = ViewBindings.findChildViewById(rootView, id);
      if (clearImg == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.edit_text;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.length_text;
      TextView lengthText = ViewBindings.findChildViewById(rootView, id);
      if (lengthText == null) {
        break missingId;
      }

      // No lookup is done here because findChildViewById never matches the root itself, so the
      // root is used directly. Its type is not checked first, so a root that is not a
      // ConstraintLayout fails with ClassCastException at this cast.
      ConstraintLayout lineLayout = (ConstraintLayout) rootView;

      id = R.id.password_img;
      ImageView passwordImg = ViewBindings.findChildViewById(rootView, id);
      if (passwordImg == null) {
        break missingId;
      }

      id = R.id.prompt_text;
      TextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      return new LayoutEditViewBinding((ConstraintLayout) rootView, clearImg, contentLayout,
          editText, layout, lengthText, lineLayout, passwordImg, promptText);
    }
    // Example: if password_img is absent, id holds R.id.password_img on leaving the block, and its
    // resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
