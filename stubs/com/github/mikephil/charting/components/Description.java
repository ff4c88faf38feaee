// Stand-in for the chart library's Description (com.github.mikephil.charting.components), written from this project's calls.
package com.github.mikephil.charting.components;

/** 图表描述文字：项目只把它关掉，从不设文字，这里不绘制。 */
public class Description extends ComponentBase {
}
