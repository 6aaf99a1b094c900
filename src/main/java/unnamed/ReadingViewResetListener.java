/*
 * Listens for reading mode changes on an InputLayoutView. When the reading or reading_with_signs
 * mode is chosen, each note button with a NaN translation is put back at zero offset. Both
 * callbacks do the same work, and any other id is ignored.
 */
package unnamed;

import android.view.View;

import com.elsania.clefs.R;

import java.util.Iterator;

public final class ReadingViewResetListener implements ModeChangeListener {
  public final InputLayoutView owner;

  public ReadingViewResetListener(InputLayoutView owner) {
    this.owner = owner;
  }

  // Resets note buttons whose translation became NaN.
  public void onReadingModeSelected(int buttonId) {
    if (buttonId == R.id.reading_with_signs || buttonId == R.id.reading) {
      Iterator iterator = ArrayUtils.asIterable(owner.noteButtons).iterator();
      while (iterator.hasNext()) {
        View noteButton = (View) iterator.next();
        // If either axis is NaN both axes are zeroed, so a button is never left half reset.
        if (Float.isNaN(noteButton.getTranslationX()) || Float.isNaN(noteButton.getTranslationY())) {
          noteButton.setTranslationX(0f);
          noteButton.setTranslationY(0f);
        }
      }
    }
  }
  public void onReadingModeChanged(int selectedReadingMode) {
    if (selectedReadingMode == R.id.reading_with_signs || selectedReadingMode == R.id.reading) {
      Iterator iterator2 = ArrayUtils.asIterable(owner.noteButtons).iterator();
      while (iterator2.hasNext()) {
        View noteButton2 = (View) iterator2.next();
        if (Float.isNaN(noteButton2.getTranslationX()) || Float.isNaN(noteButton2.getTranslationY())) {
          noteButton2.setTranslationX(0f);
          noteButton2.setTranslationY(0f);
        }
      }
    }
  }
}
