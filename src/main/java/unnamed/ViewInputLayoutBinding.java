/*
 * Keeps the note-button panel's views in public fields. Of the fourteen buttons, the even-numbered
 * ones are InputLayoutOuterButton and the odd-numbered ones InputLayoutInnerButton. They are
 * followed by three drag handles and three highlight views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.elsania.clefs.view.input.InputLayoutInnerButton;
import com.elsania.clefs.view.input.InputLayoutOuterButton;

/**
 * The note-button panel's views (view_input_layout), the view half of the merged
 * ExerciseTitleFormatter, under the names InputLayoutView reads; arguments in resource id order.
 */
public final class ViewInputLayoutBinding {
    /**
     * The fields are typed Object, so a reader casts even-numbered buttons to
     * InputLayoutOuterButton and odd-numbered ones to InputLayoutInnerButton.
     */
    public final Object noteButton0, noteButton1, noteButton10, noteButton11, noteButton12, noteButton13, noteButton2;
    public final Object noteButton3, noteButton4, noteButton5, noteButton6, noteButton7, noteButton8, noteButton9;
    /**
     * Handle 1 goes into writingNoteHandle, with no suffix, and handles 2 and 3 into the suffixed
     * fields; the highlights below follow the same scheme.
     */
    public final Object writingNoteHandle, writingNoteHandle2, writingNoteHandle3;
    public final Object writingNoteHighlight, writingNoteHighlight2, writingNoteHighlight3;

    /**
     * The buttons come in text order of their names, where noteButton10 sorts before noteButton2,
     * so the run is 0, 1, 10 to 13, then 2 to 9. Passing them in numeric order would put views
     * into the wrong fields.
     */
    public ViewInputLayoutBinding(InputLayoutOuterButton noteButton0, InputLayoutInnerButton noteButton1,
            InputLayoutOuterButton noteButton10, InputLayoutInnerButton noteButton11,
            InputLayoutOuterButton noteButton12, InputLayoutInnerButton noteButton13,
            InputLayoutOuterButton noteButton2, InputLayoutInnerButton noteButton3,
            InputLayoutOuterButton noteButton4, InputLayoutInnerButton noteButton5,
            InputLayoutOuterButton noteButton6, InputLayoutInnerButton noteButton7,
            InputLayoutOuterButton noteButton8, InputLayoutInnerButton noteButton9, ImageView handle1,
            ImageView handle2, ImageView handle3, View highlight1, View highlight2, View highlight3) {
        this.noteButton0 = noteButton0;
        this.noteButton1 = noteButton1;
        this.noteButton10 = noteButton10;
        this.noteButton11 = noteButton11;
        this.noteButton12 = noteButton12;
        this.noteButton13 = noteButton13;
        this.noteButton2 = noteButton2;
        this.noteButton3 = noteButton3;
        this.noteButton4 = noteButton4;
        this.noteButton5 = noteButton5;
        this.noteButton6 = noteButton6;
        this.noteButton7 = noteButton7;
        this.noteButton8 = noteButton8;
        this.noteButton9 = noteButton9;
        this.writingNoteHandle = handle1;
        this.writingNoteHandle2 = handle2;
        this.writingNoteHandle3 = handle3;
        this.writingNoteHighlight = highlight1;
        this.writingNoteHighlight2 = highlight2;
        this.writingNoteHighlight3 = highlight3;
    }
}
