/*
 * Wraps the item_product_edit_music_type layout: a RelativeLayout root with two text views,
 * name_text and prompt_text. inflate builds the tree and passes it to bind, which finds both
 * children in that order and returns them with the root. Unlike the other music row, it exposes no
 * separate item field for the root.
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

import com.pelvitec.two.zero.yun.R;

public final class ItemProductEditMusicTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView promptText;

  private ItemProductEditMusicTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nameText, @NonNull TextView promptText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.promptText = promptText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductEditMusicTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant; the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductEditMusicTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the add is done only by the check below, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_product_edit_music_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductEditMusicTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each search records its ID first; if name_text is missing the break reports it, and
    // prompt_text is never checked.
    missingId: {
      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.prompt_text;
      TextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      // A root of any type but RelativeLayout throws ClassCastException here, after both children
      // were found.
      return new ItemProductEditMusicTypeBinding((RelativeLayout) rootView, nameText, promptText);
    }
    // Resolves the failing ID to a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
