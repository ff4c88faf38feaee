// Stand-in for the chart library's XAxis (com.github.mikephil.charting.components), written from this project's calls.
package com.github.mikephil.charting.components;

/** 横轴，标签画在图表下方。 */
public class XAxis extends AxisBase {

    public enum XAxisPosition { BOTTOM }

    /**
     * Defaults to BOTTOM; MPAndroidChart's XAxis defaults to TOP.
     */
    public XAxisPosition position = XAxisPosition.BOTTOM;

    /** 标签位置。 */
    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
