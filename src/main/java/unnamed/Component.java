/*
 * Holds the configurator screen's root layout and six of its child views, set once in the
 * constructor and read through public final fields.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/** The view binding of fragment_daily_exercise_configurator: the views the configurator uses. */
public final class Component {
    public final LinearLayout root;
    public final View configureButton;
    public final View content;
    /**
     * The radio fields are typed as plain View, so code needing radio-button behaviour must cast
     * them.
     */
    public final View autoRadio;
    public final View radioGroup;
    public final View customRadio;
    public final View toolbar;

    /**
     * Arguments are stored in the given order, with no null checks.
     */
    public Component(LinearLayout root, View configureButton, View content, View autoRadio, View radioGroup, View customRadio, View toolbar) {
        this.root = root;
        this.configureButton = configureButton;
        this.content = content;
        this.autoRadio = autoRadio;
        this.radioGroup = radioGroup;
        this.customRadio = customRadio;
        this.toolbar = toolbar;
    }
}
