package keyframe;

import com.bytedance.adsdk.lottie.v.yp_2;

import java.util.List;

import value.Keyframe;

public class ObjectKeyframeAnimation extends KeyframeAnimation<yp_2> {

    public ObjectKeyframeAnimation(List<Keyframe<yp_2>> keyframes) {
        super(keyframes);
    }

    @Override
    public yp_2 getValue(Keyframe<yp_2> keyframe, float keyframeProgress) {
        return getObjectValue(keyframe, keyframeProgress);
    }

    public yp_2 getObjectValue(Keyframe<yp_2> keyFrame, float frameValue) {
        // A missing end frame is sent as Float.MAX_VALUE and a missing end value as the start
        // value.
        if (valueCallback != null) {
            return valueCallback.getValueInternal(
                    keyFrame.startFrame,
                    keyFrame.endFrame == null ? Float.MAX_VALUE : keyFrame.endFrame,
                    keyFrame.startValue,
                    keyFrame.endValue == null ? keyFrame.startValue : keyFrame.endValue,
                    frameValue,
                    getInterpolatedCurrentKeyframeProgress(),
                    getProgress());
        }

        // Return default value
        if (frameValue == 1f && keyFrame.endValue != null) {
            // Without a callback the value steps: the start value holds until progress is exactly
            // 1.
            return keyFrame.endValue;
        }

        return keyFrame.startValue;
    }

}
