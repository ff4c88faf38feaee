/*
 * Builds an Android Path for the current shape keyframe. getPath interpolates the start and end
 * shapes into the shared shapeData, passes the result through the shape modifiers, and writes it
 * into the shared path. getValue returns that path.
 */
package keyframe;

import android.graphics.Path;

import java.util.List;

import com.airbnb.lottie.animation.content.ShapeModifierContent;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

public class PathKeyframeAnimation extends BaseKeyframeAnimation {
    public final ShapeData shapeData = new ShapeData();
    public final Path path = new Path();
    /**
     * Null means no modification. setShapeModifiers stores the given list itself, so later changes
     * to that list take effect.
     */
    public List<ShapeModifierContent> shapeModifiers;

    public PathKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
        super(keyframes);
    }


    /**
     * The returned path is reused between calls.
     */
    public Path getPath(Keyframe<ShapeData> keyFrame, float keyframeProgress) {
        ShapeData startShapeData = keyFrame.startValue;
        ShapeData endShapeData = keyFrame.endValue;
        shapeData.interpolateBetween(startShapeData, endShapeData, keyframeProgress);
        ShapeData interpolatedShapeData = shapeData;
        if (shapeModifiers != null) {
            // Applied from the last modifier to the first, each one receiving the previous one's
            // output.
            for (int i = shapeModifiers.size() - 1; i >= 0; i--) {
                interpolatedShapeData = shapeModifiers.get(i).modifyShape(interpolatedShapeData);
            }
        }
        MiscUtils.getPathFromData(interpolatedShapeData, path);
        return path;
    }

    @Override
    public Object getValue(Keyframe keyframe, float progress) {
        return getPath(keyframe, progress);
    }

    public void setShapeModifiers(List<ShapeModifierContent> shapeModifiers) {
        this.shapeModifiers = shapeModifiers;
    }
}
