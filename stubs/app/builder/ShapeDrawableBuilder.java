// Stand-in for the shape/drawable builder library's ShapeDrawableBuilder (app.builder); the project names the type but calls no member.
package app.builder;

public class ShapeDrawableBuilder {
}
