/*
 * Draws ShadowDrawable into a 100×80 ARGB bitmap with native graphics and reads pixels back. The
 * filled shape is inset by the shadow margin and moved against the offsets, an oval leaves its
 * bounding corners unpainted, and two colors give a left-to-right gradient. applyBackground must
 * set the drawable as the view's background and switch the view to a software layer.
 */
package app.shadow;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShadowDrawableTest {

    /**
     * Bounds equal the bitmap size, so pixel coordinates in the assertions are drawable
     * coordinates.
     */
    static Bitmap draw(ShadowDrawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 100, 80);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void drawsFilledShapeInsideTheShadowMargin() {
        // Shadow radius 10 with offsets 2 and 3 gives the asserted rect: left 10−2=8, top 10−3=7,
        // right 100−10−2=88, bottom 80−10−3=67.
        ShadowDrawable drawable = new ShadowDrawable(ShadowDrawable.SHAPE_RECT, new int[]{Color.RED}, 4, Color.BLACK, 10, 2, 3);
        View view = new View(RuntimeEnvironment.getApplication());
        ShadowDrawable.applyBackground(view, drawable);
        assertSame(drawable, view.getBackground());
        assertEquals(View.LAYER_TYPE_SOFTWARE, view.getLayerType());

        Bitmap bitmap = draw(drawable);
        // margin = shadowRadius, shifted against the offset
        assertEquals(new RectF(8, 7, 88, 67), drawable.bounds);
        // (48,37) is the middle of that rect, (12,11) sits just inside its top-left corner, and
        // (2,2) lies in the margin left for the shadow.
        assertEquals(Color.RED, bitmap.getPixel(48, 37));
        assertEquals(Color.RED, bitmap.getPixel(12, 11));
        assertNotEquals(Color.RED, bitmap.getPixel(2, 2));
    }

    @Test
    public void ovalAndGradientRules() {
        // With zero offsets the oval fills inside 10..90 × 10..70, so the centre is red while
        // (12,12), inside the box but outside the ellipse, is not.
        Bitmap oval = draw(new ShadowDrawable(ShadowDrawable.SHAPE_OVAL, new int[]{Color.RED}, 4, Color.BLACK, 10, 0, 0));
        assertEquals(Color.RED, oval.getPixel(50, 40));
        assertNotEquals(Color.RED, oval.getPixel(12, 12));

        // Corner radius 0 and two colors: red dominates at the left edge (x 12) and blue at the
        // right edge (x 88), so the gradient runs horizontally from the first color to the last.
        Bitmap gradient = draw(new ShadowDrawable(ShadowDrawable.SHAPE_RECT, new int[]{Color.RED, Color.BLUE}, 0, Color.BLACK, 10, 0, 0));
        assertTrue(Color.red(gradient.getPixel(12, 40)) > Color.blue(gradient.getPixel(12, 40)));
        assertTrue(Color.blue(gradient.getPixel(88, 40)) > Color.red(gradient.getPixel(88, 40)));
    }
}
