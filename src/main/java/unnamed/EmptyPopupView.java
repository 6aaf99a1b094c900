package unnamed;

/**
 * Adds no members to PopupViewBase; it only provides a final concrete type.
 */
public final class EmptyPopupView extends PopupViewBase {}
