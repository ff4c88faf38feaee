/*
 * Animates a two-axis scale between keyframes. getMultiDimensional returns a non-null value
 * callback result as it is. Otherwise it interpolates each axis linearly into the single shared
 * result and returns that. getValue routes the base class's lookup through it.
 */
package keyframe;

import java.util.List;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.ScaleXY;

public class MultiDimensionalKeyframeAnimation extends KeyframeAnimation<ScaleXY> {

    /**
     * Reused by every call, so a returned scale changes on the next call unless the caller copies
     * it.
     */
    public final ScaleXY result = new ScaleXY();

    public MultiDimensionalKeyframeAnimation(List<Keyframe<ScaleXY>> keyframes) {
        super(keyframes);
    }

    public ScaleXY getMultiDimensional(Keyframe<ScaleXY> keyFrame, float keyframeProgress) {
        // A keyframe missing either end throws before the callback is asked.
        if (keyFrame.startValue == null || keyFrame.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        ScaleXY multiDimensionalStart = keyFrame.startValue;
        ScaleXY multiDimensionalEnd = keyFrame.endValue;
        if (valueCallback != null) {
            ScaleXY value =
                    valueCallback.getValueInternal(
                            keyFrame.startFrame,
                            keyFrame.endFrame,
                            multiDimensionalStart,
                            multiDimensionalEnd,
                            keyframeProgress,
                            getLinearCurrentKeyframeProgress(),
                            getProgress());
            if (value != null) {
                return value;
            }
        }

        // Each axis is interpolated separately: from (1, 2) to (3, 6) at progress 0.5 gives (2,
        // 4).
        result.set(
                MiscUtils.lerp(multiDimensionalStart.getScaleX(), multiDimensionalEnd.getScaleX(), keyframeProgress),
                MiscUtils.lerp(multiDimensionalStart.getScaleY(), multiDimensionalEnd.getScaleY(), keyframeProgress));
        return result;
    }

    @Override
    public Object getValue(Keyframe keyframe, float progress) {
        return getMultiDimensional(keyframe, progress);
    }
}
