/*
 * Tells the owner the watched view is visible on each layout change while its visibility is 0
 * (VISIBLE). Hidden or gone views cause no call, and onVisible can fire many times.
 */
package unnamed;

import android.view.View;

public final class ViewVisibilityListener implements View.OnLayoutChangeListener {
	public final VisibilityOwner owner;
	public final View view;

	public ViewVisibilityListener(VisibilityOwner owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if (this.view.getVisibility() == 0) {
			this.owner.onVisible(this.view);
		}
	}
}
