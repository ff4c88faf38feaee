package keyframe;

import java.util.List;

import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.Keyframe;

public class ShapeKeyframeAnimation extends KeyframeAnimation<GradientColor> {
    public final GradientColor shape;

    /**
     * An empty keyframe list throws. A null first start value gives a zero-size shape.
     */
    public ShapeKeyframeAnimation(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes);
        int numVertices = 0;
        GradientColor initialShapeData = keyframes.get(0).startValue;
        if (initialShapeData != null) {
            numVertices = initialShapeData.getSize();
        }
        shape = new GradientColor(new float[numVertices], new int[numVertices]);
    }

    /**
     * Returns the same shared instance every call. Copy it to keep a value.
     */
    public GradientColor getShape(Keyframe<GradientColor> keyframe, float keyframeProgress) {
        shape.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
        return shape;
    }

    @Override
    public Object getValue(Keyframe keyframe, float progress) {
        return getShape(keyframe, progress);
    }
}
