package com.elsania.clefs.features.custom;

import androidx.annotation.NonNull;

import com.elsania.clefs.database.ExerciseType;
import com.elsania.clefs.features.custom.model.EditedExerciseModel;
import com.elsania.clefs.features.custom.repository.CustomExerciseRepository;

import java.util.Objects;

import unnamed.CoroutineBuilders;
import unnamed.FlagHolder;
import unnamed.MathUtils;
import unnamed.MultiQueryFunction;
import unnamed.MutableValue;
import unnamed.NoteSlotBase;
import unnamed.PagerInfo;
import unnamed.SavedStateStore;
import unnamed.UserSource;
import unnamed.ViewModelBase;

/**
 * Holds the custom exercise being edited and the editor's page position. editedModel and
 * editedModelState are kept in step by setEditedModel.
 */
public final class CustomEditorViewModel extends ViewModelBase {

    public final CustomExerciseRepository repository;
    public final SavedStateStore savedStateHandle;

    public boolean isEditing;
    public boolean isDailyExercise;
    public EditedExerciseModel editedModel;
    public final MutableValue editedModelState;
    public final FlagHolder clefItems;
    public final FlagHolder signatureItems;
    public final FlagHolder timerConfig;
    public final FlagHolder noteGeneratorOptions;
    public final FlagHolder lessonConfigModel;

    public final FlagHolder currentUser;

    public final MutableValue currentPage;
    public final MutableValue pageProgress;
    public final FlagHolder savingState;

    public CustomEditorViewModel(@NonNull CustomExerciseRepository repository,
                                 @NonNull UserSource userSource,
                                 @NonNull SavedStateStore savedStateHandle
    ) {
        this.repository = repository;
        this.savedStateHandle = savedStateHandle;

        // Mask 2047 sets every default bit. The start model gets an empty title and description,
        // 20 questions, READING, default clefs and all signatures unselected.
        editedModel = new EditedExerciseModel(null, null, 0, null,  null, 2047);

        editedModelState = new MutableValue();
        clefItems = MathUtils.distinctUntilChanged(MathUtils.map(editedModelState, new MultiQueryFunction((byte) 8)));
        signatureItems = MathUtils.distinctUntilChanged(MathUtils.map(editedModelState, new MultiQueryFunction((byte) 9)));
        timerConfig = MathUtils.distinctUntilChanged(MathUtils.map(editedModelState, new MultiQueryFunction((byte) 10)));
        noteGeneratorOptions = MathUtils.distinctUntilChanged(MathUtils.map(editedModelState, new MultiQueryFunction((byte) 11)));
        MathUtils.distinctUntilChanged(MathUtils.map(editedModelState, new MultiQueryFunction((byte) 12)));
        MathUtils.distinctUntilChanged(MathUtils.map(editedModelState, new MultiQueryFunction((byte) 13)));
        lessonConfigModel = MathUtils.distinctUntilChanged(MathUtils.map(editedModelState,
                new CustomEditorViewModel$lessonConfigModel$1(1, this, CustomEditorViewModel.class, "convertToConfigModel",
                        "convertToConfigModel(Lcom/elsania/clefs/features/custom/model/EditedExerciseModel;)Ljava/util/List;",
                        0)));

        currentUser = MathUtils.distinctUntilChanged(androidx.lifecycle.b.a(userSource.observe()));

        currentPage = new MutableValue(CustomEditorPage.CLEF_SELECTOR);
        // Starts at page 1. The count comes from the default model, whose signatures are disabled,
        // so it is one below the full page count.
        pageProgress = new MutableValue(new PagerInfo(getPageCount(), 1));
        savingState = new FlagHolder(CustomEditorViewModel$SavingState.IDLE, (byte) 1);
    }

    public final int getPageCount() {
        // A disabled signatures page and a daily exercise each remove one page. With both, the
        // count is two below the number of pages.
        int pageCount = editedModel.signaturesEnabled ? CustomEditorPage.values().length : CustomEditorPage.values().length - 1;
        return isDailyExercise ? pageCount - 1 : pageCount;
    }

    public final void setEditedModel(@NonNull EditedExerciseModel editedModel) {
        this.editedModel = editedModel;
        String CURRENTLY_EDITED = "currently_edited_model";
        // The model is stored under this key and then pushed to observers. All the derived item
        // flows recompute from editedModelState.
        savedStateHandle.set(CURRENTLY_EDITED, editedModel);
        editedModelState.setValue(editedModel);
    }

    public final void saveExercise() {
        CoroutineBuilders.launch(NoteSlotBase.getViewModelScope(this), null, null,
                new CustomEditorViewModel$onSaveClicked$1(this, null), 3
        );
    }

    public final void goToPreviousPage() {
        CustomEditorPage currentPageValue = (CustomEditorPage) this.currentPage.getValue();
        if (currentPageValue != null) {
            int pageIndex = currentPageValue.ordinal();

            // Precondition: the current page is not the first, because index -1 would throw.
            CustomEditorPage previousPage = CustomEditorPage.values()[pageIndex - 1];
            // When signatures are disabled, their page is skipped going back as well as going
            // forward.
            if (previousPage == CustomEditorPage.SIGNATURES_CONFIG && !editedModel.signaturesEnabled) {
                previousPage = CustomEditorPage.EXERCISE_CONFIG;
            }
            this.currentPage.setValue(previousPage);
            String PAGE = "page";
            // The page is persisted as its ordinal, so reordering the pages changes what a saved
            // index restores to.
            savedStateHandle.set(PAGE, previousPage.ordinal());
        }
        updateProgress();
    }

    /**
     * Progress is 1-based. If currentPage holds no value, the displayed progress is left
     * unchanged.
     */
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
            int pageCount = getPageCount();
            // With signatures disabled the skipped page still uses an ordinal. For example, with a
            // page count of 4, ordinal 4 gives position 5, which is clamped to 4.
            int currentPageIndex = currentPageValue.ordinal() + 1;
            PagerInfo currentProgress = new PagerInfo(
                    pageCount,
                    currentPageIndex > pageCount ? pageCount : currentPageIndex
            );
            pageProgress.setValue(currentProgress);
        }
    }

    public final boolean updateExerciseType(boolean isReading, boolean isWriting) {
        ExerciseType exerciseType;
        if (isReading && isWriting) {
            exerciseType = ExerciseType.READING_WRITING;
        } else if (isReading) {
            exerciseType = ExerciseType.READING;
        } else if (isWriting) {
            exerciseType = ExerciseType.WRITING;
        } else {
            // Choosing neither reading nor writing falls back to READING.
            exerciseType = ExerciseType.READING;
        }

        EditedExerciseModel currentEditedModel = (EditedExerciseModel) editedModelState.getValue();
        // editedModelState must already hold a model, otherwise this throws.
        Objects.requireNonNull(currentEditedModel);
        if (exerciseType != currentEditedModel.type) {
            // Mask 1983 is 2047 minus 64, so only the type is replaced and every other field is
            // copied from editedModel.
            setEditedModel(EditedExerciseModel.copy(editedModel, null, null, 0, false, null, exerciseType, null, null, null, false, 1983));
            // Returns true only when the type actually changed and the model was republished.
            return true;
        } else {
            return false;
        }
    }
}
