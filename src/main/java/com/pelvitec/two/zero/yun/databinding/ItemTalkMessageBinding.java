/*
 * Holds typed references to the views of an item_talk_message row: a CircleImageView, five
 * TextViews, a LinearLayout and the RelativeLayout root itself. inflate creates the tree,
 * optionally attaches it, and passes it to bind. bind checks seven child ids one after another and
 * builds the binding only when all of them are present. The fields are final and set once in the
 * private constructor, so a binding keeps the views it was built from.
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
import com.pelvitec.two.zero.yun.basiclib.widget.CircleImageView;

public final class ItemTalkMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final TextView dateText;

  /**
   * This is the root itself rather than a child: bind stores the cast rootView here, so itemLayout
   * and getRoot() are the same object.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final LinearLayout panoNameLayout;

  @NonNull
  public final TextView panoNameText;

  @NonNull
  public final TextView panoTypeText;

  @NonNull
  public final TextView talkContentText;

  private ItemTalkMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView avatarImage, @NonNull TextView dateText,
      @NonNull RelativeLayout itemLayout, @NonNull TextView nicknameText,
      @NonNull LinearLayout panoNameLayout, @NonNull TextView panoNameText,
      @NonNull TextView panoTypeText, @NonNull TextView talkContentText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.dateText = dateText;
    this.itemLayout = itemLayout;
    this.nicknameText = nicknameText;
    this.panoNameLayout = panoNameLayout;
    this.panoNameText = panoNameText;
    this.panoTypeText = panoTypeText;
    this.talkContentText = talkContentText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTalkMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTalkMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, while attachment is left to the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_talk_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTalkMessageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Seven ids are tried in this order. With nickname_text and talk_content_text both absent, the
    // exception names nickname_text.
    missingId: {
      id = R.id.avatar_image;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The cast sits between lookups. If avatar_image or date_text is missing, the
      // NullPointerException comes first; otherwise a root that is not a RelativeLayout fails here
      // with ClassCastException.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = R.id.nickname_text;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.pano_name_layout;
      LinearLayout panoNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (panoNameLayout == null) {
        break missingId;
      }

      id = R.id.pano_name_text;
      TextView panoNameText = ViewBindings.findChildViewById(rootView, id);
      if (panoNameText == null) {
        break missingId;
      }

      id = R.id.pano_type_text;
      TextView panoTypeText = ViewBindings.findChildViewById(rootView, id);
      if (panoTypeText == null) {
        break missingId;
      }

      id = R.id.talk_content_text;
      TextView talkContentText = ViewBindings.findChildViewById(rootView, id);
      if (talkContentText == null) {
        break missingId;
      }

      return new ItemTalkMessageBinding((RelativeLayout) rootView, avatarImage, dateText,
          itemLayout, nicknameText, panoNameLayout, panoNameText, panoTypeText, talkContentText);
    }
    // This is reached only by a break, with id holding the id of the failed lookup.
    // getResourceName gives its qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
