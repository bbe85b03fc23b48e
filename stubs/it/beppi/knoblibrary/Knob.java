// Stand-in for the Knob library, not served: six wrapping states, 0 at the top and rising clockwise. A touch picks
// the state nearest its angle and hands each new state to the listener.
package it.beppi.knoblibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Knob extends View {
    public interface OnStateChanged {
        void onState(int state);
    }

    /**
     * The count is fixed here, unlike the library, which reads it from attributes.
     */
    private static final int STATES = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnStateChanged onStateChanged;
    private int state;

    public Knob(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStateChanged(OnStateChanged onStateChanged) {
        this.onStateChanged = onStateChanged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        double angle = Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY());
        int touched = (int) (Math.round(angle / (2 * Math.PI) * STATES) + STATES) % STATES;
        if (touched != state) {
            state = touched;
            invalidate();
            onStateChanged.onState(state);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f, y = getHeight() / 2f, radius = Math.min(x, y);
        double angle = 2 * Math.PI * state / STATES;
        paint.setColor(Color.DKGRAY);
        canvas.drawCircle(x, y, radius, paint);
        paint.setColor(Color.YELLOW);
        canvas.drawCircle(x + (float) Math.sin(angle) * radius * 0.7f, y - (float) Math.cos(angle) * radius * 0.7f,
                radius * 0.15f, paint);
    }
}
