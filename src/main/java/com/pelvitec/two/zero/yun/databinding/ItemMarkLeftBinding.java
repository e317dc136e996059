/*
 * Binds the left-hand mark item: a LinearLayout root holding one TextView found by ID. inflate
 * builds the tree and passes it to bind. bind throws a NullPointerException naming the ID's
 * resource when the TextView is missing.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class ItemMarkLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnTitle;

  private ItemMarkLeftBinding(@NonNull LinearLayout rootView, @NonNull TextView btnTitle) {
    this.rootView = rootView;
    this.btnTitle = btnTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only shapes the layout params. addView attaches afterward
    // on request and throws if the parent is null.
    View root = inflater.inflate(R.layout.item_mark_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkLeftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_title;
      // Only one lookup is made, so any break reports btn_title.
      TextView btnTitle = ViewBindings.findChildViewById(rootView, id);
      if (btnTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise this cast throws ClassCastException rather than
      // the missing-view error.
      return new ItemMarkLeftBinding((LinearLayout) rootView, btnTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
