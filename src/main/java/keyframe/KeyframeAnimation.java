/*
 * Narrows getValue to return T and chooses per frame between the base class's single eased
 * progress and separate x and y eased progress when both axis interpolators are set.
 */
package keyframe;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * 起止值与结果同类型的关键帧动画；关键帧分别给了 x、y 插值器时两个方向各自缓动。
 */
public abstract class KeyframeAnimation<T> extends BaseKeyframeAnimation<T> {

    public KeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getValue() {
        Keyframe<T> keyframe = getCurrentKeyframe();
        // If either axis interpolator is missing, the frame is eased as a whole through the base
        // getValue.
        if (keyframe.xInterpolator == null || keyframe.yInterpolator == null) {
            return (T) super.getValue();
        }
        float linear = getLinearCurrentKeyframeProgress();
        // The default getSplitValue throws, so any subclass whose frames carry both axis
        // interpolators must override it.
        return getSplitValue(keyframe, linear,
                keyframe.xInterpolator.getInterpolation(linear), keyframe.yInterpolator.getInterpolation(linear));
    }

    /**
     * x、y 分开缓动的值；只有分量类型的动画支持。
     */
    public T getSplitValue(Keyframe<T> keyframe, float keyframeProgress, float startProgress, float endProgress) {
        throw new UnsupportedOperationException("Split dimensions are not supported");
    }
}
