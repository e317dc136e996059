/*
 * Connects AlbumActivity's views to its fields and handlers. The constructor finds each required
 * view under the source, fills moveAlbumLayout and listView, and attaches an item-click listener
 * that calls clickAlbumListItem. It also attaches two click listeners that call clickReturn and
 * clickCreateAlbum. The view references are kept so unbind can detach every listener; unbind also
 * clears the activity fields and refuses a second call.
 */
package com.pelvitec.two.zero.yun.view.activity.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  private View albumListView;

  private View closeImageView;

  private View createAlbumTextView;

  @UiThread
  public AlbumActivity_ViewBinding(AlbumActivity target) {
    // The decor view covers the whole window, so ids anywhere in the content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    View view;
    target.moveAlbumLayout = Utils.findRequiredViewAsType(source, R.id.move_album_layout, "field 'moveAlbumLayout'", RelativeLayout.class);
    // One lookup serves both the listView field and the item-click handler, so the description
    // used in the missing-view error names both.
    view = Utils.findRequiredView(source, R.id.album_name_list_view, "field 'listView' and method 'clickAlbumListItem'");
    // castView checks that the found view is a ListView and fails with the field name if it is
    // not.
    target.listView = Utils.castView(view, R.id.album_name_list_view, "field 'listView'", ListView.class);
    albumListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the position reaches clickAlbumListItem; the item view and row id are dropped, and
        // unlike the two click listeners below, item clicks are not debounced.
        target.clickAlbumListItem(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_image, "method 'clickReturn'");
    closeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickReturn();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_album_text, "method 'clickCreateAlbum'");
    createAlbumTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickCreateAlbum();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumActivity target = this.target;
    // Clearing target before anything else makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moveAlbumLayout = null;
    target.listView = null;

    ((AdapterView<?>) albumListView).setOnItemClickListener(null);
    // The item listener was removed through the AdapterView cast, the same way it was set, before
    // the reference is dropped.
    albumListView = null;
    closeImageView.setOnClickListener(null);
    closeImageView = null;
    createAlbumTextView.setOnClickListener(null);
    createAlbumTextView = null;
  }
}
