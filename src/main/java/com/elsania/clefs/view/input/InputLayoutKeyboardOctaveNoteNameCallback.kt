/*
 * Maps a note to its fullName2 text, shared as a single stateless instance.
 */
package com.elsania.clefs.view.input

import com.obraria.musiciankit.music.Note

internal object InputLayoutKeyboardOctaveNoteNameCallback : (Note) -> String {
    override fun invoke(note: Note) = note.fullName2
}
