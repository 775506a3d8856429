/*
 * Generated ButterKnife binder for MapAdapter.CardViewHolder that gathers six views of each of
 * four kinds into four lists on the holder. Each list is built in id order, point1 to point6 and
 * so on, so index i of every list refers to the same column of the map row, and MapAdapter relies
 * on that when it pairs frames, images and labels. unbind only clears the list fields; no
 * listeners are set here, so there are none to remove.
 */
package com.brivetia.snaak.crush;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MapAdapter$CardViewHolder_ViewBinding implements Unbinder {
  private MapAdapter.CardViewHolder target;

  /**
   * Reached through ButterKnife.bind in the holder's constructor, with the inflated row view as
   * the source.
   */
  public MapAdapter$CardViewHolder_ViewBinding(MapAdapter.CardViewHolder target, View source) {
    this.target = target;

    // Every lookup is required and throws on a missing or mistyped view, so the null filter never
    // drops an entry and each list holds exactly six items, indices 0 to 5, which MapAdapter
    // depends on when it calls get on pointFrames.
    target.pointFrames = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.point1, "field 'pointFrames'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.point2, "field 'pointFrames'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.point3, "field 'pointFrames'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.point4, "field 'pointFrames'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.point5, "field 'pointFrames'", FrameLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.point6, "field 'pointFrames'", FrameLayout.class));
    target.levelImages = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.level_img1, "field 'levelImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_img2, "field 'levelImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_img3, "field 'levelImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_img4, "field 'levelImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_img5, "field 'levelImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_img6, "field 'levelImages'", ImageView.class));
    target.currentLevelImages = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.current_level_img1, "field 'currentLevelImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.current_level_img2, "field 'currentLevelImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.current_level_img3, "field 'currentLevelImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.current_level_img4, "field 'currentLevelImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.current_level_img5, "field 'currentLevelImages'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.current_level_img6, "field 'currentLevelImages'", ImageView.class));
    // The labels use the level_txt ids, and MapAdapter writes the same level number into all six
    // of them.
    target.pointsTxt = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.level_txt1, "field 'pointsTxt'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_txt2, "field 'pointsTxt'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_txt3, "field 'pointsTxt'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_txt4, "field 'pointsTxt'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_txt5, "field 'pointsTxt'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.level_txt6, "field 'pointsTxt'", TextView.class));
  }

  @Override
  public void unbind() {
    MapAdapter.CardViewHolder target = this.target;
    // A second unbind, or any unbind after target has been cleared, throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pointFrames = null;
    target.levelImages = null;
    target.currentLevelImages = null;
    target.pointsTxt = null;
  }
}
