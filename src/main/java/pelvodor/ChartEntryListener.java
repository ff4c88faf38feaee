/*
 * Callback interface, using MPAndroidChart types, for a created entry, a changed entry and a
 * finished DataSet.
 */
package pelvodor;

import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

public interface ChartEntryListener {

    void onEntryCreated(Entry entry);

    void onEntryChanged(Entry entry);

    void onDataSetDone(DataSet<?> dataSet);
}
