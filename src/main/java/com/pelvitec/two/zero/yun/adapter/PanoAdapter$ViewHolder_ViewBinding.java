/*
 * Binds the nine view fields of PanoAdapter.ViewHolder to the child views of an inflated row and
 * clears them again later. The constructor looks up each view by resource ID and expected type.
 * unbind releases the references once. The stored target is the binding's only state: it is
 * non-null while the holder is bound and null once unbind has run.
 */
package com.pelvitec.two.zero.yun.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class PanoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It is set to null by unbind, which marks the binding
   * as cleared.
   */
  private PanoAdapter.ViewHolder target;

  @UiThread
  public PanoAdapter$ViewHolder_ViewBinding(PanoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup here is required. If source lacks the ID, or the view has another class, Utils
    // throws with the quoted field description in the message, so construction fails instead of
    // leaving a holder partly bound.
    target.thumbImage = Utils.findRequiredViewAsType(source, R.id.thumb_image, "field 'thumbImage'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.pvCountText = Utils.findRequiredViewAsType(source, R.id.pv_count_text, "field 'pvCountText'", TextView.class);
    target.likeCountText = Utils.findRequiredViewAsType(source, R.id.like_count_text, "field 'likeCountText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.create_date_text, "field 'dateText'", TextView.class);
    target.noPublicLayout = Utils.findRequiredViewAsType(source, R.id.no_public_layout, "field 'noPublicLayout'", RelativeLayout.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'editLayout'", RelativeLayout.class);
    target.moveLayout = Utils.findRequiredViewAsType(source, R.id.move_layout, "field 'moveLayout'", RelativeLayout.class);
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'deleteLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PanoAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first call already cleared target. It cannot silently
    // null an already-cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbImage = null;
    target.titleText = null;
    target.pvCountText = null;
    target.likeCountText = null;
    target.dateText = null;
    target.noPublicLayout = null;
    target.editLayout = null;
    target.moveLayout = null;
    target.deleteLayout = null;
  }
}
