// Stand-in for the chart library's LineData (com.github.mikephil.charting.data), written from this project's calls.
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

/** 一张折线图的全部数据集。 */
public class LineData {

    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        // Fixed-size list; MPAndroidChart copies data sets into a growable ArrayList.
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }
}
