/*
 * Exposes the ShapeDrawableBuilder held by whatever type implements it.
 */
package app.theme;

import app.builder.ShapeDrawableBuilder;

public interface ShapeDrawableProvider {
    ShapeDrawableBuilder getShapeDrawableBuilder();
}
