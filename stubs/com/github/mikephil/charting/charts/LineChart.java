// Stand-in for the chart library's LineChart (com.github.mikephil.charting.charts), written from this project's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * 折线图：持有数据与各轴，按设置用 Canvas 画出网格线、轴线、轴标签、折线、圆点与数值。
 * 没有触摸、拖动与缩放，对应的开关只记下来。
 */
public class LineChart extends View {

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    public boolean touchEnabled = true;
    public boolean dragEnabled = true;
    public boolean scaleEnabled = true;
    public boolean pinchZoom;
    public boolean drawGridBackground;
    /** 左、上、右、下的额外留白（dp）。 */
    public final float[] extraOffsets = new float[4];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** 额外留白（左、上、右、下，dp）。 */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    /** 轴的显示范围：设了最小/最大值就用它，否则取数据的范围。 */
    private float[] range(AxisBase axis, boolean isX) {
        // Bounds come straight from the data here; the library's y axis adds a percentage of space
        // above and below the data.
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getEntries()) {
                float v = isX ? e.getX() : e.getY();
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        if (!Float.isNaN(axis.axisMinimum)) min = axis.axisMinimum;
        if (!Float.isNaN(axis.axisMaximum)) max = axis.axisMaximum;
        if (min > max) min = max = 0f;
        return new float[]{min, max > min ? max : min + 1f};
    }

    private boolean labels(AxisBase axis) {
        return axis.enabled && axis.drawLabels;
    }

    /** 纵轴标签占的宽度。 */
    private float labelWidth(YAxis axis, float[] values) {
        float w = 0f;
        for (int i = 0; labels(axis) && i < values.length; i++) {
            w = Math.max(w, paint.measureText(axis.getFormattedLabel(values[i])) + 4f);
        }
        return w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data the library draws its no-data text; this stub leaves the view blank, and it
        // never draws the legend or description either.
        if (data == null) return;
        float d = getResources().getDisplayMetrics().density, text = 10f * d;
        paint.setTextSize(text);
        // 数据都画在左轴的刻度上，右轴标签用同一刻度
        float[] xr = range(xAxis, true), lr = range(axisLeft, false);
        float[] xs = xAxis.labelValues(xr[0], xr[1]);
        float[] ls = axisLeft.labelValues(lr[0], lr[1]), rs = axisRight.labelValues(lr[0], lr[1]);
        float l = extraOffsets[0] * d + labelWidth(axisLeft, ls);
        float r = getWidth() - extraOffsets[2] * d - labelWidth(axisRight, rs);
        float t = extraOffsets[1] * d + text * 2f;
        float b = getHeight() - extraOffsets[3] * d - (labels(xAxis) ? text * 1.5f : 0f);
        float sx = (r - l) / (xr[1] - xr[0]);
        paint.setStrokeWidth(d);
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(l, t, r, b, paint);
        }
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        for (float v : xs) {
            float px = l + (v - xr[0]) * sx;
            if (xAxis.enabled && xAxis.drawGridLines) canvas.drawLine(px, t, px, b, paint);
            // Labels always sit below the plot here, while the library's x axis defaults to the
            // top.
            if (labels(xAxis)) canvas.drawText(xAxis.getFormattedLabel(v), px, b + text * 1.2f, paint);
        }
        if (xAxis.enabled && xAxis.drawAxisLine) canvas.drawLine(l, b, r, b, paint);
        drawYAxis(canvas, axisLeft, lr, ls, l, r, t, b, Paint.Align.RIGHT);
        drawYAxis(canvas, axisRight, lr, rs, r, l, t, b, Paint.Align.LEFT);
        float sy = (b - t) / (lr[1] - lr[0]);
        paint.setTextAlign(Paint.Align.CENTER);
        for (LineDataSet set : data.getDataSets()) {
            Path path = new Path();
            for (Entry e : set.getEntries()) {
                float px = l + (e.getX() - xr[0]) * sx, py = b - (e.getY() - lr[0]) * sy;
                if (path.isEmpty()) path.moveTo(px, py); else path.lineTo(px, py);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.lineColor);
            paint.setStrokeWidth(set.lineWidth * d);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(set.valueTextSize * d);
            for (Entry e : set.getEntries()) {
                float px = l + (e.getX() - xr[0]) * sx, py = b - (e.getY() - lr[0]) * sy;
                paint.setColor(set.circleColor);
                canvas.drawCircle(px, py, set.circleRadius * d, paint);
                if (set.drawCircleHole) {
                    paint.setColor(set.circleHoleColor);
                    canvas.drawCircle(px, py, set.circleHoleRadius * d, paint);
                }
                // The library also stops drawing values once the entries reach the chart's maximum
                // visible count; this stub draws every value.
                if (set.drawValues) {
                    paint.setColor(set.valueTextColor);
                    String s = set.getValueFormatter().getFormattedValue(e.getY());
                    canvas.drawText(s, px, py - set.circleRadius * d - 2f * d, paint);
                }
            }
        }
    }

    /** 纵轴：at 是轴所在的横坐标，far 是图表另一侧。 */
    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, float[] values,
                           float at, float far, float t, float b, Paint.Align align) {
        if (!axis.enabled) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(align);
        float sy = (b - t) / (range[1] - range[0]), gap = align == Paint.Align.RIGHT ? -2f : 2f;
        for (float v : values) {
            float py = b - (v - range[0]) * sy;
            if (axis.drawGridLines) canvas.drawLine(at, py, far, py, paint);
            // The text baseline sits on the grid line here; the library shifts y labels down to
            // center them on it.
            if (axis.drawLabels) canvas.drawText(axis.getFormattedLabel(v), at + gap, py, paint);
        }
        if (axis.drawAxisLine) canvas.drawLine(at, t, at, b, paint);
    }
}
