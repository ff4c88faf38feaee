/*
 * Keeps a keyframe list and a clamped overall progress. getCurrentKeyframe picks the frame for
 * that progress, and two methods turn it into a position within that frame, one linear and one
 * eased. getValue then passes the frame and its eased progress to the subclass. The list must not
 * be empty, because several methods index into it.
 */
package keyframe;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

/**
 * 关键帧动画的基类：按总进度找到当前关键帧，算出帧内进度，再由子类插值。
 */
public abstract class BaseKeyframeAnimation<T> {
    public final List<? extends Keyframe<T>> keyframes;
    /**
     * 设置后由它给出值，返回 null 时才回到插值。
     */
    public LottieValueCallback<T> valueCallback;
    /**
     * Progress starts at 0, unclamped, until setProgress is first called.
     */
    public float progress;

    public BaseKeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * 进度限制在第一个关键帧开始到最后一个关键帧结束之间。
     */
    public void setProgress(float progress) {
        // An empty keyframe list throws IndexOutOfBoundsException here.
        float start = keyframes.get(0).getStartProgress();
        float end = keyframes.get(keyframes.size() - 1).getEndProgress();
        // For example, with frames spanning 0.2 to 0.8, a progress of 0.9 is stored as 0.8 and 0.1
        // is stored as 0.2.
        this.progress = Math.max(start, Math.min(end, progress));
    }

    public float getProgress() {
        return progress;
    }

    public Keyframe<T> getCurrentKeyframe() {
        // The scan runs in list order, so where two frame ranges touch, the earlier frame wins.
        for (Keyframe<T> keyframe : keyframes) {
            if (keyframe.containsProgress(progress)) {
                return keyframe;
            }
        }
        // 进度正好在末尾时落在最后一个关键帧上
        return keyframes.get(keyframes.size() - 1);
    }

    /**
     * 当前关键帧内未经插值器的进度，静止关键帧为 0。
     */
    public float getLinearCurrentKeyframeProgress() {
        Keyframe<T> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        // For example, a frame from 0.2 to 0.6 at progress 0.3 gives 0.1 divided by 0.4, which is
        // 0.25.
        return (progress - keyframe.getStartProgress()) / (keyframe.getEndProgress() - keyframe.getStartProgress());
    }

    /**
     * 经关键帧插值器缓动后的进度，没有插值器时为 0。
     */
    public float getInterpolatedCurrentKeyframeProgress() {
        Keyframe<T> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic() || keyframe.interpolator == null) {
            return 0f;
        }
        // The linear value is passed through the frame's interpolator; a linear interpolator
        // returns it unchanged.
        return keyframe.interpolator.getInterpolation(getLinearCurrentKeyframeProgress());
    }

    /**
     * 当前进度下的值。
     */
    public Object getValue() {
        // KeyframeAnimation falls back to this path when a frame lacks either axis interpolator.
        return getValue(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
    }

    public abstract Object getValue(Keyframe<T> keyframe, float keyframeProgress);
}
