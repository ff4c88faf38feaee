/*
 * Paints a view background as a filled rounded rectangle or circle with a blurred drop shadow
 * behind it, inset far enough that the shadow fits inside the drawable's bounds. The static apply
 * methods build an instance through Builder, switch the view to a software layer and install it as
 * the background. setBounds has to run before draw, because draw reads the inset rectangle that
 * setBounds computes. The fill comes from colors: one entry gives a solid color, and several give
 * a horizontal linear gradient.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class ShadowDrawable extends Drawable {

    /**
     * Shape codes. draw only tests for SHAPE_RECT, so every other value, SHAPE_OVAL included, is
     * drawn as a circle.
     */
    public static final int SHAPE_RECT = 1;
    public static final int SHAPE_OVAL = 2;
    /**
     * Inner shape rectangle, rebuilt by setBounds: the drawable's bounds shrunk by shadowRadius on
     * each side and shifted by (-dx, -dy), which leaves room for the blurred, offset shadow.
     */
    public RectF bounds;
    public int[] colors;
    public int dx;
    public int dy;
    public int radius;
    public int shadowRadius;
    public int shape;
    /**
     * Paint for the shadow pass, created once in the constructor. setAlpha and setColorFilter act
     * only on this paint, never on the fill paint.
     */
    public Paint shadowPaint;

    /**
     * 给 view 增加阴影背景
     * @param view
     * @param shape 形状
     * @param color 填充view 颜色
     * @param radius 代表边角的大小
     * @param shadowColor 阴影颜色
     * @param shadowRadius 阴影半径
     * @param dx 水平偏移距离
     * @param dy 垂直方向偏移
     */
    public static void applyShapeShadow(View view, int shape, int color, int radius, int shadowColor, int shadowRadius, int dx, int dy) {
        // setColor writes the single fill color into the builder's one-entry colors array, so the
        // fill is solid.
        ShadowDrawable drawable = new Builder()
                .setShape(shape)
                .setColor(color)
                .setRadius(radius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setDx(dx)
                .setDy(dy)
                .build();
        // Paint.setShadowLayer on shapes other than text is rendered only without hardware
        // acceleration, so each apply method forces a software layer first.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, drawable);
    }

    /**
     * 给 view 增加带填充颜色的阴影背景
     * @param view
     * @param color 填充view 颜色
     * @param radius 代表边角的大小
     * @param shadowColor 阴影颜色
     * @param shadowRadius 阴影半径
     * @param dx 水平偏移距离
     * @param dy 垂直方向偏移
     */
    public static void applyShadowWithColor(View view, int color, int radius, int shadowColor, int shadowRadius, int dx, int dy) {
        // No setShape call, so the Builder default SHAPE_RECT applies.
        ShadowDrawable drawable = new Builder()
                .setColor(color)
                .setRadius(radius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setDx(dx)
                .setDy(dy)
                .build();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, drawable);
    }

    /**
     * 给view增加阴影背景
     * @param view
     * @param radius 代表边角的大小
     * @param shadowColor 阴影颜色
     * @param shadowRadius 阴影大小
     * @param dx 水平偏移距离
     * @param dy 垂直方向偏移
     */
    public static void applyShadow(View view, int radius, int shadowColor, int shadowRadius, int dx, int dy) {
        // No color is set, so colors keeps the default {0}, a fully transparent fill, and only the
        // shadow shows.
        ShadowDrawable drawable = new Builder()
                .setRadius(radius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setDx(dx)
                .setDy(dy)
                .build();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, drawable);
    }

    /**
     * Installs any drawable with the same software layer, so a ShadowDrawable built directly
     * through Builder still gets its shadow drawn.
     */
    public static void applyBackground(View view,Drawable drawable) {
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, drawable);
    }

    /**
     * The array is passed as given: two or more entries give a left-to-right gradient, and a
     * single entry gives a solid fill.
     */
    public static void applyGradientShadow(View view ,int[] colors,int radius, int shadowColor, int shadowRadius, int dx, int dy) {
        ShadowDrawable drawable = new Builder()
                .setColors(colors)
                .setRadius(radius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setDx(dx)
                .setDy(dy)
                .build();
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, drawable);
    }

    public void draw(@NonNull Canvas canvas) {
        // A fresh fill paint is built on every draw. When colors is null, it keeps Paint's default
        // color, which is opaque black.
        Paint paint = new Paint();
        if (colors != null)
            if (colors.length == 1) {
                paint.setColor(colors[0]);
            } else {
                // Both y coordinates are the same, so the gradient varies only along x, from the
                // inset rectangle's left edge to its right. Null positions space the colors
                // evenly, and CLAMP repeats the end colors beyond the edges.
                paint.setShader(
                        new LinearGradient(
                                bounds.left, bounds.height() / 2,
                                bounds.right, bounds.height() / 2,
                                colors, null, Shader.TileMode.CLAMP));
            }

        paint.setAntiAlias(true);

        // The shadow pass goes first and the fill is drawn over it, so the fill covers the shape
        // and only the blurred edge of the shadow stays visible around it.
        if (shape == SHAPE_RECT) {
            canvas.drawRoundRect(bounds, radius, radius, shadowPaint);
            canvas.drawRoundRect(bounds, radius, radius, paint);
        } else {
            // The circle is centred in the inset rectangle with half its shorter side as the
            // radius. For example, a 100×60 rectangle gives a radius of 30.
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, shadowPaint);
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), Math.min(bounds.width(), bounds.height()) / 2, paint);
        }

    }

    public int getOpacity() {
        // Rounded corners and the soft shadow leave pixels that are only partly opaque.
        return PixelFormat.TRANSLUCENT;
    }

    public void setAlpha(int alpha) {
        // The fill paint is recreated in draw, so alpha reaches the shadow only.
        shadowPaint.setAlpha(alpha);
    }

    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Example: bounds (0,0,200,100) with shadowRadius 18, dx 0 and dy 6 give (18,12,182,76).
        // The shape moves against the shadow offset, so the offset shadow still lands inside the
        // bounds.
        bounds = new RectF(left + shadowRadius - dx, top + shadowRadius - dy, right - shadowRadius - dx, bottom - shadowRadius - dy);
    }

    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    /**
     * Defaults are a rectangle with radius 12, shadowRadius 18, no offset and a single transparent
     * color. The colors array is created per Builder instance.
     */
    public static class Builder {
        public int[] colors = {0};
        public int dx = 0;
        public int dy = 0;
        public int radius = 12;
        public int shadowColor = Color.parseColor("");
        public int shadowRadius = 18;
        public int shape = SHAPE_RECT;

        public ShadowDrawable build() {
            return new ShadowDrawable(shape, colors, radius, shadowColor, shadowRadius, dx, dy);
        }

        public Builder setColor(int color) {
            // Writes in place rather than replacing the array. After setColors, this overwrites
            // the first entry of the caller's array, and an empty array throws
            // ArrayIndexOutOfBoundsException.
            colors[0] = color;
            return this;
        }

        public Builder setColors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public Builder setDx(int dx) {
            this.dx = dx;
            return this;
        }

        public Builder setDy(int dy) {
            this.dy = dy;
            return this;
        }

        public Builder setShadowColor(int color) {
            shadowColor = color;
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }
    }

    /**
     * shadowColor is not kept in a field; it lives only in shadowPaint's shadow layer, with blur
     * shadowRadius and offset (dx, dy).
     */
    public ShadowDrawable(int shape, int[] colors, int radius, int shadowColor, int shadowRadius, int dx, int dy) {
        this.shape = shape;
        this.colors = colors;
        this.radius = radius;
        this.shadowRadius = shadowRadius;
        this.dx = dx;
        this.dy = dy;
        shadowPaint = new Paint();
        // Color 0 is fully transparent, so the shape drawn with this paint contributes no fill of
        // its own.
        shadowPaint.setColor(0);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
    }
}
