/*
 * Each touch is turned into an angle about the bottom-centre point; the angle is stored, reported
 * through the callback, and the view is redrawn. onDraw then paints a white circle centred on that
 * point and a yellow arm at the stored angle.
 */
package com.zy.tianqi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Protractor over the camera preview: dragging sets the arm's angle, 0° pointing right and 180°
 * left, measured at the bottom centre.
 */
public class AngleOverlayView extends View {

    public interface AngleCallback {
        void onAngleChanged(float currentAngle);
    }

    /**
     * The arm starts at 90 degrees, pointing straight up.
     */
    public float angle = 90f;
    public AngleCallback callback;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AngleOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6f);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setOnJDCallBack(AngleCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        // The y value is flipped so that up is positive, measured from the bottom edge.
        float dy = getHeight() - event.getY();
        // Clamping dy at 0 keeps the result between 0 and 180. For example, on a 400 by 300 view a
        // touch at (300, 200) gives dx 100 and dy 100, which is 45 degrees, and a touch below the
        // bottom edge and left of centre gives 180.
        angle = (float) Math.toDegrees(Math.atan2(Math.max(dy, 0f), dx));
        if (callback != null) {
            callback.onAngleChanged(angle);
        }
        invalidate();
        // Returning true for every action keeps the move events of the gesture coming to this
        // view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight();
        // The radius is 90 percent of the smaller of half the width and the full height, so the
        // arc fits; only the upper half shows because the centre lies on the bottom edge.
        float radius = Math.min(cx, cy) * 0.9f;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.parseColor("#FFC107"));
        double rad = Math.toRadians(angle);
        // Canvas y grows downward, so sin is subtracted to draw the arm upward.
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(rad)), cy - (float) (radius * Math.sin(rad)), paint);
    }
}
