/*
 * The editor's complete draft of a custom exercise: id, title, description, question count,
 * accidentals, timer, exercise type, clef rows, signature rows, note generator options and the
 * signatures switch. Instances never change. Every edit builds a new one with copy, whose mask
 * picks which fields keep their current values, and the view model publishes the result. The
 * six-argument constructor builds the start state, where a mask chooses which fields get defaults.
 * writeToParcel writes every field in a fixed order, with each list as a count followed by its
 * rows, for the creator of kind 9 to read back.
 */
package com.elsania.clefs.features.custom.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elsania.clefs.clefs.ClefSignature;
import com.elsania.clefs.clefs.StandardClef;
import com.elsania.clefs.database.ClefConfig;
import com.elsania.clefs.database.ExerciseNoteGeneratorOptions;
import com.elsania.clefs.database.ExerciseType;
import com.elsania.clefs.database.dto.TimerConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import unnamed.LazyHolders;
import unnamed.MultiTypeParcelCreator;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ObjectUtils;

public final class EditedExerciseModel implements Parcelable {
    /**
     * Null when no id was given. Both default constructors pass null, and the parcel marks that
     * case with a 0 flag.
     */
    public final Long id;
    public final String title;
    public final String description;
    public final int questionCount;
    public final boolean accidentals;
    public final TimerConfig timerConfig;
    public final ExerciseType type;
    public final List<CustomEditorClefItem> selectedClefs;
    public final List<CustomEditorSignatureItem> keySignatures;
    public final ExerciseNoteGeneratorOptions noteGeneratorOptions;
    public final boolean signaturesEnabled;

