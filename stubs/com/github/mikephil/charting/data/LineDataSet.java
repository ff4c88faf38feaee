// Stand-in for the chart library's LineDataSet (com.github.mikephil.charting.data), written from this project's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/**
 * 折线数据集：线与圆点的样式（宽度、半径以 dp 计）。点之间画直线。
 */
public class LineDataSet extends DataSet<Entry> {

    public enum Mode { LINEAR }

    public int lineColor = Color.GRAY;
    public float lineWidth = 1f;
    public int circleColor = Color.GRAY;
    /**
     * Defaults to 4 here; the library's default circle radius is 8.
     */
    public float circleRadius = 4f;
    public boolean drawCircleHole = true;
    public int circleHoleColor = Color.WHITE;
    public float circleHoleRadius = 2f;
    public Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** 线的颜色。 */
    public void setColor(int color) {
        lineColor = color;
    }

    /** 线宽（dp）。 */
    public void setLineWidth(float width) {
        // Any width is kept here; the library clamps it to 0.2–10 dp.
        lineWidth = width;
    }

    /** 圆点颜色。 */
    public void setCircleColor(int color) {
        circleColor = color;
    }

    /** 圆点半径（dp）。 */
    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    /** 是否画圆点中间的孔。 */
    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    /** 孔的颜色。 */
    public void setCircleHoleColor(int color) {
        circleHoleColor = color;
    }

    /** 孔的半径（dp）。 */
    public void setCircleHoleRadius(float radius) {
        circleHoleRadius = radius;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
