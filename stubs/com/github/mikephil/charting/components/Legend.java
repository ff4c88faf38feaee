// Stand-in for the chart library's Legend (com.github.mikephil.charting.components), written from this project's calls.
package com.github.mikephil.charting.components;

/** 图例：项目只把它关掉（数据集标签都是空串），这里不绘制。 */
public class Legend extends ComponentBase {
}
