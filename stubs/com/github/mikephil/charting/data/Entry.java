// Stand-in for the chart library's Entry (com.github.mikephil.charting.data), written from this project's calls.
package com.github.mikephil.charting.data;

/** 一个数据点 (x, y)。 */
public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
