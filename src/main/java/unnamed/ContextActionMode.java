/*
 * Drives a contextual action mode through an ActionBarContextView and reports its events to a
 * GameState callback. Item clicks go to the callback's visitor, menu refreshes go to
 * onMenuInvalidated, and finishing goes to onActionModeFinished. The finished flag guards that
 * last call. The custom view is held only weakly.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ContextActionMode extends ActionModeBase implements MenuCallback {

    public boolean finished;

    public Context context;

    public ActionBarContextView contextView;

    public GameState callback;

    public WeakReference customViewRef;

    public MenuModel menu;

    @Override
    public final void collapse() {

        // The finished flag makes collapse idempotent, so the callback hears onActionModeFinished
        // at most once however often collapse is called.
        if (this.finished) {

            return;
        }

        this.finished = true;

        this.callback.onActionModeFinished(this);
    }

    @Override
    public final View getCustomView() {

        // The view is held weakly, so this returns null when none was set or once it has been
        // collected.
        Reference ref = this.customViewRef;
        return ref != null ? (View) ref.get() : null;
    }

    @Override
    public final MenuModel getMenuHost() {

        return this.menu;
    }

    @Override
    public final MenuInflater getMenuInflater() {

        // A new inflater is built on every call, using the context view's context rather than the
        // stored context field.
        return new ActionMenuInflater(this.contextView.getContext());
    }

    @Override
    public final boolean onActionItemClicked(MenuModel menu, MenuItem item) {

        // The cast throws ClassCastException if the callback's visitor is not a NavigationVisitor.
        return ((NavigationVisitor) this.callback.visitor).visit(this, item);
    }

    @Override
    public final CharSequence getTitle() {

        return this.contextView.getSubtitle();
    }

    @Override
    public final CharSequence getSubtitle() {

        return this.contextView.getTitle();
    }

    @Override
    public final void invalidateMenu() {

        this.callback.onMenuInvalidated(this, this.menu);
    }

    @Override
    public final boolean isTitleEnabled() {

        return this.contextView.C;
    }

    @Override
    public final void setCustomView(View view) {

        this.contextView.setCustomView(view);
        // Passing null clears the reference, so getCustomView then returns null.
        this.customViewRef = view != null ? new WeakReference(view) : null;
    }

    @Override
    public final void setTitleRes(int res) {

        // The resource id is resolved with the stored context and then goes through setTitle.
        this.setTitle(this.context.getString(res));
    }

    @Override
    public final void onCloseMenu(MenuModel menu) {

        // The callback is told the menu was invalidated before any overflow menu is hidden.
        this.invalidateMenu();
        OverflowMenuPresenter presenter = this.contextView.d;

        if (presenter != null) {

            presenter.hideOverflowMenu();
        }
    }

    @Override
    public final void setTitle(CharSequence title) {

        this.contextView.setSubtitle(title);
    }

    @Override
    public final void setSubtitleRes(int res) {

        this.setSubtitle(this.context.getString(res));
    }

    @Override
    public final void setSubtitle(CharSequence subtitle) {

        this.contextView.setTitle(subtitle);
    }

    @Override
    public final void setHomeEnabled(boolean value) {
        // The flag is kept in the base class field as well as pushed to the view.
        this.titleOptional = value;
        this.contextView.setTitleOptional(value);
    }
}
