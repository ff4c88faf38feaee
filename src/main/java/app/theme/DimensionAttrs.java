/*
 * Read-only accessors for text sizing, length and colour attributes, each given as an int.
 */
package app.theme;

public interface DimensionAttrs {
    int getLineHeight();

    int getLetterSpacing();

    int getTextSize();

    int getTextColor();

    int getMaxLength();

    int getMinLength();
}
