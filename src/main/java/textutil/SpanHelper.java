package textutil;

import android.text.Spannable;
import android.text.SpannableString;

/**
 * Applies one span over [start, end) of a text.
 */
public class SpanHelper {

    public static SpannableString applySpan(CharSequence text, Object span, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        // start and end must lie within the text with start not after end, or setSpan throws.
        spannable.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
