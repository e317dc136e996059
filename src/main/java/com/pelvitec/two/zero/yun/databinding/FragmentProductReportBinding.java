/*
 * Binds a layout with a RelativeLayout root to typed references for two EditTexts, two TextViews,
 * a RelativeLayout, a ScrollView, an EmptyView, a QMUIFloatLayout and an included top bar. A
 * caller inflates through one of the two inflate overloads, both of which end in bind, or passes
 * an existing root to bind directly. bind checks the children in a fixed order and wraps the top
 * bar in its own binding. It then returns the holder, or throws, naming the first id it could not
 * find.
 */
package com.pelvitec.two.zero.yun.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.basiclib.widget.EmptyView;

/**
 * All fields are final and set once in the private constructor; a holder is returned only after
 * bind found every required child.
 */
public final class FragmentProductReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText contactInformationEdit;

  @NonNull
  public final RelativeLayout contactInformationLayout;

  @NonNull
  public final TextView contactInformationText;

  @NonNull
  public final ScrollView contentView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final EditText otherReasonEdit;

  @NonNull
  public final TextView reasonText;

  @NonNull
  public final QMUIFloatLayout tagsLayout;

  /**
   * A nested binding object rather than a view, built in bind from the child under top_bar_layout.
   */
  @NonNull
  public final IncludeProductEditTopbarBinding topBarLayout;

  /**
   * Private, so instances come only from bind, which reaches this call only after all nine lookups
   * succeeded.
   */
  private FragmentProductReportBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText contactInformationEdit, @NonNull RelativeLayout contactInformationLayout,
      @NonNull TextView contactInformationText, @NonNull ScrollView contentView,
      @NonNull EmptyView emptyView, @NonNull EditText otherReasonEdit, @NonNull TextView reasonText,
      @NonNull QMUIFloatLayout tagsLayout, @NonNull IncludeProductEditTopbarBinding topBarLayout) {
    this.rootView = rootView;
    this.contactInformationEdit = contactInformationEdit;
    this.contactInformationLayout = contactInformationLayout;
    this.contactInformationText = contactInformationText;
    this.contentView = contentView;
    this.emptyView = emptyView;
    this.otherReasonEdit = otherReasonEdit;
    this.reasonText = reasonText;
    this.tagsLayout = tagsLayout;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater only borrows layout params from parent; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.fragment_product_report, parent, false);
    // When attachToParent is true, parent must be non-null for addView; the view is added before
    // bind, so it stays in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductReportBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out with id still naming that view, skipping the return inside the
    // block.
    missingId: {
      // Checked first: if both this view and tags_layout were absent, only
      // contact_information_edit would be named in the exception.
      id = R.id.contact_information_edit;
      EditText contactInformationEdit = ViewBindings.findChildViewById(rootView, id);
      if (contactInformationEdit == null) {
        break missingId;
      }

      id = R.id.contact_information_layout;
      RelativeLayout contactInformationLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactInformationLayout == null) {
        break missingId;
      }

      id = R.id.contact_information_text;
      TextView contactInformationText = ViewBindings.findChildViewById(rootView, id);
      if (contactInformationText == null) {
        break missingId;
      }

      id = R.id.content_view;
      ScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.other_reason_edit;
      EditText otherReasonEdit = ViewBindings.findChildViewById(rootView, id);
      if (otherReasonEdit == null) {
        break missingId;
      }

      id = R.id.reason_text;
      TextView reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      id = R.id.tags_layout;
      QMUIFloatLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // Runs only after the eight other children were found, so any checks in the nested bind
      // happen last.
      IncludeProductEditTopbarBinding binding_topBarLayout = IncludeProductEditTopbarBinding.bind(topBarLayout);

      // The root must be a RelativeLayout for this cast to succeed; another type throws
      // ClassCastException even with all children present.
      return new FragmentProductReportBinding((RelativeLayout) rootView, contactInformationEdit,
          contactInformationLayout, contactInformationText, contentView, emptyView, otherReasonEdit,
          reasonText, tagsLayout, binding_topBarLayout);
    }
    // Reached only through a break; the failed id is turned into its package:type/entry name, so a
    // missing reason_text yields a name ending in id/reason_text.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps bind's @NonNull contract; a caller that wants to recover from a layout
    // without these ids must catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
