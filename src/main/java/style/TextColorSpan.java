package style;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

/**
 * Foreground colour span taking a colour string such as "#66A8FF".
 */
public class TextColorSpan extends ForegroundColorSpan {

    public TextColorSpan(String color) {
        // parseColor throws IllegalArgumentException for a string it cannot parse, such as one
        // without '#'.
        super(Color.parseColor(color));
    }
}
