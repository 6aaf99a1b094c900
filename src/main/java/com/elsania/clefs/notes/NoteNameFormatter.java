package com.elsania.clefs.notes;

import android.content.Context;

import com.obraria.musiciankit.music.Note;

import unnamed.NoteNamer;

/**
 * Names notes as the user's naming system does (the game's note buttons and notes).
 */
public final class NoteNameFormatter {
    public final NoteNamer noteNamer;

    public NoteNameFormatter(NoteNamer namer) {
        this.noteNamer = namer;
    }

    public NoteNameFormatter(Context context) {
        this(new NoteNameResolver(context).noteNamer);
    }

    public String noteName(Note note, boolean withOctave) {
        return noteNamer.format(note, withOctave).toString();
    }
}
