/*
 * Exposes the TextColorBuilder held by whatever type implements it.
 */
package app.theme;

import app.builder.TextColorBuilder;

public interface TextColorProvider {
    TextColorBuilder getTextColorBuilder();
}
