// Stand-in for the chart library's AxisBase (com.github.mikephil.charting.components), written from this project's calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * 轴的设置：网格线、轴线、标签、范围、间隔、标签数与标签格式。范围为 NaN 时按数据取。
 */
public class AxisBase extends ComponentBase {

    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public boolean drawLabels = true;
    public float axisMinimum = Float.NaN;
    public float axisMaximum = Float.NaN;
    public float granularity;
    public int labelCount = 6;
    public boolean forceLabelCount;
    private ValueFormatter formatter;

    /** 是否画网格线。 */
    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    /** 是否画轴线。 */
    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    /** 是否画标签。 */
    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    /** 轴最小值。 */
    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /** 轴最大值。 */
    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** 标签最小间隔。 */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    /** 标签数；force 为 true 时正好这么多个，均分首尾。 */
    public void setLabelCount(int count, boolean force) {
        // Any count is kept here, including 0 or 1, whereas the library clamps the label count to
        // the range 2 to 25.
        labelCount = count;
        forceLabelCount = force;
    }

    /** 标签格式。 */
    public void setValueFormatter(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        if (formatter == null) {
            // If unset, this falls back to plain ValueFormatter output (String.valueOf), while the
            // library builds a DefaultAxisValueFormatter using the axis's decimal digits.
            formatter = new ValueFormatter();
        }
        return formatter;
    }

    /** 数值 value 处的标签文字。 */
    public String getFormattedLabel(float value) {
        return getValueFormatter().getAxisLabel(value, this);
    }

    /** 在 min..max 内放标签的数值。 */
    public float[] labelValues(float min, float max) {
        if (forceLabelCount) {
            float[] v = new float[labelCount];
            for (int i = 0; i < labelCount; i++) {
                v[i] = labelCount == 1 ? min : min + (max - min) / (labelCount - 1) * i;
            }
            return v;
        }
        if (max <= min) {
            return new float[]{min};
        }
        // 未强制时间隔取 1、2、5 乘 10 的幂，且不小于 granularity
        float raw = (max - min) / Math.max(1, labelCount);
        float mag = (float) Math.pow(10, Math.floor(Math.log10(raw))), f = raw / mag;
        float step = Math.max(granularity, (f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10) * mag);
        float first = (float) Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step + 1e-4f) + 1;
        float[] v = new float[Math.max(0, n)];
        for (int i = 0; i < v.length; i++) {
            v[i] = first + step * i;
        }
        return v;
    }
}
