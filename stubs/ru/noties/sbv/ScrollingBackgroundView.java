/* Stand-in for the ScrollingBackgroundView library (not served here): a plain working view. */
package ru.noties.sbv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/** Tiles its drawable over the view; scrollBy (View's own) moves the tiles with the content. */
public class ScrollingBackgroundView extends View {
    private Drawable drawable;

    public ScrollingBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawable == null) return;
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        if (w <= 0 || h <= 0) return;
        // The canvas is already moved by the scroll: draw the tiles that cover the visible part.
        int left = getScrollX() - Math.floorMod(getScrollX(), w);
        int top = getScrollY() - Math.floorMod(getScrollY(), h);
        for (int x = left; x < getScrollX() + getWidth(); x += w) {
            for (int y = top; y < getScrollY() + getHeight(); y += h) {
                drawable.setBounds(x, y, x + w, y + h);
                drawable.draw(canvas);
            }
        }
    }
}
