/*
 * Routes clicks from the game screen's buttons to the fragment's view model. A kind of 0 turns the
 * clicked view's Note tag into a NoteInput answer. Any other kind starts or continues the game.
 */
package com.elsania.clefs.features.game;

import android.view.View;

import com.obraria.musiciankit.music.Note;

import unnamed.NoteInput;

public final class GameButtonListener implements android.view.View.OnClickListener {
    public final byte kind;
    public final GameModeFragment fragment;

    /**
     * compareValue is stored as kind. GameModeFragment passes 0 for each note button and 1 for the
     * start button.
     */
    public GameButtonListener(GameModeFragment fragment, byte compareValue) {
        this.kind = compareValue;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // 0: a note button carrying its Note as tag; otherwise the start button.
        switch (kind) {
            case 0:
                Object tag = view.getTag();
                Note note = tag instanceof Note ? (Note) tag : null;
                if (note != null) {
                    final GameModeViewModel viewModel = fragment.getViewModel();
                    NoteInput input = new NoteInput(note);
                    viewModel.onUserInput(input);
                    return;
                }
                // A view with no tag, or with a tag that is not a Note, is ignored and sends no
                // input.
                return;
            default:
                final GameModeViewModel gameViewModel = fragment.getViewModel();
                gameViewModel.startOrContinueGame();
                return;
        }
    }
}
