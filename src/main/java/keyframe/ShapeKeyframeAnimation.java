/*
 * Interpolates gradient colors between keyframes into one GradientColor whose arrays are sized
 * from the first keyframe's start value. getGradientColor lerps into that instance and returns it,
 * and getValue routes through getGradientColor.
 */
package keyframe;

import java.util.List;

import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.Keyframe;

public class ShapeKeyframeAnimation extends KeyframeAnimation<GradientColor> {
    public final GradientColor gradientColor;

    /**
     * An empty keyframe list throws. A null first start value gives a zero-size gradient.
     */
    public ShapeKeyframeAnimation(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);
        int size = 0;
        GradientColor startValue = keyframes.get(0).startValue;
        if (startValue != null) {
            size = startValue.getSize();
        }
        // Sized once: a three-stop start value gives arrays of three positions and three colors.
        gradientColor = new GradientColor(new float[size], new int[size]);
    }

    public GradientColor getGradientColor(Keyframe<GradientColor> keyframe, float keyframeProgress) {
        gradientColor.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
        // The same instance is returned on every call.
        return gradientColor;
    }

    @Override
    public Object getValue(Keyframe keyframe, float progress) {
        return getGradientColor(keyframe, progress);
    }
}
