/*
 * Binds the album popup layout, a FrameLayout that holds a single ConstraintHeightListView. bind
 * looks up that list by id and returns the binding. If the list is absent, it throws a
 * NullPointerException carrying the resource name of lv_selectLocalAlbum. inflate only builds the
 * view tree and delegates to bind.
 */
package com.talbemex.grallerylib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbemex.grallerylib.R;
import com.talbemex.grallerylib.view.ConstraintHeightListView;

/**
 * Allows access to the layout's views.
 */
public final class ViewPopupAlbumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the custom list class, so a plain ListView with this id would fail with
   * ClassCastException during bind.
   */
  @NonNull
  public final ConstraintHeightListView lvSelectLocalAlbum;

  private ViewPopupAlbumBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintHeightListView lvSelectLocalAlbum) {
    this.rootView = rootView;
    this.lvSelectLocalAlbum = lvSelectLocalAlbum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPopupAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPopupAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.view_popup_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPopupAlbumBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.lv_selectLocalAlbum;
      ConstraintHeightListView lvSelectLocalAlbum = ViewBindings.findChildViewById(rootView, id);
      if (lvSelectLocalAlbum == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the list is found.
      return new ViewPopupAlbumBinding((FrameLayout) rootView, lvSelectLocalAlbum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
