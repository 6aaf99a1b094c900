/*
 * Holds the state of the multi-page custom exercise editor. The current EditedExerciseModel is
 * kept in three places at once: a plain field for synchronous reads, the SavedStateHandle for
 * restoration, and editedModelState for observers. setEditedModel is the one path that updates all
 * three. The clef, signature, timer, note option and lesson config streams are mapped from
 * editedModelState, and distinctUntilChanged lets each emit only when its own slice changes.
 * Navigation moves currentPage by ordinal, skipping SIGNATURES_CONFIG while signatures are off,
 * and stores the ordinal under "page". updateProgress then recomputes pageProgress from the page
 * and getPageCount.
 */
package com.elsania.clefs.features.custom;

import androidx.annotation.NonNull;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.elsania.clefs.database.ExerciseType;
import com.elsania.clefs.features.custom.model.EditedExerciseModel;
import com.elsania.clefs.features.custom.repository.CustomExerciseRepository;

import java.util.Objects;

import unnamed.MultiQueryFunction;
import unnamed.PagerInfo;
import unnamed.UserSource;

public final class CustomEditorViewModel extends ViewModel {

    public final CustomExerciseRepository repository;
    public final SavedStateHandle savedStateHandle;

    public boolean isEditing;
    /**
     * When true, getPageCount reports one page fewer, and NextPageClickListener saves the daily
     * exercise instead of opening FINAL_STEP.
     */
    public boolean isDailyExercise;
    /**
     * The latest model, read directly by getPageCount, the navigation methods and copy calls. It
     * must match editedModelState's value, which holds as long as every change goes through
     * setEditedModel.
     */
    public EditedExerciseModel editedModel;
    public final MutableLiveData<EditedExerciseModel> editedModelState;
    public final LiveData<java.util.List<com.elsania.clefs.features.custom.model.CustomEditorClefItem>> clefItems;
    public final LiveData<java.util.List<com.elsania.clefs.features.custom.model.CustomEditorSignatureItem>> signatureItems;
    public final LiveData<Object> timerConfig;
    public final LiveData<Object> noteGeneratorOptions;
    public final LiveData<java.util.List<Object>> lessonConfigModel;

    public final LiveData<Boolean> currentUser;

    public final MutableLiveData<CustomEditorPage> currentPage;
    public final MutableLiveData<PagerInfo> pageProgress;
    public final MutableLiveData<SavingState> savingState;

    public CustomEditorViewModel(@NonNull CustomExerciseRepository repository,
                                 @NonNull UserSource userSource,
                                 @NonNull SavedStateHandle savedStateHandle
    ) {
        this.repository = repository;
        this.savedStateHandle = savedStateHandle;

        // Every default is applied here (mask 2047). editedModelState starts with no value, so
        // none of the mapped LiveData emit until setEditedModel runs for the first time.
        editedModel = new EditedExerciseModel(null, null, 0, null,  null, 2047);

        editedModelState = new MutableLiveData<>();
        // MultiQueryFunction's editor kinds read the model: 8 title, 9 description, 10 signatures,
        // 11 clefs, 12 type, 13 accidentals.
        clefItems = Transformations.distinctUntilChanged(Transformations.map((LiveData) editedModelState, new MultiQueryFunction((byte) 11)));
        signatureItems = Transformations.distinctUntilChanged(Transformations.map((LiveData) editedModelState, new MultiQueryFunction((byte) 10)));
        // distinctUntilChanged compares each mapped value with equals against the previous one.
        // Editing only the title therefore does not re-emit the timer config.
        timerConfig = Transformations.distinctUntilChanged(Transformations.map(editedModelState, model -> model.timerConfig));
        noteGeneratorOptions = Transformations.distinctUntilChanged(Transformations.map(editedModelState, model -> model.noteGeneratorOptions));
        Transformations.distinctUntilChanged(Transformations.map((LiveData) editedModelState, new MultiQueryFunction((byte) 12)));
        Transformations.distinctUntilChanged(Transformations.map((LiveData) editedModelState, new MultiQueryFunction((byte) 13)));
        // A new mapper bound to this view model is created for every model emission. Its list is
        // then compared with the previous list before observers are notified.
        lessonConfigModel = Transformations.distinctUntilChanged(Transformations.map(editedModelState,
                model -> (java.util.List<Object>) new LessonConfigModelMapper(this).invoke(model)));

        // The user flow is collected only while this LiveData has active observers, and repeated
        // equal values are dropped.
        currentUser = Transformations.distinctUntilChanged(androidx.lifecycle.FlowLiveDataConversions.asLiveData(userSource.observe()));

        currentPage = new MutableLiveData<>(CustomEditorPage.CLEF_SELECTOR);
        // At construction the default model has signatures off and isDailyExercise is false. The
        // first progress is therefore page 1 of values().length - 1.
        pageProgress = new MutableLiveData<>(new PagerInfo(getPageCount(), 1));
        savingState = new MutableLiveData<>(SavingState.IDLE);
    }

