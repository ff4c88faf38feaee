// Stand-in for the chart library's YAxis (com.github.mikephil.charting.components), written from this project's calls.
package com.github.mikephil.charting.components;

/** 纵轴（左、右各一条）。 */
public class YAxis extends AxisBase {
}
