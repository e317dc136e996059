/*
 * Binds the product-introduction editing layout to typed references, so callers reach its views
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * overloads, both of which end in bind, or passes an already inflated root straight to bind. bind
 * resolves every required child in a fixed order, wraps the top bar in its own nested binding and
 * builds the holder. If any child is absent it throws instead of returning a partial object. The
 * holder keeps no other state, and getRoot returns the same root it was bound to.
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
 * Holds one final reference per required child view, each assigned once in the private
 * constructor, so an instance exists only after bind has found all of them.
 */
public final class FragmentProductEditIntroductionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView channel;

  @NonNull
  public final RelativeLayout channelInputContentLayout;

  @NonNull
  public final TextView channelInputContentText;

  @NonNull
  public final TextView channelInputCountText;

  @NonNull
  public final RelativeLayout channelInputLayout;

  @NonNull
  public final TextView channelInputText;

  @NonNull
  public final RelativeLayout channelLayout;

  @NonNull
  public final TextView channelText;

  @NonNull
  public final ScrollView contentView;

  @NonNull
  public final EditText customTagEdit;

  @NonNull
  public final TextView customTagText;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView fiftyText;

  @NonNull
  public final TextView inputText;

  @NonNull
  public final EditText introductionEdit;

  @NonNull
  public final TextView introductionText;

  @NonNull
  public final TextView nameCountText;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView recommendTagsText;

  @NonNull
  public final QMUIFloatLayout tagsLayout;

  /**
   * Unlike the other fields, this is a nested binding object rather than a view, built by passing
   * the child found under top_bar_layout to IncludeProductEditTopbarBinding.bind.
   */
  @NonNull
  public final IncludeProductEditTopbarBinding topBarLayout;

  /**
   * Private, so instances come only from bind, which passes an argument here only after its lookup
   * returned non-null.
   */
  private FragmentProductEditIntroductionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView channel, @NonNull RelativeLayout channelInputContentLayout,
      @NonNull TextView channelInputContentText, @NonNull TextView channelInputCountText,
      @NonNull RelativeLayout channelInputLayout, @NonNull TextView channelInputText,
      @NonNull RelativeLayout channelLayout, @NonNull TextView channelText,
      @NonNull ScrollView contentView, @NonNull EditText customTagEdit,
      @NonNull TextView customTagText, @NonNull EmptyView emptyView, @NonNull TextView fiftyText,
      @NonNull TextView inputText, @NonNull EditText introductionEdit,
      @NonNull TextView introductionText, @NonNull TextView nameCountText,
      @NonNull EditText nameEdit, @NonNull TextView nameText, @NonNull TextView recommendTagsText,
      @NonNull QMUIFloatLayout tagsLayout, @NonNull IncludeProductEditTopbarBinding topBarLayout) {
    this.rootView = rootView;
    this.channel = channel;
    this.channelInputContentLayout = channelInputContentLayout;
    this.channelInputContentText = channelInputContentText;
    this.channelInputCountText = channelInputCountText;
    this.channelInputLayout = channelInputLayout;
    this.channelInputText = channelInputText;
    this.channelLayout = channelLayout;
    this.channelText = channelText;
    this.contentView = contentView;
    this.customTagEdit = customTagEdit;
    this.customTagText = customTagText;
    this.emptyView = emptyView;
    this.fiftyText = fiftyText;
    this.inputText = inputText;
    this.introductionEdit = introductionEdit;
    this.introductionText = introductionText;
    this.nameCountText = nameCountText;
    this.nameEdit = nameEdit;
    this.nameText = nameText;
    this.recommendTagsText = recommendTagsText;
    this.tagsLayout = tagsLayout;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentProductEditIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductEditIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; passing parent still lets the inflater build layout
    // params from it, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_product_edit_introduction, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly; the view is added before bind runs, so it stays in parent even if a lookup then
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductEditIntroductionBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still
    // holding the resource that was not found; the success path returns from inside the block, so
    // the code after it runs only on failure.
    missingId: {
      // Order decides what is reported: if both channel and name_edit were absent, id would still
      // be R.id.channel when the first break fires, and only that name would appear in the
      // message.
      id = R.id.channel;
      TextView channel = ViewBindings.findChildViewById(rootView, id);
      if (channel == null) {
        break missingId;
      }

      id = R.id.channel_input_content_layout;
      RelativeLayout channelInputContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelInputContentLayout == null) {
        break missingId;
      }

      id = R.id.channel_input_content_text;
      TextView channelInputContentText = ViewBindings.findChildViewById(rootView, id);
      if (channelInputContentText == null) {
        break missingId;
      }

      id = R.id.channel_input_count_text;
      TextView channelInputCountText = ViewBindings.findChildViewById(rootView, id);
      if (channelInputCountText == null) {
        break missingId;
      }

      id = R.id.channel_input_layout;
      RelativeLayout channelInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelInputLayout == null) {
        break missingId;
      }

      id = R.id.channel_input_text;
      TextView channelInputText = ViewBindings.findChildViewById(rootView, id);
      if (channelInputText == null) {
        break missingId;
      }

      id = R.id.channel_layout;
      RelativeLayout channelLayout = ViewBindings.findChildViewById(rootView, id);
      if (channelLayout == null) {
        break missingId;
      }

      id = R.id.channel_text;
      TextView channelText = ViewBindings.findChildViewById(rootView, id);
      if (channelText == null) {
        break missingId;
      }

      id = R.id.content_view;
      ScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.custom_tag_edit;
      EditText customTagEdit = ViewBindings.findChildViewById(rootView, id);
      if (customTagEdit == null) {
        break missingId;
      }

      id = R.id.custom_tag_text;
      TextView customTagText = ViewBindings.findChildViewById(rootView, id);
      if (customTagText == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fifty_text;
      TextView fiftyText = ViewBindings.findChildViewById(rootView, id);
      if (fiftyText == null) {
        break missingId;
      }

      id = R.id.input_text;
      TextView inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.introduction_edit;
      EditText introductionEdit = ViewBindings.findChildViewById(rootView, id);
      if (introductionEdit == null) {
        break missingId;
      }

      id = R.id.introduction_text;
      TextView introductionText = ViewBindings.findChildViewById(rootView, id);
      if (introductionText == null) {
        break missingId;
      }

      id = R.id.name_count_text;
      TextView nameCountText = ViewBindings.findChildViewById(rootView, id);
      if (nameCountText == null) {
        break missingId;
      }

      id = R.id.name_edit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.recommend_tags_text;
      TextView recommendTagsText = ViewBindings.findChildViewById(rootView, id);
      if (recommendTagsText == null) {
        break missingId;
      }

      id = R.id.tags_layout;
      QMUIFloatLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      // Looked up as a plain View because only its nested binding is kept, not the view itself.
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // Runs only after all twenty-one other children were found, so whatever checks the nested
      // bind makes come after this layout's own checks have passed.
      IncludeProductEditTopbarBinding binding_topBarLayout = IncludeProductEditTopbarBinding.bind(topBarLayout);

      // The cast requires the root to be a RelativeLayout; another root type throws
      // ClassCastException here even though every child was found.
      return new FragmentProductEditIntroductionBinding((RelativeLayout) rootView, channel,
          channelInputContentLayout, channelInputContentText, channelInputCountText,
          channelInputLayout, channelInputText, channelLayout, channelText, contentView,
          customTagEdit, customTagText, emptyView, fiftyText, inputText, introductionEdit,
          introductionText, nameCountText, nameEdit, nameText, recommendTagsText, tagsLayout,
          binding_topBarLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, so a missing channel view is reported with a name ending in
    // id/channel.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps bind's @NonNull contract; a caller that wants to
    // recover must catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