    /**
     * Each off-path page removes one page from the total. With signatures off and a daily exercise
     * the total is values().length - 2; with signatures on and no daily exercise it is the full
     * enum length.
     */
    public final int getPageCount() {
        int pageCount = editedModel.signaturesEnabled ? CustomEditorPage.values().length : CustomEditorPage.values().length - 1;
        return isDailyExercise ? pageCount - 1 : pageCount;
    }

    /**
     * The field is set first, then the saved state, then the LiveData. Observers woken by setValue
     * therefore already read the new model through the field. setValue must be called on the main
     * thread.
     */
    public final void setEditedModel(@NonNull EditedExerciseModel editedModel) {
        this.editedModel = editedModel;
        String CURRENTLY_EDITED = "currently_edited_model";
        savedStateHandle.set(CURRENTLY_EDITED, editedModel);
        editedModelState.setValue(editedModel);
    }

    public final void saveExercise() {
        OnSaveClickedCommitKt.onSaveClicked(this);
    }

    public final void goToPreviousPage() {
        CustomEditorPage currentPageValue = (CustomEditorPage) this.currentPage.getValue();
        if (currentPageValue != null) {
            int pageIndex = currentPageValue.ordinal();

            // Steps back one ordinal. If that lands on SIGNATURES_CONFIG while signatures are
            // disabled, it moves on to EXERCISE_CONFIG.
            CustomEditorPage previousPage = CustomEditorPage.values()[pageIndex - 1];
            if (previousPage == CustomEditorPage.SIGNATURES_CONFIG && !editedModel.signaturesEnabled) {
                previousPage = CustomEditorPage.EXERCISE_CONFIG;
            }
            this.currentPage.setValue(previousPage);
            String PAGE = "page";
            // The ordinal is saved under "page" so that a restored editor can reopen the same
            // page.
            savedStateHandle.set(PAGE, previousPage.ordinal());
        }
        // This also runs when currentPage has no value. updateProgress then returns without
        // publishing anything.
        updateProgress();
    }

    public final void updateProgress() {
        boolean signatures = editedModel.signaturesEnabled;
        if (signatures) {
            CustomEditorPage currentPageValue = (CustomEditorPage) currentPage.getValue();
            if (currentPageValue == null) return;
            PagerInfo currentProgress = new PagerInfo(getPageCount(), currentPageValue.ordinal() + 1);
            pageProgress.setValue(currentProgress);
        } else {
            CustomEditorPage currentPageValue = (CustomEditorPage) currentPage.getValue();
            if (currentPageValue == null) return;
            // Without signatures, a page after the skipped one has an ordinal + 1 that can exceed
            // the shortened total. The position is clamped to the total so the progress never
            // reads past its end.
            int pageCount = getPageCount();
            int currentPageIndex = currentPageValue.ordinal() + 1;
            PagerInfo currentProgress = new PagerInfo(
                    pageCount,
                    currentPageIndex > pageCount ? pageCount : currentPageIndex
            );
            pageProgress.setValue(currentProgress);
        }
    }

    /**
     * Both flags give READING_WRITING, a single flag gives that type, and neither flag falls back
     * to READING. The method returns true only when the type differs from the published model's
     * type and a new model was set.
     */
    public final boolean updateExerciseType(boolean isReading, boolean isWriting) {
        ExerciseType exerciseType;
        if (isReading && isWriting) {
            exerciseType = ExerciseType.READING_WRITING;
        } else if (isReading) {
            exerciseType = ExerciseType.READING;
        } else if (isWriting) {
            exerciseType = ExerciseType.WRITING;
        } else {
            exerciseType = ExerciseType.READING;
        }

        EditedExerciseModel currentEditedModel = (EditedExerciseModel) editedModelState.getValue();
        Objects.requireNonNull(currentEditedModel);
        if (exerciseType != currentEditedModel.type) {
            // Mask 1983 is 2047 without bit 64. copy therefore keeps every field of editedModel
            // and replaces only the type with exerciseType.
            setEditedModel(EditedExerciseModel.copy(editedModel, null, null, 0, false, null, exerciseType, null, null, null, false, 1983));
            return true;
        } else {
            return false;
        }
    }

    /** Where a save stands: the final page shows its progress, and SUCCESS closes the editor. */
    public enum SavingState { IDLE, SAVING, SUCCESS }

    /** True once the root fragment has set the view model up (arguments, saved or loaded model). */
    public boolean isStarted;

    public final EditedExerciseModel getModel() {
        return editedModel;
    }

    public final void updateModel(@NonNull EditedExerciseModel model) {
        setEditedModel(model);
    }

    public final LiveData<EditedExerciseModel> getModelData() {
        return editedModelState;
    }

    /** After a restored page: the progress follows it. */
    public final void onPageChanged() {
        updateProgress();
    }

    /** The side navigation's rows: the visible pages, for the two-pane layout (DispatchFunction kind 2). */
    public final java.util.List<Object> createSideNavItems(EditedExerciseModel model, CustomEditorPage page) {
        return (java.util.List<Object>) new unnamed.DispatchFunction(this, (byte) 2).apply(model, page);
    }
}
