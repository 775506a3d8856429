/*
 * Generated ButterKnife binder that fills four view fields of MapActivity and routes clicks on the
 * luck wheel to its wheelClicked method. The constructor finds every view and attaches the
 * listener; unbind reverses both and may run only once.
 */
package com.brivetia.snaak.crush;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.noties.sbv.ScrollingBackgroundView;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View view7f0801e5;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole activity layout.
   */
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, so binding
    // fails at once rather than leaving a null field.
    target.mMapRecyclerView = Utils.findRequiredViewAsType(source, R.id.map_recycler_view, "field 'mMapRecyclerView'", RecyclerView.class);
    target.mMapScrollingView = Utils.findRequiredViewAsType(source, R.id.scrolling_view, "field 'mMapScrollingView'", ScrollingBackgroundView.class);
    view = Utils.findRequiredView(source, R.id.luck_wheel, "field 'mLuckWheel' and method 'wheelClicked'");
    target.mLuckWheel = Utils.castView(view, R.id.luck_wheel, "field 'mLuckWheel'", ImageView.class);
    // Kept so that unbind can remove the listener from the same view.
    view7f0801e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wheelClicked();
      }
    });
    target.mLuckTimer = Utils.findRequiredViewAsType(source, R.id.timer, "field 'mLuckTimer'", TextView.class);
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapRecyclerView = null;
    target.mMapScrollingView = null;
    target.mLuckWheel = null;
    target.mLuckTimer = null;

    view7f0801e5.setOnClickListener(null);
    view7f0801e5 = null;
  }
}
