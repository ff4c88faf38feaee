// Stand-in for the chart library's ComponentBase (com.github.mikephil.charting.components), written from this project's calls.
package com.github.mikephil.charting.components;

/**
 * 图表部件（轴、图例、描述）共有的开关。
 */
public class ComponentBase {

    public boolean enabled = true;

    /** 是否启用（绘制）该部件。 */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
