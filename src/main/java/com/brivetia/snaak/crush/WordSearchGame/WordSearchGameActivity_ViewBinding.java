/*
 * Connects a WordSearchGameActivity to its layout. The constructor looks up the expanded image,
 * the content root and the coin counter and stores them in the activity's fields. It then attaches
 * click listeners that forward taps on six views to activity methods. Those six views are kept
 * here so that unbind can later detach each listener and drop every field, after which the binding
 * cannot be used again.
 */
package com.brivetia.snaak.crush.WordSearchGame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivetia.snaak.crush.R;

public class WordSearchGameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null target is how a second unbind call is detected.
   */
  private WordSearchGameActivity target;

  /**
   * Held only so that unbind can remove the click listener from each view.
   */
  private View puzzleImageView;
  private View hintImageView;
  private View backImageView;
  private View watchVideoImageView;
  private View shareImageView;
  private View coinsCountView;

  public WordSearchGameActivity_ViewBinding(WordSearchGameActivity target) {
    // With no explicit root, views are searched under the window's decor view, which holds the
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public WordSearchGameActivity_ViewBinding(final WordSearchGameActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from the source tree, and the quoted text
    // names the field or method in that error.
    target.mExpandedImage = Utils.findRequiredViewAsType(source, R.id.expanded_image, "field 'mExpandedImage'", ImageView.class);
    target.mRootView = Utils.findRequiredView(source, android.R.id.content, "field 'mRootView'");
    // The coin counter is both a field and a click target, so one lookup serves both before the
    // view is cast to TextView.
    View view = Utils.findRequiredView(source, R.id.coins_count, "field 'mCoinsCount' and method 'moreCoins'");
    target.mCoinsCount = Utils.castView(view, R.id.coins_count, "field 'mCoinsCount'", TextView.class);
    coinsCountView = view;
    // Debouncing listeners drop taps that arrive before the main thread re-enables them after a
    // handled click, so a quick double tap does not call moreCoins twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreCoins();
      }
    });
    view = Utils.findRequiredView(source, R.id.puzzle_image, "method 'imageClicked'");
    puzzleImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.hint_img, "method 'hintsClicked'");
    hintImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only this handler passes the tapped view on to the activity.
        target.hintsClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_img, "method 'backPress'");
    backImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.wat_video_img, "method 'watchVideoPress'");
    watchVideoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.watchVideoPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_img, "method 'sharePress'");
    shareImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePress();
      }
    });
  }

  @Override
  public void unbind() {
    WordSearchGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpandedImage = null;
    target.mRootView = null;
    target.mCoinsCount = null;

    coinsCountView.setOnClickListener(null);
    coinsCountView = null;
    puzzleImageView.setOnClickListener(null);
    puzzleImageView = null;
    hintImageView.setOnClickListener(null);
    hintImageView = null;
    backImageView.setOnClickListener(null);
    backImageView = null;
    watchVideoImageView.setOnClickListener(null);
    watchVideoImageView = null;
    shareImageView.setOnClickListener(null);
    shareImageView = null;
  }
}
