package unnamed;

/**
 * A wire that takes its listener through bindWithListener; a card of this kind reacts to no event,
 * so the default attaches nothing.
 */
public interface CardDelegate extends ItemViewBinder {
    default void bindWithListener(Object item, ItemListener listener) {
    }

    @Override
    default void setItemListener(Object item, ItemListener listener) {
        bindWithListener(item, listener);
    }
}
