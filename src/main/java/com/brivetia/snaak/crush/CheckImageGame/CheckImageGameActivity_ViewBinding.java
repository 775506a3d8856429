/*
 * Binds views from a layout tree to the fields and click handlers of a CheckImageGameActivity, in
 * Butter Knife generated style. The constructor looks up each required id under the source view,
 * stores some views in the activity's fields, and attaches debouncing click listeners that forward
 * to activity methods. The six clickable views are also kept here, so that unbind, which may run
 * only once, can detach their listeners and null both sets of references.
 */
package com.brivetia.snaak.crush.CheckImageGame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivetia.snaak.crush.R;
import com.google.android.gms.ads.AdView;

public class CheckImageGameActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bindings are live; unbind sets it to null and uses that to reject a second
   * call.
   */
  private CheckImageGameActivity target;

  private View viewCoinsCount;

  private View viewPuzzleImage;

  private View viewBackImg;

  private View viewWatVideoImg;

  private View viewShareImg;

  private View viewHintImg;

  public CheckImageGameActivity_ViewBinding(CheckImageGameActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public CheckImageGameActivity_ViewBinding(final CheckImageGameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string only feeds that
    // error message. This one view serves both as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.coins_count, "field 'mCoinsCount' and method 'moreCoins'");
    target.mCoinsCount = Utils.castView(view, R.id.coins_count, "field 'mCoinsCount'", TextView.class);
    viewCoinsCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreCoins();
      }
    });
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.puzzle_image, "field 'mImageView' and method 'imageClicked'");
    target.mImageView = Utils.castView(view, R.id.puzzle_image, "field 'mImageView'", ImageView.class);
    viewPuzzleImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imageClicked();
      }
    });
    target.mExpandedImage = Utils.findRequiredViewAsType(source, R.id.expanded_image, "field 'mExpandedImage'", ImageView.class);
    // android.R.id.content is the framework's content frame, so mRootView is the parent of the
    // activity's own layout rather than a view inside it.
    target.mRootView = Utils.findRequiredView(source, android.R.id.content, "field 'mRootView'");
    view = Utils.findRequiredView(source, R.id.back_img, "method 'backPress'");
    viewBackImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.wat_video_img, "method 'watchVideoPress'");
    viewWatVideoImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.watchVideoPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_img, "method 'sharePress'");
    viewShareImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sharePress();
      }
    });
    view = Utils.findRequiredView(source, R.id.hint_img, "method 'hintsClicked'");
    viewHintImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // hintsClicked is the only handler here that receives the clicked view.
        target.hintsClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CheckImageGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoinsCount = null;
    target.mAdView = null;
    target.mImageView = null;
    target.mExpandedImage = null;
    target.mRootView = null;

    // Listeners are cleared because each anonymous listener holds the activity, which would
    // otherwise stay reachable from these views.
    viewCoinsCount.setOnClickListener(null);
    viewCoinsCount = null;
    viewPuzzleImage.setOnClickListener(null);
    viewPuzzleImage = null;
    viewBackImg.setOnClickListener(null);
    viewBackImg = null;
    viewWatVideoImg.setOnClickListener(null);
    viewWatVideoImg = null;
    viewShareImg.setOnClickListener(null);
    viewShareImg = null;
    viewHintImg.setOnClickListener(null);
    viewHintImg = null;
  }
}
