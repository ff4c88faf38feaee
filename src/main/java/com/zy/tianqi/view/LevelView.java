package com.zy.tianqi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bubble level: the bubble moves from the centre towards the raised side by roll (x) and pitch
 * (y, raised top edge = up), MAX_ANGLE degrees reaching the rim.
 */
public class LevelView extends View {
    public static final float MAX_ANGLE = 45f;
    public float bubbleX;
    public float bubbleY;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 角度换算为气泡偏移（-1 ~ 1，相对半径）
    public void setAngles(float pitch, float roll) {
        // Example: roll 22.5° gives 0.5, halfway to the rim; anything beyond ±45° is clamped to
        // ±1.
        bubbleX = Math.max(-1f, Math.min(1f, roll / MAX_ANGLE));
        // Pitch is negated so that a raised top edge moves the bubble up.
        bubbleY = Math.max(-1f, Math.min(1f, -pitch / MAX_ANGLE));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        float bubble = radius / 5f;
        paint.setColor(Color.parseColor("#DDEEDD"));
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(Color.parseColor("#2E7D32"));
        // The offset scales by radius minus bubble size, so at ±1 the bubble touches the rim
        // without crossing it.
        canvas.drawCircle(cx + bubbleX * (radius - bubble), cy + bubbleY * (radius - bubble), bubble, paint);
    }
}
