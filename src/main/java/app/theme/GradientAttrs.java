/*
 * Accessors for gradient text attributes, all as ints. Only getTextGravity has a default, which
 * returns 0; implementers must supply every other method.
 */
package app.theme;

public interface GradientAttrs {
    int getTextStartColor();

    int getTextEndColor();

    default int getTextGravity() {
        return 0;
    }

    int getTextShadowColor();

    int getTextShadowDx();

    int getTextShadowDy();

    int getTextShadowRadius();

    int getTextStyle();

    int getTextMaxLines();

    int getTextLineSpacing();

    int getTextSizeUnit();

    int getTextFontFamily();
}
