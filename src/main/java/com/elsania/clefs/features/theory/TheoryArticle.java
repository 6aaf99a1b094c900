/*
 * Maps theory articles to chapter-folder paths. Declaration order differs from the file numbering:
 * READING points to 05 yet precedes EXAM at 03.
 */
package com.elsania.clefs.features.theory;

public enum TheoryArticle {
    INTRO_TO_READING("chapter-01/01-intro"),
    TREBLE_CLEF("chapter-01/02-treble-clef"),
    READING("chapter-01/05-note-reading"),
    EXAM("chapter-01/03-exam"),
    WRITING("chapter-01/04-writing"),
    SIGNATURES("chapter-02/01-signatures"),
    BASS("chapter-03/01-bass-clef"),
    ALTO("chapter-06/01-alto-clef"),
    TENOR("chapter-07/01-tenor-clef");

    public final String path;

    TheoryArticle(String path) {
        this.path = path;
    }
}
