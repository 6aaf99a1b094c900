/*
 * An InsetDrawable wrapper that reports -1 for both minimum sizes, so it never asks the host for a
 * minimum size.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public final class FixedInsetDrawable extends InsetDrawable {
   @Override
   public final int getMinimumHeight() {
      return -1;
   }

   @Override
   public final int getMinimumWidth() {
      return -1;
   }

   @Override
   public final boolean getPadding(Rect padding) {
      // Returning false without filling the rect tells the host this background adds no padding,
      // despite its insets.
      return false;
   }

   public FixedInsetDrawable(Drawable d, int l, int t, int r, int b) {
      super(d, l, t, r, b);
   }
}
