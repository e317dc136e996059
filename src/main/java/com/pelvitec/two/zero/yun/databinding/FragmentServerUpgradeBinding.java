/*
 * Binds the fragment_server_upgrade layout to typed fields: inflate builds the view tree from that
 * layout and hands its root to bind. bind looks up three required children by id and wraps them,
 * with the root, in a holder whose fields never change. Both paths end in the same lookups and
 * fail with a NullPointerException that names the first missing id.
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
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView;

public final class FragmentServerUpgradeBinding implements ViewBinding {
  /**
   * Reached through getRoot. bind casts the root to RelativeLayout, so a layout whose top element
   * is another type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView refreshTv;

  private FragmentServerUpgradeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull EmptyView emptyView,
      @NonNull TextView refreshTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.refreshTv = refreshTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServerUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root has no parent until the caller adds it to
    // a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServerUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own root rather than the parent, so bind sees
    // the right view. The root is added by hand below only on request, and a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_server_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServerUpgradeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_layout;
      // The generic result is cast at this assignment, so a view with this id but of another class
      // throws ClassCastException rather than yielding null.
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.refresh_tv;
      TextView refreshTv = ViewBindings.findChildViewById(rootView, id);
      if (refreshTv == null) {
        break missingId;
      }

      return new FragmentServerUpgradeBinding((RelativeLayout) rootView, contentLayout, emptyView,
          refreshTv);
    }
    // Reached only by a break, with id still holding the id that failed. For example, if
    // empty_view is absent, the message ends in a name of the form package:id/empty_view, and
    // refresh_tv is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
