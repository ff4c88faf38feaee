/*
 * Position keyframe that also stores the two path control points and, when the start and end
 * points differ, a Path built from them by Lottie's Utils.createPath.
 */
package keyframe;

import android.graphics.Path;
import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

/**
 * 位置关键帧：起点到终点之间的运动路径，控制点缺省时为直线。
 */
public class PathKeyframe extends Keyframe<PointF> {
    public final Path path;

    public PathKeyframe(LottieComposition composition, PointF startValue, PointF endValue, Interpolator interpolator,
                        float startFrame, Float endFrame, PointF cp1, PointF cp2) {
        super(composition, startValue, endValue, interpolator, startFrame, endFrame);
        // pathCp1 and pathCp2 are fields inherited from Keyframe, assigned after the superclass
        // constructor has run.
        pathCp1 = cp1;
        pathCp2 = cp2;
        // 起止点相同或缺失时没有路径
        boolean moves = startValue != null && endValue != null && !startValue.equals(endValue);
        // Because path can be null, callers of getPath must handle null.
        path = moves ? Utils.createPath(startValue, endValue, cp1, cp2) : null;
    }

    public Path getPath() {
        return path;
    }
}
