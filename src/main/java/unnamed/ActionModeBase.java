/*
 * Abstract contract for an action-mode bar. Subclasses supply the title, subtitle, custom view,
 * menu host and menu inflater. They set the title and subtitle from text or a resource id, refresh
 * the menu and collapse the mode.
 */
package unnamed;

import android.view.MenuInflater;
import android.view.View;

public abstract class ActionModeBase {
    public Object userData;
    public boolean visible;

    public abstract void collapse();

    public abstract View getCustomView();

    public abstract ModeMenu getMenuHost();

    public abstract MenuInflater getMenuInflater();

    public abstract CharSequence getSubtitle();

    public abstract CharSequence getTitle();

    public abstract void invalidateMenu();

    public abstract boolean isTitleEnabled();

    public abstract void setCustomView(View view);

    public abstract void setSubtitleRes(int i);

    public abstract void setSubtitle(CharSequence charSequence);

    public abstract void setTitleRes(int i);

    public abstract void setTitle(CharSequence charSequence);

    public abstract void setHomeEnabled(boolean z);
}
