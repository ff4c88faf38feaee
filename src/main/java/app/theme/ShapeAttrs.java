/*
 * Accessors for shape drawable attributes, all as ints: shape and gradient colours, per-corner
 * radii, stroke and dash settings, per-state colours, padding, size limits and insets.
 * getGradientOrientation and getPaddingBottom default to 0, so implementers may leave them out;
 * every other method is abstract.
 */
package app.theme;

public interface ShapeAttrs {
    int getShapeType();

    int getBackgroundColor();

    int getGradientStartColor();

    int getGradientCenterColor();

    int getGradientEndColor();

    int getGradientType();

    /**
     * Each corner has its own radius, so an implementation can round the corners unequally.
     */
    int getCornerRadiusTopLeft();

    int getCornerRadiusTopRight();

    int getCornerRadiusBottomLeft();

    int getCornerRadiusBottomRight();

    int getSolidColor();

    int getBorderColor();

    int getBorderWidth();

    int getStrokeWidth();

    int getStrokeDashWidth();

    int getStrokeDashGap();

    int getStrokeColor();

    int getGradientAngle();

    int getShapeWidth();

    int getShapeHeight();

    int getGradientRadius();

    int getStrokeDashOffset();

    int getStrokeCap();

    default int getGradientOrientation() {
        return 0;
    }

    /**
     * Colours for individual view states, such as selected, pressed, disabled, focused, checked
     * and unchecked, start here.
     */
    int getSelectedColor();

    int getPressedColor();

    int getDisabledColor();

    int getFocusedColor();

    int getCheckedColor();

    int getUncheckedColor();

    int getTintColor();

    int getPaddingLeft();

    int getPaddingTop();

    int getPaddingRight();

    /**
     * Unlike the other three sides, bottom padding has a default, so an implementer that leaves it
     * out gets 0 instead of a compile error.
     */
    default int getPaddingBottom() {
        return 0;
    }

    int getPaddingStart();

    int getMinWidth();

    int getMinHeight();

    int getMaxWidth();

    int getMaxHeight();

    int getInsetLeft();

    int getInsetTop();

    int getInsetRight();

    int getInsetBottom();

    int getUnpressedColor();

    int getCheckedStrokeColor();

    int getDisabledStrokeColor();

    int getCheckedGradientColor();
}
