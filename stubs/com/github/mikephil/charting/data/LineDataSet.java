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
    public float circleRadius = 4f;
    public boolean drawCircleHole = true;
    public int circleHoleColor = Color.WHITE;
    public float circleHoleRadius = 2f;
    public Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** x1: 线的颜色。 */
    public void x1(int color) {
        lineColor = color;
    }

    /** f2: 线宽（dp）。 */
    public void f2(float width) {
        lineWidth = width;
    }

    /** m2: 圆点颜色。 */
    public void m2(int color) {
        circleColor = color;
    }

    /** s2: 圆点半径（dp）。 */
    public void s2(float radius) {
        circleRadius = radius;
    }

    /** v2: 是否画圆点中间的孔。 */
    public void v2(boolean enabled) {
        drawCircleHole = enabled;
    }

    /** q2: 孔的颜色。 */
    public void q2(int color) {
        circleHoleColor = color;
    }

    /** r2: 孔的半径（dp）。 */
    public void r2(float radius) {
        circleHoleRadius = radius;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
