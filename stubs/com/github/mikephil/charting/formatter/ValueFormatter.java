// Stand-in for the chart library's ValueFormatter (com.github.mikephil.charting.formatter), written from this project's calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * 把数值变成文字。数据点上的数值用 getFormattedValue；轴标签用 getAxisLabel（默认同 getFormattedValue）。
 */
public class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** 轴标签的文字。 */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
