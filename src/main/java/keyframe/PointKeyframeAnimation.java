/*
 * Moves a point linearly between keyframe positions. getPoint uses one progress for both axes,
 * while getSplitValue lets x and y advance separately. Both go through getPointValue, which
 * returns a non-null value callback result if there is one and otherwise writes into the shared
 * point.
 */
package keyframe;

import android.graphics.PointF;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;

public class PointKeyframeAnimation extends KeyframeAnimation<PointF> {
    public final PointF point = new PointF();

    public PointKeyframeAnimation(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }

    @Override
    public PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
        return getPoint(keyframe, keyframeProgress);
    }

    @Override
    public PointF getSplitValue(
            Keyframe<PointF> keyframe,
            float keyframeProgress,
            float startProgress,
            float endProgress) {
        return getPointValue(keyframe, keyframeProgress, startProgress, endProgress);
    }

    public PointF getPoint(Keyframe<PointF> keyFrame, float keyframeProgress) {
        return getPointValue(keyFrame, keyframeProgress, keyframeProgress, keyframeProgress);
    }

    public PointF getPointValue(Keyframe<PointF> keyFrame, float keyFrameProgress, float xKeyframeProgress, float yKeyframeProgress) {
        // A keyframe missing either end throws before the callback is asked.
        if (keyFrame.startValue == null || keyFrame.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        PointF startPoint = keyFrame.startValue;
        PointF endPoint = keyFrame.endValue;
        if (valueCallback != null) {
            // The callback sees only the overall keyframe progress, not the per-axis ones.
            PointF value =
                    valueCallback.getValueInternal(
                            keyFrame.startFrame,
                            keyFrame.endFrame,
                            startPoint,
                            endPoint,
                            keyFrameProgress,
                            getLinearCurrentKeyframeProgress(),
                            getProgress());
            if (value != null) {
                return value;
            }
        }

        // From (0, 0) to (10, 20), with x progress 0.5 and y progress 0.25, gives (5, 5).
        point.set(
                startPoint.x + (xKeyframeProgress * (endPoint.x - startPoint.x)),
                startPoint.y + (yKeyframeProgress * (endPoint.y - startPoint.y)));
        // The same point instance is returned every call, so a caller must copy it to keep it.
        return point;
    }
}
