package unnamed;

import android.view.View;

import com.obraria.musiciankit.music.Note;

/**
 * A key of an input panel: its tag is the note it enters, handed to the panel's receiver. Kind 7
 * the note buttons, 8 the piano, 9 an octave of the scrollable piano.
 */
public final class KeyClickListener implements View.OnClickListener {
    public final Object panel;
    public final byte kind;

    public KeyClickListener(Object panel, byte kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof Note)) {
            return;
        }
        Note note = (Note) tag;
        switch (kind) {
            case 7: {
                ButtonPressedCallback callback = ((InputLayoutView) panel).getButtonPressedCallback();
                if (callback != null) callback.invoke(note);
                return;
            }
            case 8: {
                ButtonPressedCallback callback = ((KeyboardInputLayout) panel).getButtonPressedCallback();
                if (callback != null) callback.invoke(note);
                return;
            }
            default: {
                ButtonNoteNameResolver callback = ((PianoOctaveView) panel).getButtonPressedCallback();
                if (callback != null) callback.invoke(note);
            }
        }
    }
}
