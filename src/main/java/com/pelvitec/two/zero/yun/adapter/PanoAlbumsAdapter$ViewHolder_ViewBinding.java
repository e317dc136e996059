/*
 * Binds the album row holder's name text and check image to views in an inflated row and releases
 * them in unbind. The stored target is cleared there, so a second unbind throws instead of running
 * twice.
 */
package com.pelvitec.two.zero.yun.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class PanoAlbumsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PanoAlbumsAdapter.ViewHolder target;

  @UiThread
  public PanoAlbumsAdapter$ViewHolder_ViewBinding(PanoAlbumsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required, so a missing ID or a view of the wrong class fails during
    // construction.
    target.albumNameText = Utils.findRequiredViewAsType(source, R.id.album_name_text, "field 'albumNameText'", TextView.class);
    target.albumChooseImage = Utils.findRequiredViewAsType(source, R.id.album_choose_image, "field 'albumChooseImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PanoAlbumsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.albumNameText = null;
    target.albumChooseImage = null;
  }
}
