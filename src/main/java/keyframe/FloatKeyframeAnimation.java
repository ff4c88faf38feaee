/*
 * Animates a float between keyframe values. getFloatValue returns a non-null result from the value
 * callback if there is one, and otherwise interpolates linearly between the keyframe's start and
 * end. getValue and getBoxedValue box that result. getCurrentFloatValue applies it to the base
 * class's current keyframe and interpolated progress.
 */
package keyframe;

import java.util.List;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

public class FloatKeyframeAnimation extends KeyframeAnimation<Float> {
    public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }

    @Override
    public Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
        return getBoxedValue(keyframe, keyframeProgress);
    }

    public float getFloatValue(Keyframe<Float> keyFrame, float keyFrameProgress) {
        // Both ends are required; a keyframe missing either one throws before the callback is
        // asked.
        if (keyFrame.startValue == null || keyFrame.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        if (valueCallback != null) {
            Float value =
                    valueCallback.getValueInternal(
                            keyFrame.startFrame,
                            keyFrame.endFrame,
                            keyFrame.startValue,
                            keyFrame.endValue,
                            keyFrameProgress,
                            getLinearCurrentKeyframeProgress(),
                            getProgress());
            // A null callback result falls through to interpolation.
            if (value != null) {
                return value;
            }
        }

        // From 10 to 20 at progress 0.25 gives 12.5.
        return MiscUtils.lerp(keyFrame.getStartValueFloat(), keyFrame.getEndValueFloat(), keyFrameProgress);
    }

    public Float getBoxedValue(Keyframe<Float> keyFrame, float keyFrameProgress) {
        return getFloatValue(keyFrame, keyFrameProgress);
    }

    public float getCurrentFloatValue() {
        return getFloatValue(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
    }
}
