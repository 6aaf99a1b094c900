/*
 * One row of the editor's clef list: a clef, its ClefConfig, an optional subtitle and whether the
 * row is selected. The parcel holds the subtitle, the config as a Parcelable, the clef's enum name
 * and the selection as an int. The creator of kind 7 rebuilds a row from that data. copy changes
 * only the config and the selection, and a bitmask chooses which of the two keep their current
 * values.
 */
package com.elsania.clefs.features.custom.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elsania.clefs.clefs.StandardClef;
import com.elsania.clefs.database.ClefConfig;

import unnamed.MultiTypeParcelCreator;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ObjectUtils;

public final class CustomEditorClefItem implements Parcelable {
    /**
     * May be null. The default clef rows pass null, and hashCode maps null to 0.
     */
    public final String subtitle;
    public final ClefConfig clefConfig;
    public final StandardClef clef;
    public final boolean isSelected;

    public CustomEditorClefItem(String subtitle, @NonNull ClefConfig clefConfig, @NonNull StandardClef clef, boolean isSelected) {
        this.subtitle = subtitle;
        this.clefConfig = clefConfig;
        this.clef = clef;
        this.isSelected = isSelected;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(subtitle);
        dest.writeParcelable(clefConfig, flags);
        // The clef is stored by enum name. A parcel written before a constant is renamed can no
        // longer be matched to a constant.
        dest.writeString(clef.name());
        dest.writeInt(isSelected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CustomEditorClefItem> CREATOR = new MultiTypeParcelCreator((byte) 7);

    @NonNull
    public static CustomEditorClefItem copy(@NonNull CustomEditorClefItem customEditorClefItem, ClefConfig clefConfig, boolean selected, int mask) {
        String subtitle = customEditorClefItem.subtitle;
        ClefConfig clefConfig2 = (mask & 2) != 0 ? customEditorClefItem.clefConfig : clefConfig;
        StandardClef clef = customEditorClefItem.clef;
        boolean selected2 = (mask & 8) != 0 ? customEditorClefItem.isSelected : selected;

        return new CustomEditorClefItem(subtitle, clefConfig2, clef, selected2);
    } 

    @NonNull
    @Override
    public String toString() {
        return "CustomEditorClefItem(subtitle=" + subtitle + ", clefConfig=" + clefConfig + ", clef=" + clef + ", isSelected=" + isSelected + ")";
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CustomEditorClefItem)) {
            return false;
        }
        CustomEditorClefItem other = (CustomEditorClefItem) o;
        return ObjectUtils.areEqual(subtitle, other.subtitle)
                && ObjectUtils.areEqual(clefConfig, other.clefConfig)
                && clef == other.clef
                && isSelected == other.isSelected;
    }

    @Override
    public int hashCode() {
        // A null subtitle hashes to 0, then each further field is folded in with a factor of 31.
        int hash = subtitle == null ? 0 : subtitle.hashCode();
        // clefConfig is hashed through its lines while equals compares the whole ClefConfig.
        // Equal configs therefore need equal lines hashes.
        hash = (hash * 31) + clefConfig.lines.hashCode();
        hash = (hash * 31) + clef.hashCode();
        hash = (hash * 31) + Boolean.hashCode(isSelected);
        return hash;
    } 
}
