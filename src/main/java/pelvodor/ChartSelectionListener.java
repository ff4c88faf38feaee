/*
 * Callback for chart selection, receiving the selected Entry with its Highlight, or notice of a
 * cleared selection.
 */
package pelvodor;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.highlight.Highlight;

public interface ChartSelectionListener {

    void onSelectionCleared();

    void onEntrySelected(Entry entry, Highlight highlight);
}
