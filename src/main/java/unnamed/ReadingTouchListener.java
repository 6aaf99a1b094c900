/*
 * A touch listener whose action depends on kind. Kinds 0, 1 and 2 start dragging a note from the
 * touched view on the stave reading screen, passing the kind as the drag index, and any other kind
 * counts taps on a TapTracker. Every branch returns false, so the event is never consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.elsania.clefs.features.reading.StaveReadingFragment;

public final class ReadingTouchListener implements View.OnTouchListener {
	public final byte kind;
	public final Object target;

	public ReadingTouchListener(Object target, byte kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		byte kind = this.kind;
		Object target = this.target;
		switch (kind) {
			case 0:
				StaveReadingFragment staveReadingFragment = (StaveReadingFragment) target;
				// Action 0 is ACTION_DOWN, and a drag starts only while the fragment is waiting
				// for input.
				if (motionEvent.getAction() == 0 && staveReadingFragment.isWaitingForInput) {
					view.getClass();
					staveReadingFragment.startNoteDrag(view, 0);
					return false;
				}
				return false;
			case 1:
				StaveReadingFragment staveReadingFragment2 = (StaveReadingFragment) target;
				if (motionEvent.getAction() == 0 && staveReadingFragment2.isWaitingForInput) {
					view.getClass();
					staveReadingFragment2.startNoteDrag(view, 1);
					return false;
				}
				return false;
			case 2:
				StaveReadingFragment staveReadingFragment3 = (StaveReadingFragment) target;
				if (motionEvent.getAction() == 0 && staveReadingFragment3.isWaitingForInput) {
					view.getClass();
					staveReadingFragment3.startNoteDrag(view, 2);
					return false;
				}
				return false;
			default:
				TapTracker tapTracker = (TapTracker) target;
				// Action 1 is ACTION_UP. A gap over 300 ms, or a negative gap caused by a clock
				// change, disarms the tracker before onTap, so onTap sees armed as true only for a
				// tap within 300 ms of the previous one; the tracker is then rearmed and stamped
				// with the current time.
				if (motionEvent.getAction() == 1) {
					long currentTimeMillis = System.currentTimeMillis() - tapTracker.lastTapTime;
					if (currentTimeMillis < 0 || currentTimeMillis > 300) {
						tapTracker.armed = false;
					}
					tapTracker.onTap();
					tapTracker.armed = true;
					tapTracker.lastTapTime = System.currentTimeMillis();
					return false;
				}
				return false;
		}
	}
}
