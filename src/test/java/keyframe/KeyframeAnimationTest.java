/*
 * Tests the keyframe animation classes that turn a progress value into an animated value for
 * floats, points, scales, gradients, paths, positions along a path and plain objects. one() builds
 * a single linear keyframe over frames 0 to 10 with no composition, so progress maps straight onto
 * that keyframe. Further tests cover a value callback overriding the result, choosing among
 * keyframes by composition frame, progress clamping, separate easing per axis, a missing end value
 * and a position keyframe whose start and end are equal.
 */
package keyframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.DocumentData;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;
import com.airbnb.lottie.value.ScaleXY;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // PathMeasure 需要真实的图形实现
public class KeyframeAnimationTest {
    /**
     * A linear interpolator keeps eased progress equal to raw progress, so every expected value is
     * a plain proportion.
     */
    private static final Interpolator LINEAR = new LinearInterpolator();

    private static <T> List<Keyframe<T>> one(T start, T end) {
        return Collections.singletonList(new Keyframe<>(null, start, end, LINEAR, 0f, 10f));
    }

    /**
     * An open shape from (0,0) with one cubic segment whose controls and end all sit at (x, 0): a
     * straight horizontal line of length x.
     */
    private static ShapeData line(float x) {
        return new ShapeData(new PointF(), false, Collections.singletonList(
                new CubicCurveData(new PointF(), new PointF(x, 0), new PointF(x, 0))));
    }

    @Test
    public void interpolatesEachKindAtProgress() {
        FloatKeyframeAnimation f = new FloatKeyframeAnimation(one(0f, 100f));
        PointKeyframeAnimation p = new PointKeyframeAnimation(one(new PointF(0, 10), new PointF(100, 30)));
        MultiDimensionalKeyframeAnimation s = new MultiDimensionalKeyframeAnimation(one(new ScaleXY(1, 1), new ScaleXY(3, 5)));
        ShapeKeyframeAnimation g = new ShapeKeyframeAnimation(one(
                new GradientColor(new float[]{0f, 0.5f}, new int[]{1, 1}), new GradientColor(new float[]{0f, 1f}, new int[]{1, 1})));
        // Lines of length 10 and 30 interpolate to 20, which is read back from the path's right
        // bound.
        PathKeyframeAnimation path = new PathKeyframeAnimation(one(line(10), line(30)));
        // A position keyframe from (0,0) to (200,0) with null control points; halfway it is at x =
        // 100.
        PathPositionKeyframeAnimation pos = new PathPositionKeyframeAnimation(Collections.singletonList(
                new PathKeyframe(null, new PointF(0, 0), new PointF(200, 0), LINEAR, 0f, 10f, null, null)));
        DocumentData a = new DocumentData(), b = new DocumentData();
        ObjectKeyframeAnimation o = new ObjectKeyframeAnimation(one(a, b));
        // Every animation is set to 0.5, so each expected value is the midpoint.
        for (BaseKeyframeAnimation<?> anim : Arrays.asList(f, p, s, g, path, pos, o)) anim.setProgress(0.5f);

        assertEquals(50f, f.getValue(), 0f);
        assertEquals(new PointF(50, 20), p.getValue());
        ScaleXY scale = s.getValue();
        assertEquals(2f, scale.getScaleX(), 0f);
        assertEquals(3f, scale.getScaleY(), 0f);
        assertArrayEquals(new float[]{0f, 0.75f}, g.getValue().getPositions(), 0f);
        RectF bounds = new RectF();
        ((Path) path.getValue()).computeBounds(bounds, true);
        // The 0.01 tolerance absorbs floating error in the path's computed bounds.
        assertEquals(20f, bounds.right, 0.01f);
        assertEquals(100f, pos.getValue().x, 0.01f);
        // 对象值不插值：进度到 1 才换成结束值
        assertSame(a, o.getValue());
        o.setProgress(1f);
        assertSame(b, o.getValue());
    }

    @Test
    public void valueCallbackTakesOverUnlessItAnswersNull() {
        FloatKeyframeAnimation f = new FloatKeyframeAnimation(one(0f, 100f));
        f.setProgress(0.5f);
        // A callback built with a fixed value answers 7 whatever the progress; an empty callback
        // answers null, so the interpolated 50 is returned.
        f.valueCallback = new LottieValueCallback<>(7f);
        assertEquals(7f, f.getValue(), 0f);
        f.valueCallback = new LottieValueCallback<>();
        assertEquals(50f, f.getValue(), 0f);
    }

    @Test
    public void picksKeyframeForProgressAndClampsIt() {
        LottieComposition c = new LottieComposition();
        // The composition runs from frame 0 to 20 at 30 fps, so progress 0.75 is frame 15.
        c.init(new Rect(), 0f, 20f, 30f, Collections.emptyList(), new LongSparseArray<>(), Collections.emptyMap(),
                Collections.emptyMap(), 1f, new SparseArrayCompat<>(), Collections.emptyMap(), Collections.emptyList());
        FloatKeyframeAnimation f = new FloatKeyframeAnimation(Arrays.asList(
                new Keyframe<>(c, 0f, 10f, LINEAR, 0f, 10f), new Keyframe<>(c, 10f, 50f, LINEAR, 10f, 20f)));
        // Frame 15 sits halfway through the second keyframe (10 to 20), giving 10 + 0.5·40 = 30.
        f.setProgress(0.75f);
        assertEquals(0.5f, f.getLinearCurrentKeyframeProgress(), 0f);
        assertEquals(30f, f.getValue(), 0f);
        // Progress 3 is clamped to 1, the end of the last keyframe, whose value is 50.
        f.setProgress(3f);
        assertEquals(1f, f.getProgress(), 0f);
        assertEquals(50f, f.getValue(), 0f);
    }

    @Test
    public void pointEasesAxesApartWhenKeyframeSplitsThem() {
        PointKeyframeAnimation p = new PointKeyframeAnimation(Collections.singletonList(new Keyframe<>(
                null, new PointF(0, 0), new PointF(100, 100), LINEAR, t -> t * t, 0f, 10f)));
        p.setProgress(0.5f);
        assertEquals(new PointF(50, 25), p.getValue());
    }

    @Test(expected = IllegalStateException.class)
    public void missingEndValueThrows() {
        // one(0f, null) leaves the end value missing, so reading the value must throw
        // IllegalStateException.
        FloatKeyframeAnimation f = new FloatKeyframeAnimation(one(0f, null));
        f.getValue();
    }

    @Test
    public void staticPositionKeyframeKeepsStartValue() {
        PointF at = new PointF(3, 4);
        // With equal start and end, the animation must return the start PointF itself.
        PathPositionKeyframeAnimation pos = new PathPositionKeyframeAnimation(Collections.singletonList(
                new PathKeyframe(null, at, new PointF(3, 4), LINEAR, 0f, 10f, null, null)));
        pos.setProgress(0.5f);
        assertSame(at, pos.getValue());
    }
}
