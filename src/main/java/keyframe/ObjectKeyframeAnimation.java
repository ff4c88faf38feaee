/*
 * Steps text document data between keyframes without blending. When a value callback is set, its
 * result is returned even if it is null. Otherwise the start value holds until progress is exactly
 * 1 and an end value exists.
 */
package keyframe;

import com.airbnb.lottie.model.DocumentData;

import java.util.List;

import com.airbnb.lottie.value.Keyframe;

public class ObjectKeyframeAnimation extends KeyframeAnimation<DocumentData> {

    public ObjectKeyframeAnimation(List<Keyframe<DocumentData>> keyframes) {
        super(keyframes);
    }

    @Override
    public DocumentData getValue(Keyframe<DocumentData> keyframe, float keyframeProgress) {
        return getObjectValue(keyframe, keyframeProgress);
    }

    public DocumentData getObjectValue(Keyframe<DocumentData> keyFrame, float keyframeProgress) {
        if (valueCallback != null) {
            // A missing end frame is passed as Float.MAX_VALUE and a missing end value as the
            // start value. This call passes the interpolated current progress.
            return valueCallback.getValueInternal(
                    keyFrame.startFrame,
                    keyFrame.endFrame == null ? Float.MAX_VALUE : keyFrame.endFrame,
                    keyFrame.startValue,
                    keyFrame.endValue == null ? keyFrame.startValue : keyFrame.endValue,
                    keyframeProgress,
                    getInterpolatedCurrentKeyframeProgress(),
                    getProgress());
        }

        // Return default value
        if (keyframeProgress == 1f && keyFrame.endValue != null) {
            return keyFrame.endValue;
        }

        // Progress 0.99 still gives the start value.
        return keyFrame.startValue;
    }

}
