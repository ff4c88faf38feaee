/*
 * Exposes the ButtonDrawableBuilder held by whatever type implements it.
 */
package app.theme;

import app.builder.ButtonDrawableBuilder;

public interface ButtonDrawableProvider {
    ButtonDrawableBuilder getButtonDrawableBuilder();
}