    public EditedExerciseModel(Long id, @NonNull String title, @NonNull String description, int questionCount, boolean accidentals, @NonNull TimerConfig timerConfig, @NonNull ExerciseType type, @NonNull List<CustomEditorClefItem> selectedClefs, @NonNull List<CustomEditorSignatureItem> keySignatures, @NonNull ExerciseNoteGeneratorOptions noteGeneratorOptions, boolean signaturesEnabled) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.questionCount = questionCount;
        this.accidentals = accidentals;
        this.timerConfig = timerConfig;
        this.type = type;
        this.selectedClefs = selectedClefs;
        this.keySignatures = keySignatures;
        this.noteGeneratorOptions = noteGeneratorOptions;
        this.signaturesEnabled = signaturesEnabled;
    }

    /**
     * Mask bits: 2 gives an empty title, 4 an empty description, 8 twenty questions, 64 READING,
     * 128 the default clef rows and 256 the default signature rows. When bit 256 is clear the
     * signatures are an empty list, because there is no argument for them. The id, accidentals,
     * untimed timer, note generator options and the signatures switch are fixed whatever the mask.
     */
    public EditedExerciseModel(String title, String description, int questionCount, ExerciseType type, List selectedClefs, int mask) {
        this(null, (mask & 2) != 0 ? "" : title, (mask & 4) != 0 ? "" : description, (mask & 8) != 0 ? 20 : questionCount, false,
                TimerConfig.Untimed.untimedInstance, (mask & 64) != 0 ? ExerciseType.READING : type,
                (mask & 128) != 0 ? defaultClefItems() : selectedClefs,
                (mask & 256) != 0 ? defaultSignatureItems() : EmptyList.INSTANCE,
                new ExerciseNoteGeneratorOptions(63), false);
    } 

    /** The editor's start model: every default (mask 2047). */
    public EditedExerciseModel() {
        // With mask 2047 every bit this constructor checks is set, so its null and zero arguments
        // are never used.
        this(null, null, 0, null, null, 2047);
    }

    // One item per clef; only the first one starts selected
    private static List defaultClefItems() {
        StandardClef[] clefs = StandardClef.values();
        ArrayList arrayList = new ArrayList<>(clefs.length);
        int index = 0;
        for (StandardClef standardClef : clefs) {
            int i = index + 1;
            // index == 0 is true only on the first pass, so only the first constant in
            // StandardClef's declaration order starts selected. Every row gets lines taken from
            // the range held by LazyHolders.first.
            CustomEditorClefItem customEditorClefItem = new CustomEditorClefItem(null, new ClefConfig(CollectionsKt.toList((IntRange) LazyHolders.first.getValue())), standardClef, index == 0);

            arrayList.add(customEditorClefItem);
            index = i;
        }
        return arrayList;
    }

    // One unselected item per key signature
    private static List defaultSignatureItems() {
        ClefSignature[] signatures = ClefSignature.values();
        ArrayList arrayList2 = new ArrayList<>(signatures.length);
        for (ClefSignature clefSignature : signatures) {
            arrayList2.add(new CustomEditorSignatureItem(clefSignature, false));
        }
        return arrayList2;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The nullable id is written as a presence int followed by the long only when present. A
        // reader must check the flag before reading a long.
        if (id == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeLong(id);
        }
        dest.writeString(title);
        dest.writeString(description);
        dest.writeInt(questionCount);
        dest.writeInt(accidentals ? 1 : 0);
        dest.writeParcelable(timerConfig, flags);
        // The type is stored by enum name, so a renamed constant will not match older saved
        // parcels.
        dest.writeString(type.name());
        List list = selectedClefs;
        // Each list is written as its size followed by each row's own writeToParcel, with no class
        // marker per row. A reader must read the count first and then exactly that many rows,
        // clefs before signatures.
        dest.writeInt(list.size());
        Iterator i = list.iterator();
        while (i.hasNext()) {
            CustomEditorClefItem clef = (CustomEditorClefItem) i.next();
            clef.writeToParcel(dest, flags);
        }
        List list3 = keySignatures;
        dest.writeInt(list3.size());
        Iterator sig = list3.iterator();
        while (sig.hasNext()) {
            CustomEditorSignatureItem customEditorSignatureItem = (CustomEditorSignatureItem) sig.next();
            customEditorSignatureItem.writeToParcel(dest, flags);
        }
        dest.writeParcelable(noteGeneratorOptions, flags);
        dest.writeInt(signaturesEnabled ? 1 : 0);
    } 

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EditedExerciseModel> CREATOR = new MultiTypeParcelCreator((byte) 9);

    @NonNull
    public static EditedExerciseModel copy(@NonNull EditedExerciseModel editedExerciseModel, String title, String description, int questionCount, boolean accidentals, TimerConfig timerConfig, ExerciseType exerciseType, List selectedClefs, List keySignatures, ExerciseNoteGeneratorOptions exerciseNoteGeneratorOptions, boolean signaturesEnabled, int mask) {
        Long l2 = editedExerciseModel.id;
        String str3 = (mask & 2) != 0 ? editedExerciseModel.title : title;
        String str4 = (mask & 4) != 0 ? editedExerciseModel.description : description;
        int questionCount2 = (mask & 8) != 0 ? editedExerciseModel.questionCount : questionCount;
        boolean accidentals2 = (mask & 16) != 0 ? editedExerciseModel.accidentals : accidentals;
        TimerConfig timerConfig2 = (mask & 32) != 0 ? editedExerciseModel.timerConfig : timerConfig;
        ExerciseType exerciseType2 = (mask & 64) != 0 ? editedExerciseModel.type : exerciseType;
        List list3 = (mask & 128) != 0 ? editedExerciseModel.selectedClefs : selectedClefs;
        List list4 = (mask & 256) != 0 ? editedExerciseModel.keySignatures : keySignatures;
        ExerciseNoteGeneratorOptions noteGeneratorOptions = (mask & 512) != 0 ? editedExerciseModel.noteGeneratorOptions : exerciseNoteGeneratorOptions;
        boolean signaturesEnabled2 = (mask & 1024) != 0 ? editedExerciseModel.signaturesEnabled : signaturesEnabled;

        return new EditedExerciseModel(l2, str3, str4, questionCount2, accidentals2, timerConfig2, exerciseType2, list3, list4, noteGeneratorOptions, signaturesEnabled2);
    } 

    @NonNull
    @Override
    public String toString() {
        return "EditedExerciseModel(id=" + id + ", title=" + title + ", description=" + description + ", questionCount=" + questionCount + ", accidentals=" + accidentals + ", timerConfig=" + timerConfig + ", type=" + type + ", selectedClefs=" + selectedClefs + ", keySignatures=" + keySignatures + ", noteGeneratorOptions=" + noteGeneratorOptions + ", signaturesEnabled=" + signaturesEnabled + ")";
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EditedExerciseModel)) {
            return false;
        }
        EditedExerciseModel other = (EditedExerciseModel) o;
        // The lists are compared element by element in order, so the same rows in a different
        // order make two models unequal. distinctUntilChanged in the view model depends on this
        // equality.
        return ObjectUtils.areEqual(id, other.id)
                && ObjectUtils.areEqual(title, other.title)
                && ObjectUtils.areEqual(description, other.description)
                && questionCount == other.questionCount
                && accidentals == other.accidentals
                && ObjectUtils.areEqual(timerConfig, other.timerConfig)
                && type == other.type
                && ObjectUtils.areEqual(selectedClefs, other.selectedClefs)
                && ObjectUtils.areEqual(keySignatures, other.keySignatures)
                && ObjectUtils.areEqual(noteGeneratorOptions, other.noteGeneratorOptions)
                && signaturesEnabled == other.signaturesEnabled;
    } 

    @Override
    public int hashCode() {
        // A null id hashes to 0. The other reference fields are non-null parameters and are hashed
        // directly.
        int hash = id == null ? 0 : id.hashCode();
        hash = ((hash * 31 + title.hashCode()) * 31 + description.hashCode()) * 31;
        hash = (hash + Integer.hashCode(questionCount)) * 31;
        hash = (Boolean.hashCode(accidentals) + hash) * 31;
        hash = (timerConfig.hashCode() + hash) * 31;
        hash = (type.hashCode() + hash) * 31;
        hash = (selectedClefs.hashCode() + hash) * 31;
        hash = (keySignatures.hashCode() + hash) * 31;
        hash = (noteGeneratorOptions.hashCode() + hash) * 31;
        return Boolean.hashCode(signaturesEnabled) + hash;
    } 
}
