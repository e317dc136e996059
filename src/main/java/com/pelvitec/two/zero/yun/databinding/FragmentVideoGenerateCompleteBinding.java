/*
 * Binds the fragment_video_generate_complete layout to typed fields. inflate builds the view tree
 * from that layout and passes its root to bind. bind looks up five required children by id and
 * stores them, with the root, in one immutable instance. A missing child stops construction, so no
 * field of a returned binding is null.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelvitec.two.zero.yun.R;

public final class FragmentVideoGenerateCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final AppCompatImageView qqIv;

  @NonNull
  public final AppCompatImageView tiktokIv;

  @NonNull
  public final AppCompatImageView wechatIv;

  @NonNull
  public final AppCompatImageView weiboIv;

  private FragmentVideoGenerateCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTv, @NonNull AppCompatImageView qqIv,
      @NonNull AppCompatImageView tiktokIv, @NonNull AppCompatImageView wechatIv,
      @NonNull AppCompatImageView weiboIv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.qqIv = qqIv;
    this.tiktokIv = tiktokIv;
    this.wechatIv = wechatIv;
    this.weiboIv = weiboIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoGenerateCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false gives the root no parent layout params and leaves it
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoGenerateCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent only supplies layout params. The root is added afterwards,
    // so parent must be non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_video_generate_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoGenerateCompleteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.qq_iv;
      AppCompatImageView qqIv = ViewBindings.findChildViewById(rootView, id);
      if (qqIv == null) {
        break missingId;
      }

      id = R.id.tiktok_iv;
      AppCompatImageView tiktokIv = ViewBindings.findChildViewById(rootView, id);
      if (tiktokIv == null) {
        break missingId;
      }

      id = R.id.wechat_iv;
      AppCompatImageView wechatIv = ViewBindings.findChildViewById(rootView, id);
      if (wechatIv == null) {
        break missingId;
      }

      id = R.id.weibo_iv;
      AppCompatImageView weiboIv = ViewBindings.findChildViewById(rootView, id);
      if (weiboIv == null) {
        break missingId;
      }

      // This cast needs the layout's root to be a LinearLayout. Any other root type fails here
      // with a ClassCastException, not with the missing-view error.
      return new FragmentVideoGenerateCompleteBinding((LinearLayout) rootView, cancelTv, qqIv,
          tiktokIv, wechatIv, weiboIv);
    }
    // id still holds the lookup that failed, for example R.id.qq_iv when qqIv came back null.
    // getResourceName turns it into the package-qualified name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
