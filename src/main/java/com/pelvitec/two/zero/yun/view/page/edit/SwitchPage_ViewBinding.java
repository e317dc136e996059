/*
 * Connects a SwitchPage to the views of its inflated layout. The constructor looks up each of the
 * thirteen switches and the return image, stores the switches into the page's fields, and installs
 * listeners that forward checked changes and clicks to the page's handler methods. It also keeps
 * its own View references, so unbind() can detach each listener and drop every reference, leaving
 * the page's switch fields null. The constructor must run before any switch code in the page, and
 * unbind() may run only once.
 */
package com.pelvitec.two.zero.yun.view.page.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvitec.two.zero.yun.R;

/**
 * As an Unbinder, it offers unbind() as the single teardown call; a binding cannot be reused after
 * it.
 */
public class SwitchPage_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value marks the bindings as already
   * released.
   */
  private SwitchPage target;

  /**
   * Kept only for unbind(), because the page has no field for the return image, only the
   * clickReturn handler.
   */
  private View returnImageView;

  /**
   * Holds the same View as target.asteroidSwitch, so the listener can still be removed after
   * unbind() has nulled the page field.
   */
  private View asteroidSwitchView;

  private View gyroscopeSwitchView;

  private View vrGlassesSwitchView;

  private View automaticTourSwitchView;

  private View sceneChooseSwitchView;

  private View talkContentSwitchView;

  private View talkSwitchView;

  private View authorSwitchView;

  private View footprintSwitchView;

  private View browseCountSwitchView;

  private View likeSwitchView;

  private View shareSwitchView;

  private View publishSwitchView;

  @UiThread
  public SwitchPage_ViewBinding(final SwitchPage target, View source) {
    this.target = target;

    // Reused for each lookup in turn, so each View is copied into its own field before view is
    // reassigned.
    View view;
    // findRequiredView throws IllegalStateException, with the description string, if the ID is
    // missing from source, and castView throws if the view is not a SwitchCompat. A layout that
    // drops or retypes a switch therefore fails here at construction, not on first use.
    view = Utils.findRequiredView(source, R.id.asteroid_switch, "field 'asteroidSwitch' and method 'asteroidChanged'");
    target.asteroidSwitch = Utils.castView(view, R.id.asteroid_switch, "field 'asteroidSwitch'", SwitchCompat.class);
    asteroidSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.asteroidChanged(isChecked);
      }
    });
    // Each remaining switch repeats the same lookup, cast, store and forward steps, each calling
    // its own handler.
    view = Utils.findRequiredView(source, R.id.gyroscope_switch, "field 'gyroscopeSwitch' and method 'gyroscopeChanged'");
    target.gyroscopeSwitch = Utils.castView(view, R.id.gyroscope_switch, "field 'gyroscopeSwitch'", SwitchCompat.class);
    gyroscopeSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.gyroscopeChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.vr_glasses_switch, "field 'vrGlassesSwitch' and method 'vrGlassesChanged'");
    target.vrGlassesSwitch = Utils.castView(view, R.id.vr_glasses_switch, "field 'vrGlassesSwitch'", SwitchCompat.class);
    vrGlassesSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.vrGlassesChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.automatic_tour_switch, "field 'automaticTourSwitch' and method 'automaticTourChanged'");
    target.automaticTourSwitch = Utils.castView(view, R.id.automatic_tour_switch, "field 'automaticTourSwitch'", SwitchCompat.class);
    automaticTourSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.automaticTourChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.scene_choose_switch, "field 'sceneChooseSwitch' and method 'sceneChooseChanged'");
    target.sceneChooseSwitch = Utils.castView(view, R.id.scene_choose_switch, "field 'sceneChooseSwitch'", SwitchCompat.class);
    sceneChooseSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.sceneChooseChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.talk_content_switch, "field 'talkContentSwitch' and method 'talkContentChanged'");
    target.talkContentSwitch = Utils.castView(view, R.id.talk_content_switch, "field 'talkContentSwitch'", SwitchCompat.class);
    talkContentSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.talkContentChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.talk_switch, "field 'talkSwitch' and method 'talkChanged'");
    target.talkSwitch = Utils.castView(view, R.id.talk_switch, "field 'talkSwitch'", SwitchCompat.class);
    talkSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.talkChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.author_switch, "field 'authorSwitch' and method 'authorChanged'");
    target.authorSwitch = Utils.castView(view, R.id.author_switch, "field 'authorSwitch'", SwitchCompat.class);
    authorSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.authorChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.footprint_switch, "field 'footprintSwitch' and method 'footprintChanged'");
    target.footprintSwitch = Utils.castView(view, R.id.footprint_switch, "field 'footprintSwitch'", SwitchCompat.class);
    footprintSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.footprintChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.browse_count_switch, "field 'browseCountSwitch' and method 'browseCountChanged'");
    target.browseCountSwitch = Utils.castView(view, R.id.browse_count_switch, "field 'browseCountSwitch'", SwitchCompat.class);
    browseCountSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.browseCountChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_switch, "field 'likeSwitch' and method 'likeChanged'");
    target.likeSwitch = Utils.castView(view, R.id.like_switch, "field 'likeSwitch'", SwitchCompat.class);
    likeSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.likeChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_switch, "field 'shareSwitch' and method 'shareChanged'");
    target.shareSwitch = Utils.castView(view, R.id.share_switch, "field 'shareSwitch'", SwitchCompat.class);
    shareSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.shareChanged(isChecked);
      }
    });
    // publishChanged receives the raw boolean; the page maps it to status 1 or 2.
    view = Utils.findRequiredView(source, R.id.publish_switch, "field 'publishSwitch' and method 'publishChanged'");
    target.publishSwitch = Utils.castView(view, R.id.publish_switch, "field 'publishSwitch'", SwitchCompat.class);
    publishSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.publishChanged(isChecked);
      }
    });
    // Only a click handler is bound here; no field on the page receives this view.
    view = Utils.findRequiredView(source, R.id.return_image, "method 'clickReturn'");
    returnImageView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after an accepted one, until the
    // main thread has run again, so a quick double tap posts a single close message.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickReturn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and cleared first, so a second call sees null and throws instead of clearing
    // twice.
    SwitchPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the page's switch fields are null, so refreshSwitches, enableSwitches,
    // disableSwitches and loadData on the page must not be called again.
    target.asteroidSwitch = null;
    target.gyroscopeSwitch = null;
    target.vrGlassesSwitch = null;
    target.automaticTourSwitch = null;
    target.sceneChooseSwitch = null;
    target.talkContentSwitch = null;
    target.talkSwitch = null;
    target.authorSwitch = null;
    target.footprintSwitch = null;
    target.browseCountSwitch = null;
    target.likeSwitch = null;
    target.shareSwitch = null;
    target.publishSwitch = null;

    ((CompoundButton) asteroidSwitchView).setOnCheckedChangeListener(null);
    asteroidSwitchView = null;
    ((CompoundButton) gyroscopeSwitchView).setOnCheckedChangeListener(null);
    gyroscopeSwitchView = null;
    ((CompoundButton) vrGlassesSwitchView).setOnCheckedChangeListener(null);
    vrGlassesSwitchView = null;
    ((CompoundButton) automaticTourSwitchView).setOnCheckedChangeListener(null);
    automaticTourSwitchView = null;
    ((CompoundButton) sceneChooseSwitchView).setOnCheckedChangeListener(null);
    sceneChooseSwitchView = null;
    ((CompoundButton) talkContentSwitchView).setOnCheckedChangeListener(null);
    talkContentSwitchView = null;
    ((CompoundButton) talkSwitchView).setOnCheckedChangeListener(null);
    talkSwitchView = null;
    ((CompoundButton) authorSwitchView).setOnCheckedChangeListener(null);
    authorSwitchView = null;
    ((CompoundButton) footprintSwitchView).setOnCheckedChangeListener(null);
    footprintSwitchView = null;
    ((CompoundButton) browseCountSwitchView).setOnCheckedChangeListener(null);
    browseCountSwitchView = null;
    ((CompoundButton) likeSwitchView).setOnCheckedChangeListener(null);
    likeSwitchView = null;
    ((CompoundButton) shareSwitchView).setOnCheckedChangeListener(null);
    shareSwitchView = null;
    ((CompoundButton) publishSwitchView).setOnCheckedChangeListener(null);
    publishSwitchView = null;

    // The return image's listener is removed last; after this the binding holds no view or page
    // references.
    returnImageView.setOnClickListener(null);
    returnImageView = null;
  }
}
