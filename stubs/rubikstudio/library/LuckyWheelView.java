/* Stand-in for the LuckyWheel library (not served here): a plain working wheel view. */
package rubikstudio.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

/**
 * A wheel of slots drawn as a pie. startLuckyWheelWithTargetIndex(i) turns it the set number of
 * rounds until slot i (counted from 1) stands under the pointer at the top, then tells the listener.
 */
public class LuckyWheelView extends FrameLayout {
    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private static final int[] SLOT_COLORS = {0xFF5C6BC0, 0xFFFFA726, 0xFF66BB6A, 0xFFEF5350, 0xFF26C6DA, 0xFFAB47BC, 0xFFFFEE58};

    public final PieView pielView;
    private List<LuckyItem> items = new ArrayList<>();
    private int round = 1;
    private LuckyRoundItemSelectedListener listener;

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pielView = new PieView(context);
        addView(pielView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<LuckyItem> items) {
        this.items = items;
        pielView.invalidate();
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    public void startLuckyWheelWithTargetIndex(final int index) {
        float slot = 360f / items.size();
        float target = 360f * round - ((index - 1) * slot + slot / 2);
        pielView.setRotation(0);
        pielView.animate().rotation(target).setDuration(round * 400L).withEndAction(() -> {
            if (listener != null) listener.LuckyRoundItemSelected(index);
        }).start();
    }

    /** The pie: one slice a slot, its text on it, slot 1 starting at the top. */
    public class PieView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        PieView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int n = items.size();
            if (n == 0) return;
            float size = Math.min(getWidth(), getHeight());
            RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2,
                    (getWidth() + size) / 2, (getHeight() + size) / 2);
            float slot = 360f / n;
            paint.setTextSize(size / 16);
            paint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < n; i++) {
                LuckyItem item = items.get(i);
                paint.setColor(item.color != 0 ? item.color : SLOT_COLORS[i % SLOT_COLORS.length]);
                canvas.drawArc(oval, -90 + i * slot, slot, true, paint);
                double mid = Math.toRadians(-90 + i * slot + slot / 2);
                paint.setColor(Color.BLACK);
                // Each slice gets only its text: item.icon is never drawn here, while the real
                // wheel also draws each item's icon on its slice.
                canvas.drawText(String.valueOf(item.text), (float) (oval.centerX() + Math.cos(mid) * size / 3),
                        (float) (oval.centerY() + Math.sin(mid) * size / 3), paint);
            }
        }
    }
}
