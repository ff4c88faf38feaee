// Stand-in for the shape/drawable builder library's TextColorBuilder (app.builder); the project names the type but calls no member.
package app.builder;

public class TextColorBuilder {
}
