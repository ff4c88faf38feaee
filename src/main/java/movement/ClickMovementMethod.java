/*
 * One lazily created shared instance acts only when the finger lifts. It maps the touch to a
 * character offset in the text layout and fires the first ClickableSpan covering that offset.
 */
package movement;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Handles taps on ClickableSpans only; other touches fall through to the TextView.
 */
public class ClickMovementMethod extends LinkMovementMethod {
    public static ClickMovementMethod instance;

    public static ClickMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            // Returning false for down and move events leaves them to the TextView.
            return false;
        }
        Layout layout = widget.getLayout();
        // View coordinates become layout coordinates by removing the padding and adding the scroll
        // offset.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        // A tap past the end of a line maps to the nearest offset on that line, so a span ending
        // there can still fire.
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (spans.length == 0) {
            return false;
        }
        // When spans overlap, only the first one returned is clicked.
        spans[0].onClick(widget);
        return true;
    }
}
