// Stand-in for the chart library's Highlight (com.github.mikephil.charting.highlight), written from this project's calls.
package com.github.mikephil.charting.highlight;

/**
 * 选中点的说明，只作 pelvodor.ChartSelectionListener 的参数类型；项目没有读取它的成员。
 */
public class Highlight {
}
