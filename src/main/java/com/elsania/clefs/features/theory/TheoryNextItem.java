/*
 * A parcelable value holding a list of TheoryArticle values, a StaveExerciseDto and an
 * AccessState. The articles are written as a count followed by each element's name(), then the
 * exercise and access state as nested parcelables. The CREATOR tagged 19 must read them back in
 * the same order. equals, hashCode and toString cover all three fields.
 */
package com.elsania.clefs.features.theory;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsania.clefs.database.dto.AccessState;
import com.elsania.clefs.database.dto.StaveExerciseDto;

import java.util.List;

import unnamed.MultiTypeParcelCreator;

public final class TheoryNextItem implements Parcelable {

    public static final Creator<TheoryNextItem> CREATOR = new MultiTypeParcelCreator((byte) 19);

    public final List nextArticles;

    public final StaveExerciseDto exercise;

    public final AccessState accessState;

    public TheoryNextItem(List nextArticles, StaveExerciseDto exercise, AccessState accessState) {
        // The getClass() calls reject null arguments with a NullPointerException, so equals and
        // hashCode can rely on non-null fields.
        nextArticles.getClass();
        exercise.getClass();
        accessState.getClass();
        this.nextArticles = nextArticles;
        this.exercise = exercise;
        this.accessState = accessState;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.getClass();
        List source = this.nextArticles;
        // The count comes first so the reader knows how many names to read back.
        dest.writeInt(source.size());

        // An unchecked cast: any element that is not a TheoryArticle makes the loop throw
        // ClassCastException.
        for (TheoryArticle theoryArticle : (List<TheoryArticle>) source) {
            dest.writeString(theoryArticle.name());
        }

        dest.writeParcelable(exercise, flags);
        dest.writeParcelable(accessState, flags);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;

        if (!(other instanceof TheoryNextItem)) return false;

        TheoryNextItem oth = (TheoryNextItem) other;
        // Equality is field by field and depends on each field type's own equals.
        return nextArticles.equals(oth.nextArticles) && exercise.equals(oth.exercise) && accessState.equals(oth.accessState);
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier mix: (hash(articles) * 31 + hash(exercise)) * 31 +
        // hash(accessState).
        int node = nextArticles.hashCode() * 31;
        node = (exercise.hashCode() + node) * 31;

        return accessState.hashCode() + node;
    }

    @Override
    public final String toString() {
        return "TheoryNextItem(" + "nextArticles=" + nextArticles + ", " + "exercise=" + exercise + ", " + "accessState=" + accessState + ")";
    }
}
