/*
 * Draws the finger trace over the hexagon board as one stroke through the centres of the selected
 * cells, in selection order. A caller rebuilds the whole path with drawAllLines each time the
 * selection changes, and empties it with clear; onDraw only paints the stored path.
 */
package com.brivetia.snaak.crush.HexaGame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brivetia.snaak.crush.R;

import java.util.ArrayList;

/**
 * Lies over the board and draws the line through the centres of the selected cells.
 */
public class FingerLine extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public FingerLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(getResources().getColor(R.color.white));
        // Alpha 160 out of 255 leaves the line partly see-through over the cells.
        mPaint.setAlpha(160);
    }

    public void clear() {
        mPath.reset();
        invalidate();
    }

    /**
     * A cell's centre is found as MainActivity.inRegionOf finds it: its place in the layout plus
     * hexaLength across and half of hexaHight down.
     */
    public void drawAllLines(ArrayList<CustomTextViewFontMedium> cells, RelativeLayout layout, double hexaLength, double hexaHight) {
        // The path is rebuilt from scratch on each call, so a shortened selection also shortens
        // the line.
        mPath.reset();
        int[] layoutPosition = new int[2];
        // Window positions minus the layout's window position give coordinates inside the layout,
        // which this view's canvas uses.
        layout.getLocationInWindow(layoutPosition);
        int[] cellPosition = new int[2];
        for (int i = 0; i < cells.size(); i++) {
            cells.get(i).getLocationInWindow(cellPosition);
            float x = (float) (cellPosition[0] - layoutPosition[0] + hexaLength);
            float y = (float) (cellPosition[1] - layoutPosition[1] + hexaHight / 2);
            // An empty list leaves the path empty, so nothing is drawn.
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        // The stroke is a quarter of hexaLength wide, for example 20 px when hexaLength is 80.
        mPaint.setStrokeWidth((float) (hexaLength / 4));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }
}
