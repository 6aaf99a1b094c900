/*
 * Collects insets per type bit through setInsets into a ten-slot array that is created on first
 * use. applyInsets then hands them to subclass hooks. Slots 0 and 1 are merged with
 * InsetsCompat.max into applyCombinedInset, and any unset one falls back to the builder's own
 * insets for types 1 and 2. The slots for types 16, 32 and 64 go to optional callbacks. Subclasses
 * supply build() and the two abstract apply methods.
 */
package unnamed;

public abstract class BaseInsetsConsumer {

    public final WindowInsetsCompatHolder builder;

    public InsetsCompat[] insetsByType;

    public BaseInsetsConsumer() {
        this(new WindowInsetsCompatHolder());
    }

    public BaseInsetsConsumer(WindowInsetsCompatHolder builder) {
        this.builder = builder;
    }

    /**
     * Does nothing until setInsets has run at least once, because the array only exists after that
     * call.
     */
    public final void applyInsets() {
        if (insetsByType != null) {
            InsetsCompat statusBars = insetsByType[0];
            InsetsCompat navigationBars = insetsByType[1];
            WindowInsetsCompatHolder builder = this.builder;
            if (navigationBars == null) {
                navigationBars = builder.impl.getInsets(2);
            }
            if (statusBars == null) {
                statusBars = builder.impl.getInsets(1);
            }
            applyCombinedInset(InsetsCompat.max(statusBars, navigationBars));

            InsetsCompat insets;
            // Unset slots stay null, so each of these hooks fires only for types that were passed
            // to setInsets.
            if ((insets = insetsByType[BaseInsertionAdapter.typeIndex(16)]) != null) {
                onOverlayInset(insets);
            }
            if ((insets = insetsByType[BaseInsertionAdapter.typeIndex(32)]) != null) {
                onNavigationInset(insets);
            }
            if ((insets = insetsByType[BaseInsertionAdapter.typeIndex(64)]) != null) {
                onCaptionInset(insets);
            }
        }
    }

    public abstract WindowInsetsCompatHolder build();

    public void setInsets(int types, InsetsCompat newInsets) {
        if (insetsByType == null) {
            insetsByType = new InsetsCompat[10];
        }
        // one slot per type bit, from 1 up to 512
        for (int indexBit = 1; indexBit <= 512; indexBit <<= 1) {
            // Example: types 3 writes the same newInsets into both the bit-1 and bit-2 slots, and
            // a later call for either bit overwrites it.
            if ((types & indexBit) != 0) {
                insetsByType[BaseInsertionAdapter.typeIndex(indexBit)] = newInsets;
            }
        }
    }

    public abstract void applyCombinedInset(InsetsCompat combinedInset);

    public abstract void applyMainInset(InsetsCompat combinedInset);

    public void onNavigationInset(InsetsCompat navigationInsets) {}

    public void onOverlayInset(InsetsCompat overlayInset) {}

    public void onCaptionInset(InsetsCompat captionInset) {}
}
