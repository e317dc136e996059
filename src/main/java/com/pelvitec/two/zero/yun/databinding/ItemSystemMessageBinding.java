/*
 * Binds a RelativeLayout row from item_system_message that holds two TextViews and a LinearLayout,
 * found by id under the root. inflate produces the tree and delegates to bind. bind returns a
 * binding only when all three children exist; otherwise it throws a NullPointerException naming
 * the first one that is absent.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class ItemSystemMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final LinearLayout llIcon;

  @NonNull
  public final TextView messageText;

  /**
   * The constructor is private, so bind is the only place instances are made, and only after every
   * argument was checked non-null.
   */
  private ItemSystemMessageBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateText,
      @NonNull LinearLayout llIcon, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.llIcon = llIcon;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSystemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSystemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_system_message, parent, false);
    // With attachToParent true, the root is added as parent's last child, so parent must be
    // non-null in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSystemMessageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The root is cast only at the return, so a missing child is reported before a wrong root type
    // would be.
    missingId: {
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.ll_icon;
      LinearLayout llIcon = ViewBindings.findChildViewById(rootView, id);
      if (llIcon == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new ItemSystemMessageBinding((RelativeLayout) rootView, dateText, llIcon, messageText);
    }
    // Example: if ll_icon is missing, date_text was found, id holds R.id.ll_icon, and message_text
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
