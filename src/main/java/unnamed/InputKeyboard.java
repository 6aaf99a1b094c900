package unnamed;

import android.view.View;

import com.elsania.clefs.features.reading.model.TaskType;
import com.elsania.clefs.view.input.InputLayoutSign;
import com.obraria.musiciankit.music.Note;

/**
 * An input panel of the reading screen (note buttons, piano, scrollable piano): it shows the task's
 * kind and sign, takes answers, and marks the right and wrong notes.
 */
public interface InputKeyboard {
    View getDragHandle1();

    View getDragHandle2();

    View getDragHandle3();

    void hideHandle(int index);

    void showHandle(int index);

    void resetNoteButtons();

    void setButtonNoteNameResolverCallback(ButtonNoteNameResolver resolver);

    void setButtonPressedCallback(ButtonPressedCallback callback);

    void setDraggedOverCallback(DraggedOverCallback callback);

    void setInputEnabled(boolean disabled);

    void setNaturalEnabled(boolean enabled);

    void setTaskAndSign(TaskType type, InputLayoutSign sign);

    void showRightNote(Note note);

    void showWrongNote(Note note);
}
