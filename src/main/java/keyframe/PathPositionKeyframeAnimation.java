/*
 * Moves a point along each keyframe's path. getPosition treats the keyframe as a PathKeyframe and
 * returns its start value when it has no path. Otherwise a non-null value callback result wins,
 * and failing that it returns the point at the progress fraction of the path's length. The
 * PathMeasure is reset only when the keyframe changes, which cachedKeyframe tracks.
 */
package keyframe;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;

public class PathPositionKeyframeAnimation extends KeyframeAnimation<PointF> {
    public final PointF point = new PointF();
    public final float[] position = new float[2];
    public final PathMeasure measure = new PathMeasure();

    public PathKeyframe cachedKeyframe;

    public PathPositionKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        return getPosition(keyframe, keyframeProgress);
    }

    public PointF getPosition(Keyframe<PointF> keyframe, float keyframeProgress) {
        // Any other keyframe type throws ClassCastException.
        PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
        Path path = pathKeyframe.getPath();
        if (path == null) {
            return keyframe.startValue;
        }

        if (valueCallback != null) {
            // Here the linear current progress comes before the keyframe progress, the reverse of
            // the order in PointKeyframeAnimation.
            PointF value =
                    valueCallback.getValueInternal(
                            pathKeyframe.startFrame,
                            pathKeyframe.endFrame,
                            keyframe.startValue,
                            keyframe.endValue,
                            getLinearCurrentKeyframeProgress(),
                            keyframeProgress,
                            getProgress());
            if (value != null) {
                return value;
            }
        }

        if (cachedKeyframe != pathKeyframe) {
            measure.setPath(path, false);
            cachedKeyframe = pathKeyframe;
        }

        float pathLength = measure.getLength();
        // A path of length 200 at progress 0.25 gives the point 50 along it; no tangent is
        // requested.
        measure.getPosTan(keyframeProgress * pathLength, position, null);
        point.set(position[0], position[1]);

        // point and position are reused, so a caller must copy the result to keep it.
        return point;
    }
}
