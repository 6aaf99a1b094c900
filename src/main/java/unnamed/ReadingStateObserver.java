/*
 * Routes each state the reading view model publishes to the reading screen's views, one state kind
 * per observer instance. Each kind works on the fragment's binding and on fields shared between
 * kinds: the panel chosen in kind 0 is kept in pendingAction, which the hint (3) and reading state
 * (4) kinds then drive, while isWaitingForInput, isExerciseActive and frameLoop are set here as
 * the states arrive.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewKt;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

import com.elsania.clefs.R;
import com.elsania.clefs.features.reading.StaveReadingFragment;
import com.elsania.clefs.features.reading.model.InputPanelMode;
import com.elsania.clefs.view.AwesomeStaveView;
import com.elsania.clefs.view.model.ASVSlot$Clef;

import kotlin.Unit;

/**
 * The reading screen's view of the view model's states; kind picks the state: 0 input layout,
 * 1 previewed note, 2 input panel mode, 3 task hint, 4 reading state, 5 progress counter, 6 score,
 * 7 countdown, 8 stave items, 9 clef, 10 key signature.
 */
public final class ReadingStateObserver implements Observer<Object> {
    public final StaveReadingFragment fragment;
    public final byte kind;

    public ReadingStateObserver(StaveReadingFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        StaveReadingFragment fragment = this.fragment;
        StaveExerciseBinding binding = fragment.binding;
        // States that arrive after the view is gone have nothing to show.
        if (binding == null || value == null) {
            return;
        }
        switch (kind) {
            case 0: {
                // The chosen panel, built once per screen, replaces the one shown.
                View panel;
                int name;
                if (value instanceof NoteCircleLayout) {
                    panel = (View) fragment.clefSetupLazy.getValue();
                    name = R.string.input_note_circle;
                } else if (value instanceof KeyboardLayout) {
                    panel = (View) fragment.inputLazy.getValue();
                    name = R.string.input_keyboard;
                } else {
                    panel = (View) fragment.settingsLazy.getValue();
                    name = R.string.input_keyboard_scrollable;
                }
                // Clearing first also lets the same panel be added again when it is already shown,
                // since adding a view that still has a parent throws IllegalStateException.
                binding.inputLayout.removeAllViews();
                binding.inputLayout.addView(panel);
                // With an empty octave list the scrollable piano keeps whatever octaves it had.
                if (value instanceof KeyboardScrollableLayout && !((KeyboardScrollableLayout) value).octaves.isEmpty()) {
                    // The scrollable piano shows the octaves the lesson's notes lie in, low to high.
                    java.util.TreeSet<com.elsania.clefs.notes.Octave> octaves = new java.util.TreeSet<>();
                    // The TreeSet also drops repeats: entries in octaves 4, 3 and 4 give the list
                    // [3, 4], in the enum's declaration order.
                    for (UsedOctave used : ((KeyboardScrollableLayout) value).octaves) {
                        octaves.add(used.getOctave());
                    }
                    InputLayoutKeyboardView keyboard = (InputLayoutKeyboardView) panel;
                    keyboard.setOctaves(new java.util.ArrayList<>(octaves));
                    keyboard.keyboardAdapter.refresh();
                }
                binding.inputMethodName.setText(name);
                // Every panel must be an InputKeyboard, or this cast throws; kinds 3 and 4 reach
                // the panel only through pendingAction.
                fragment.pendingAction = (InputKeyboard) panel;
                // A panel built again after a turn is attached only after the hint and the task have
                // arrived, and ignores them till then: once attached it takes the current task's, or
                // before the first task the hint.
                ViewKt.doOnAttach(panel, attached -> {
                    // The state and hint are read when the panel attaches, not when this observer
                    // ran, so they are the latest ones.
                    Object state = fragment.getViewModel().currentState;
                    Hint hint = (Hint) fragment.getViewModel().hintState.getValue();
                    if (state instanceof NewTask) {
                        StaveReadingTask task = ((NewTask) state).task;
                        ((InputKeyboard) attached).setTaskAndSign(task.type, task.inputLayoutSign);
                    } else if (hint != null) {
                        ((InputKeyboard) attached).setTaskAndSign(hint.type, hint.sign);
                    }
                    // doOnAttach takes a Kotlin function, so the Java lambda must return
                    // Unit.INSTANCE.
                    return Unit.INSTANCE;
                });
                return;
            }
            case 1:
                // A note tried on the panel after the answer is only heard.
                fragment.playNoteSound((com.obraria.musiciankit.music.Note) value);
                return;
            case 2: {
                // Any mode other than InputSelector hides the chooser and constrains the input
                // layout again.
                boolean choosing = value == InputPanelMode.InputSelector;
                binding.inputChooserGroup.setVisibility(choosing ? View.VISIBLE : View.GONE);
                if (!choosing) {
                    fragment.constrainInputLayout();
                }
                return;
            }
            case 3: {
                Hint hint = (Hint) value;
                // A hint that arrives before any panel is chosen is dropped here; the attach
                // callback in kind 0 applies it later.
                if (fragment.pendingAction != null) {
                    fragment.pendingAction.setTaskAndSign(hint.type, hint.sign);
                }
                return;
            }
            case 4: {
                InputKeyboard panel = fragment.pendingAction;
                if (value instanceof NewTask) {
                    StaveReadingTask task = ((NewTask) value).task;
                    // Removes a dismissRunnable still queued from the previous answer, so it
                    // cannot run while the new task is shown.
                    fragment.mainHandler.removeCallbacks(fragment.dismissRunnable);
                    binding.staveView.highlightMarkers.clear();
                    // The stave always allows at least 5 ledger lines: a task maxLedgerLine of 2
                    // gives 5, while 7 stays 7.
                    binding.staveView.setMaxLedgerLine(Math.max(5, task.maxLedgerLine));
                    if (panel != null) {
                        panel.resetNoteButtons();
                        panel.setInputEnabled(false);
                        panel.setTaskAndSign(task.type, task.inputLayoutSign);
                    }
                    fragment.isWaitingForInput = true;
                } else if (value instanceof AnswerReceived) {
                    AnswerReceived received = (AnswerReceived) value;
                    StaveReadingTask task = received.attempt.getTask();
                    AnswerRecord answer = received.attempt.getAnswer();
                    // When the answer is not a UserAnswer no note was given, so the feedback sound
                    // and stave use the task's note and no wrong key is marked.
                    UserAnswer userAnswer = answer instanceof UserAnswer ? (UserAnswer) answer : null;
                    boolean correct = answer.isCorrect;
                    fragment.isWaitingForInput = false;
                    fragment.playFeedback(userAnswer != null ? userAnswer.note : task.note, correct);
                    fragment.showNoteFeedback(task, userAnswer);
                    if (panel != null) {
                        if (userAnswer != null && !correct) {
                            panel.showWrongNote(userAnswer.note);
                        }
                        panel.showRightNote(task.note);
                        panel.setInputEnabled(received.lessonComplete);
                    }
                }
                return;
            }
            case 5:
                binding.labelProgress.setText((CharSequence) value);
                return;
            case 6: {
                // The lesson's end: the score screen shows its result.
                ScoreResult result = (ScoreResult) value;
                // The flag is cleared before navigating away to the score screen.
                fragment.isExerciseActive = false;
                // Navigation happens only while staveReadingFragment is the current destination,
                // so a second score state after leaving does not navigate again.
                SafeNavigation.navigate(NavHostFragment.findNavController(fragment), R.id.staveReadingFragment,
                        new ShowExerciseScores(result.getScore(), result.getConfiguration()));
                return;
            }
            case 7: {
                // Any running loop is stopped first, so at most one countdown drives the bar;
                // TimerStopped only stops it and leaves the bar's visibility as it was.
                fragment.stopFrameLoop();
                if (value instanceof TimerEntry.TimerRunning) {
                    TimerEntry.TimerRunning running = (TimerEntry.TimerRunning) value;
                    binding.timeProgressBar.setVisibility(View.VISIBLE);
                    FrameLoop loop = new FrameLoop(running.startedAt, running.duration, new ReadingEventHandler2(fragment, (byte) 1));
                    fragment.frameLoop = loop;
                    loop.start();
                } else if (value instanceof TimerEntry.NoTimer) {
                    binding.timeProgressBar.setVisibility(View.INVISIBLE);
                }
                return;
            }
            case 8: {
                // The new items slide in against the ones shown.
                AwesomeStaveView stave = binding.staveView;
                StaveAdapter adapter = (StaveAdapter) value;
                // The old adapter is unlinked from the stave before the swap, then the new one is
                // linked both ways and the slots are rebuilt from it.
                stave.adapter.view = null;
                stave.adapter = adapter;
                adapter.view = stave;
                stave.updateSlots();
                return;
            }
            case 9:
                binding.staveView.setClefAnimated((ASVSlot$Clef) value, false);
                return;
            // Kind 10, and any kind above 9, arrives here and is cast to SignatureEntry.
            default:
                binding.staveView.setSignatureAnimated((SignatureEntry) value, false);
        }
    }
}
