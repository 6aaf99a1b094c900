/*
 * Holds the game screen's views as final fields, each set once in the constructor. The fourteen
 * note buttons are stored under their own names, whatever the order of the arguments. counterText,
 * resultText and labelText are not extra views but second names for notesValue, pointsValue and
 * timeValue, so text set through either name lands in the same TextView.
 */
package unnamed;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elsania.clefs.view.AwesomeStaveView;

/**
 * The game screen's view binding (fragment_game_mode). Its observers read the notes, time and
 * points texts also as counterText, labelText and resultText.
 */
public final class FragmentViews {
    public final ConstraintLayout root;
    public final Button noteButton0, noteButton1, noteButton2, noteButton3, noteButton4, noteButton5, noteButton6,
            noteButton7, noteButton8, noteButton9, noteButton10, noteButton11, noteButton12, noteButton13;
    public final TextView notesValue, pointsValue, timeValue, wrongAnswers;
    public final TextView counterText, resultText, labelText;
    public final Button startButton;
    public final AwesomeStaveView staveView;

    // The buttons come in the ids' alphabetical order: 0, 1, 10 to 13, then 2 to 9.
    public FragmentViews(ConstraintLayout root, Button noteButton0, Button noteButton1, Button noteButton10, Button noteButton11,
            Button noteButton12, Button noteButton13, Button noteButton2, Button noteButton3, Button noteButton4, Button noteButton5,
            Button noteButton6, Button noteButton7, Button noteButton8, Button noteButton9, TextView notesValue, TextView pointsValue,
            Button startButton, AwesomeStaveView staveView, TextView timeValue, TextView wrongAnswers) {
        this.root = root;
        this.noteButton0 = noteButton0;
        this.noteButton1 = noteButton1;
        this.noteButton2 = noteButton2;
        this.noteButton3 = noteButton3;
        this.noteButton4 = noteButton4;
        this.noteButton5 = noteButton5;
        this.noteButton6 = noteButton6;
        this.noteButton7 = noteButton7;
        this.noteButton8 = noteButton8;
        this.noteButton9 = noteButton9;
        // The tenth to thirteenth buttons arrive as the third to sixth arguments, but each is
        // stored by its name, so noteButton10 always holds the argument named noteButton10.
        this.noteButton10 = noteButton10;
        this.noteButton11 = noteButton11;
        this.noteButton12 = noteButton12;
        this.noteButton13 = noteButton13;
        this.notesValue = notesValue;
        this.pointsValue = pointsValue;
        this.startButton = startButton;
        this.staveView = staveView;
        this.timeValue = timeValue;
        this.wrongAnswers = wrongAnswers;
        // This is an alias, not a copy. For example, a later counterText.setText("3") changes the
        // text shown by notesValue.
        this.counterText = notesValue;
        this.resultText = pointsValue;
        this.labelText = timeValue;
    }
}
