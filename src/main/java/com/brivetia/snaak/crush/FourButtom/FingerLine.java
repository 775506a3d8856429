/*
 * Draws the trail of a swipe across letter keys and turns it into typed text. Key centres, key
 * size and letters live in static MainActivity fields. onTouchEvent hit-tests each point with
 * isTouchKey, appends the letter of each newly entered key to typed[0], and commits a segment
 * between key centres into mBitmap. onDraw paints that bitmap plus a live segment from the last
 * key to the finger. When the gesture ends, actionUp makes the next draw clear both the trail and
 * the selected keys.
 */
package com.brivetia.snaak.crush.FourButtom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brivetia.snaak.crush.R;

import java.util.ArrayList;

public class FingerLine extends View {
    /**
     * Holds the 1-based indexes of keys already used in this gesture, so each key counts once
     * until the trail is cleared.
     */
    private ArrayList<Integer> selected = new ArrayList<>();
    protected Paint mPaint;
    protected Bitmap mBitmap;
    protected Canvas mCanvas;
    private boolean firstTouchNotKey = false;
    private float mStartX, mStartY;
    private float mx, my;
    private boolean isDrawing;
    /**
     * Set on lift or cancel, and consumed by the next onDraw.
     */
    private boolean actionUp;

    public FingerLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.RED);
    }

    public FingerLine(Context context) {
        this(context, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // A new blank bitmap replaces the old one on each size change, so committed segments are
        // dropped.
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        if (mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mCanvas = new Canvas(mBitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // init replaces mPaint on every frame with a white, 10 px, round-capped stroke.
        init();
        if (actionUp) {
            actionUp = false;
            selected.clear();
            mBitmap.eraseColor(Color.TRANSPARENT);
            canvas = new Canvas();
        }
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
        onDrawLine(canvas);
    }

    protected void init() {
        mPaint = new Paint(Paint.DITHER_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(getContext().getResources().getColor(R.color.white));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(10);
    }

    private void onDrawLine(Canvas canvas) {
        float mx2, my2;
        mx2 = mx;
        my2 = my;
        float dx = Math.abs(mx2 - mStartX);
        float dy = Math.abs(my2 - mStartY);
        // The live segment appears only once the finger is 10 px or more from the last key centre
        // on either axis: with start (100, 100) and finger (105, 108), nothing is drawn.
        if (dx >= 10 || dy >= 10) {
            if (mx2 < 0 || my2 < 0) {
                mPaint.setColor(getContext().getResources().getColor(android.R.color.transparent));
            } else {
                mPaint.setColor(getContext().getResources().getColor(R.color.white));
            }

            canvas.drawLine(mStartX, mStartY, mx2, my2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mx = event.getX();
        my = event.getY();

        // 0 means no key; otherwise the value is a 1-based key number, hence the index - 1
        // lookups.
        int index = isTouchKey(mx, my);
        // A gesture that starts outside every key is ignored until it ends
        if (index == 0 && !isDrawing) {
            firstTouchNotKey = true;
        } else {

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Scrolling is turned off so the enclosing scroll view does not take over the
                    // drag.
                    MainActivity.scrollView.setEnableScrolling(false);
                    isDrawing = true;
                    firstTouchNotKey = false;
                    // The start key is not yet added to selected or to the typed text. The first
                    // move event that is still over it does that, drawing a zero-length segment.
                    mStartX = MainActivity.p[index - 1].x;
                    mStartY = MainActivity.p[index - 1].y;
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!firstTouchNotKey) {
                        isDrawing = true;

                        if (index != 0) {
                            if (selected.contains(index)) {
                                invalidate();
                            } else {

                                String btnText = MainActivity.typed[0].getText().toString() + MainActivity.button[index - 1].getText().toString();
                                MainActivity.typed[0].setText(btnText);

                                MainActivity.moveSound();


                                selected.add(index);
                                // mx and my snap to the key centre, so the committed segment runs
                                // from centre to centre, and that centre becomes the start of the
                                // next segment.
                                mx = MainActivity.p[index - 1].x;
                                my = MainActivity.p[index - 1].y;
                                mPaint.setColor(getContext().getResources().getColor(R.color.white));
                                mCanvas.drawLine(mStartX, mStartY, mx, my, mPaint);
                                invalidate();
                                mStartX = mx;
                                mStartY = my;
                            }
                        } else {
                            invalidate();
                        }
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Ends the gesture. The typed text is reset now, and the trail is reset on the
                    // next draw through actionUp. A cancelled gesture ends the same way but checks no word.
                    MainActivity.scrollView.setEnableScrolling(true);
                    isDrawing = false;
                    actionUp = true;

                    if (action == MotionEvent.ACTION_UP) MainActivity.lestener.setText(MainActivity.lestener.getText() + "h");
                    MainActivity.typed[0].setText("");

                    invalidate();
                    break;

            }

        }
        // Consuming every event keeps the rest of the gesture coming to this view, including
        // touches outside every key.
        return true;
    }


    /**
     * Each key is a square of side dimen centred on its point, with strict bounds: centre (200,
     * 300) and dimen 80 accept x in (160, 240) and y in (260, 340). Keys are tested in order, so
     * where squares overlap the lower number wins, and the fifth key is tested only when mainChars
     * has five letters.
     */
    public int isTouchKey(float x, float y) {
        int key = 0;
        // Returns 0 while p[0] is still unset.
        if (MainActivity.p[0] != null) {
            if (x < (MainActivity.p[0].x + MainActivity.dimen / 2.0F) && x > (MainActivity.p[0].x - MainActivity.dimen / 2.0F) && y < (MainActivity.p[0].y + MainActivity.dimen / 2.0F) && y > (MainActivity.p[0].y - MainActivity.dimen / 2.0F)) {
                key = 1;
            } else if (x < (MainActivity.p[1].x + MainActivity.dimen / 2.0F) && x > (MainActivity.p[1].x - MainActivity.dimen / 2.0F) && y < (MainActivity.p[1].y + MainActivity.dimen / 2.0F) && y > (MainActivity.p[1].y - MainActivity.dimen / 2.0F)) {
                key = 2;
            } else if (x < (MainActivity.p[2].x + MainActivity.dimen / 2.0F) && x > (MainActivity.p[2].x - MainActivity.dimen / 2.0F) && y < (MainActivity.p[2].y + MainActivity.dimen / 2.0F) && y > (MainActivity.p[2].y - MainActivity.dimen / 2.0F)) {
                key = 3;
            } else if (x < (MainActivity.p[3].x + MainActivity.dimen / 2.0F) && x > (MainActivity.p[3].x - MainActivity.dimen / 2.0F) && y < (MainActivity.p[3].y + MainActivity.dimen / 2.0F) && y > (MainActivity.p[3].y - MainActivity.dimen / 2.0F)) {
                key = 4;
            } else if (MainActivity.mainChars.length() == 5) {
                if (x < (MainActivity.p[4].x + MainActivity.dimen / 2.0F) && x > (MainActivity.p[4].x - MainActivity.dimen / 2.0F) && y < (MainActivity.p[4].y + MainActivity.dimen / 2.0F) && y > (MainActivity.p[4].y - MainActivity.dimen / 2.0F)) {
                    key = 5;
                }
            }
        }
        return key;
    }

}
