// Stand-in for the chart library's DataSet (com.github.mikephil.charting.data), written from this project's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * 一组数据点，以及数据点上数值文字的设置（字号以 dp 计）。
 */
public class DataSet<T extends Entry> {

    private final List<T> entries;
    public final String label;
    /**
     * Defaults to 10 here; the library defaults to 17.
     */
    public float valueTextSize = 10f;
    public int valueTextColor = Color.BLACK;
    public boolean drawValues = true;
    private ValueFormatter valueFormatter;

    public DataSet(List<T> entries, String label) {
        // Null stays null here; the library substitutes an empty list.
        this.entries = entries;
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    /** 数值文字字号（dp）。 */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    /** 数值文字颜色。 */
    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /** 是否在点上写数值。 */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        if (valueFormatter == null) {
            valueFormatter = new ValueFormatter();
        }
        return valueFormatter;
    }
}
