/*
 * Holds the reading screen's fourteen views as final fields, set once in the constructor; it does
 * no lookup or logic itself.
 */
package unnamed;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.elsania.clefs.view.AwesomeStaveView;
import com.google.android.material.appbar.MaterialToolbar;

/** The reading screen's views (fragment_stave_exercise), looked up by StaveReadingFragment. */
public final class StaveExerciseBinding {
    public final ConstraintLayout root;
    public final Button buttonNext;
    /**
     * A ConstraintLayout Group: visibility set on it applies to each view it references.
     */
    public final Group inputChooserGroup;
    public final FrameLayout inputLayout;
    public final TextView inputMethodName;
    public final ImageButton inputToggleCircle;
    public final ImageButton inputToggleKeyboard;
    public final ImageButton inputToggleKeyboardScrollable;
    public final TextView labelProgress;
    public final TextView midiDeviceLabel;
    public final TextView progressDisplay;
    public final AwesomeStaveView staveView;
    public final ProgressBar timeProgressBar;
    public final MaterialToolbar toolbar;

    /**
     * Arguments are positional and several share a type (four TextViews, three ImageButtons), so
     * swapping two of the same type still compiles but binds the wrong view; callers must pass
     * them in exactly this order.
     */
    public StaveExerciseBinding(ConstraintLayout root, Button buttonNext, Group inputChooserGroup, FrameLayout inputLayout,
            TextView inputMethodName, ImageButton inputToggleCircle, ImageButton inputToggleKeyboard,
            ImageButton inputToggleKeyboardScrollable, TextView labelProgress, TextView midiDeviceLabel,
            TextView progressDisplay, AwesomeStaveView staveView, ProgressBar timeProgressBar, MaterialToolbar toolbar) {
        this.root = root;
        this.buttonNext = buttonNext;
        this.inputChooserGroup = inputChooserGroup;
        this.inputLayout = inputLayout;
        this.inputMethodName = inputMethodName;
        this.inputToggleCircle = inputToggleCircle;
        this.inputToggleKeyboard = inputToggleKeyboard;
        this.inputToggleKeyboardScrollable = inputToggleKeyboardScrollable;
        this.labelProgress = labelProgress;
        this.midiDeviceLabel = midiDeviceLabel;
        this.progressDisplay = progressDisplay;
        this.staveView = staveView;
        this.timeProgressBar = timeProgressBar;
        this.toolbar = toolbar;
    }
}
