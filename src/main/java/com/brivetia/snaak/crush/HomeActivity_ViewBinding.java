/*
 * Connects a HomeActivity's view fields and click handlers to views found under a source view, and
 * later disconnects them. The constructor looks up each view by id, assigns the activity's fields
 * and installs click listeners that call its handler methods. Views that carry a listener are kept
 * in the view7f fields so unbind can detach those listeners. unbind may run only once after
 * construction; a second call throws.
 */
package com.brivetia.snaak.crush;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View view7f0801c0;

  private View view7f080253;

  private View view7f0801e5;

  private View view7f080293;

  private View view7f080049;

  private View view7f080137;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // android.R.id.content is the platform's container that holds the activity's layout.
    target.mRootView = Utils.findRequiredView(source, android.R.id.content, "field 'mRootView'");
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    // One lookup serves both a field and a click handler, which is why the description string
    // names both.
    view = Utils.findRequiredView(source, R.id.settings_img, "field 'mSettingsImg' and method 'settingsClicked'");
    target.mSettingsImg = Utils.castView(view, R.id.settings_img, "field 'mSettingsImg'", ImageView.class);
    // Kept only so unbind can remove this listener later.
    view7f080293 = view;
    // The listener forwards each accepted click through doClick to the matching handler on the
    // captured target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.luck_wheel, "field 'mLuckWheel' and method 'wheelClicked'");
    target.mLuckWheel = Utils.castView(view, R.id.luck_wheel, "field 'mLuckWheel'", ImageView.class);
    view7f0801e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wheelClicked();
      }
    });
    target.mLuckTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'mLuckTimer'", TextView.class);
    // Leaderboard, play, facebook and add_help are bound only for clicks and get no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.leaderboard, "method 'leaderboardClicked'");
    view7f0801c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaderboardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.play_img, "method 'playClicked'");
    view7f080253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.face_book, "method 'facebookClicked'");
    view7f080137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_help, "method 'moreCoins'");
    view7f080049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreCoins();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mAdView = null;
    target.mSettingsImg = null;
    target.mLuckWheel = null;
    target.mLuckTimer = null;

    // Clearing listeners drops the anonymous listeners, which each hold a reference to the
    // activity.
    view7f080293.setOnClickListener(null);
    view7f080293 = null;
    view7f0801e5.setOnClickListener(null);
    view7f0801e5 = null;
    view7f0801c0.setOnClickListener(null);
    view7f0801c0 = null;
    view7f080253.setOnClickListener(null);
    view7f080253 = null;
    view7f080137.setOnClickListener(null);
    view7f080137 = null;
    view7f080049.setOnClickListener(null);
    view7f080049 = null;
  }
}
