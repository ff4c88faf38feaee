/*
 * Static helpers over the context's display metrics, plus a way to pull a view out of its parent
 * ViewGroup.
 */
package ad.retention;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen size, unit conversion and view detaching for ad views.
 */
public class ViewUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    // 从父布局移除，便于重新添加到新容器
    public static void detachView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
