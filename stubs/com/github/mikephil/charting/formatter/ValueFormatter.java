// Stand-in for the chart library's ValueFormatter (com.github.mikephil.charting.formatter), written from this project's calls.
package com.github.mikephil.charting.formatter;

/**
 * 把数值变成文字。数据点上的数值用 getFormattedValue；轴标签用 h（默认同 getFormattedValue）。
 */
public class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** h: 轴标签的文字。 */
    public String h(float value) {
        return getFormattedValue(value);
    }
}
