/*
 * Element holding mutable text that dispatches itself to the visitor's visit overload.
 */
package unnamed;

public final class TextElement extends TextElementBase {
  public String text;

  @Override
  public final void accept(NavigationVisitor visitor) {
    visitor.visit(this);
  }
}
