/*
 * Navigation event that carries a destination and title, dispatches itself to a visitor and prints
 * both attributes.
 */
package unnamed;

public final class NavigateToScreen extends NavigationEvent {
    public String destination;
    public String title;
    @Override
    public final void accept(NavigationVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public final String toStringAttributes() {
        return "destination=" + destination + ", title=" + title;
    }
}
