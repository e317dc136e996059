/*
 * Wraps the item_product_edit_music layout: a RelativeLayout row with a check image, a name text
 * and a play image. The inflate overloads hand the new tree to bind, which finds check_img,
 * music_name_text and play_img in that order and fails on the first one absent. The root also
 * fills itemLayout, so that field is the same object as the root.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class ItemProductEditMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkImg;

  /**
   * Refers to the root itself; bind casts rootView instead of looking up a child.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView musicNameText;

  @NonNull
  public final ImageView playImg;

  private ItemProductEditMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkImg, @NonNull RelativeLayout itemLayout,
      @NonNull TextView musicNameText, @NonNull ImageView playImg) {
    this.rootView = rootView;
    this.checkImg = checkImg;
    this.itemLayout = itemLayout;
    this.musicNameText = musicNameText;
    this.playImg = playImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductEditMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row with no parent, leaving it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductEditMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below runs when asked, and throws
    // NullPointerException if no parent was passed.
    View root = inflater.inflate(R.layout.item_product_edit_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductEditMusicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ID is stored before each search so a break reports the first missing view; a row with
    // check_img but no music_name_text reports music_name_text.
    missingId: {
      id = R.id.check_img;
      ImageView checkImg = ViewBindings.findChildViewById(rootView, id);
      if (checkImg == null) {
        break missingId;
      }

      // Placed between lookups, so a root that is not a RelativeLayout throws ClassCastException
      // before music_name_text is searched.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = R.id.music_name_text;
      TextView musicNameText = ViewBindings.findChildViewById(rootView, id);
      if (musicNameText == null) {
        break missingId;
      }

      id = R.id.play_img;
      ImageView playImg = ViewBindings.findChildViewById(rootView, id);
      if (playImg == null) {
        break missingId;
      }

      return new ItemProductEditMusicBinding((RelativeLayout) rootView, checkImg, itemLayout,
          musicNameText, playImg);
    }
    // Looks up the resource name of the failing ID to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
