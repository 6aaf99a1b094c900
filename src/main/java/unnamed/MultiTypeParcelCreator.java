/*
 * Rebuilds app and music-library objects from an Android Parcel, with one creator instance per
 * kind byte fixed at construction. createFromParcel reads fields strictly in sequence, so each
 * case must consume values in the same order and with the same types that the matching writer
 * used. Several cases hand nested values to other creators or to Parcel.readParcelable with a
 * class loader. newArray returns an array of the same type for the kind, and both methods throw
 * IllegalArgumentException for any kind they do not handle.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;


import com.elsania.clefs.clefs.ClefSignature;
import com.elsania.clefs.clefs.StandardClef;
import com.elsania.clefs.database.ClefConfig;
import com.elsania.clefs.database.ClefSignatures;
import com.elsania.clefs.database.ExerciseDependency;
import com.elsania.clefs.database.ExerciseNoteGeneratorOptions;
import com.elsania.clefs.database.ExerciseType;
import com.elsania.clefs.database.LessonType;
import com.elsania.clefs.database.ScorePoints;
import com.elsania.clefs.database.dto.AccessState;
import com.elsania.clefs.database.dto.StaveExerciseDto;
import com.elsania.clefs.database.dto.TimerConfig;
import com.elsania.clefs.features.custom.IdArg;
import com.elsania.clefs.features.custom.model.CustomEditorClefItem;
import com.elsania.clefs.features.custom.model.CustomEditorSignatureItem;
import com.elsania.clefs.features.custom.model.EditedExerciseModel;
import com.elsania.clefs.features.theory.TheoryArticle;
import com.elsania.clefs.features.theory.TheoryNextItem;
import com.elsania.clefs.view.model.ASVSignature;
import com.elsania.clefs.view.model.ASVSlot$Clef;
import com.obraria.musiciankit.AudioItem;
import com.obraria.musiciankit.music.Note;
import com.obraria.musiciankit.music.Tonality;

import java.util.ArrayList;

/**
 * One creator serves many Parcelable types; the kind byte picks which type is built, and every
 * kind outside the listed ones is refused.
 */
public final class MultiTypeParcelCreator implements Parcelable.Creator {
    /**
     * The kind is final, so an instance always builds the same type. Kinds 1, 3, 6, 13, 15, 16 and
     * 20, and any value outside 0 to 21, fall to the default branch.
     */
    public final byte kind;

    public MultiTypeParcelCreator(byte kind) {
        this.kind = kind;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Loop counter shared by kinds 4, 5 and 19. Only one case runs per call, so it always
        // starts from zero.
        int i4 = 0;
        switch (this.kind) {
            case 0:
                int readInt1 = parcel.readInt();
                StandardClef valueOf = StandardClef.valueOf(parcel.readString());
                // An int presence flag comes before the optional signature. Zero yields null; any
                // non-zero value reads an embedded ASVSignature straight after it.
                ASVSignature signature = parcel.readInt() != 0
                        ? (ASVSignature) ASVSignature.CREATOR.createFromParcel(parcel) : null;
                return new ASVSlot$Clef(readInt1, valueOf, signature);
            case 2:
                AudioItem audioItem = new AudioItem();
                // The array size and dataLength come from two separate ints read either side of
                // the bytes, so dataLength is not derived from data.length.
                audioItem.dataLength = 0;
                audioItem.instrument = parcel.readInt();
                audioItem.channel = parcel.readInt();
                // The array is sized from the preceding int before readByteArray fills it. A
                // negative size makes the allocation throw NegativeArraySizeException.
                byte[] bArr = new byte[parcel.readInt()];
                audioItem.data = bArr;
                parcel.readByteArray(bArr);
                audioItem.dataLength = parcel.readInt();
                return audioItem;
            case 4:
                // getClass() serves as a null check: a null parcel throws NullPointerException
                // here, before any read.
                parcel.getClass();
                int readInt2 = parcel.readInt();
                ArrayList arrayList = new ArrayList(readInt2);
                // A negative count already fails in the ArrayList constructor with
                // IllegalArgumentException, so this != loop only sees counts of zero or more. For
                // example, a count of 3 reads three ints, and 0 gives an empty list.
                while (i4 != readInt2) {
                    arrayList.add(Integer.valueOf(parcel.readInt()));
                    i4++;
                }
                return new ClefConfig(arrayList);
            case 5:
                parcel.getClass();
                int readInt3 = parcel.readInt();
                ArrayList arrayList2 = new ArrayList(readInt3);
                while (i4 != readInt3) {
                    // Signatures are stored as enum constant names. Enum.valueOf throws
                    // IllegalArgumentException for an unknown name and NullPointerException for a
                    // null string.
                    arrayList2.add(ClefSignature.valueOf(parcel.readString()));
                    i4++;
                }
                return new ClefSignatures(arrayList2);
            case 7:
                parcel.getClass();
                String readString = parcel.readString();
                // The nested ClefConfig goes through readParcelable with the item class's loader.
                // The trailing int is a boolean, where any non-zero value means true.
                ClefConfig clefConfig = (ClefConfig) parcel.readParcelable(CustomEditorClefItem.class.getClassLoader());
                StandardClef valueOf2 = StandardClef.valueOf(parcel.readString());
                return new CustomEditorClefItem(readString, clefConfig, valueOf2, parcel.readInt() != 0);
            case 8:
                parcel.getClass();
                ClefSignature valueOf3 = ClefSignature.valueOf(parcel.readString());
                return new CustomEditorSignatureItem(valueOf3, parcel.readInt() != 0);
            case 9:
                parcel.getClass();
                // Nullable Long: a presence int comes first, and the long is read only when that
                // int is non-zero.
                Long exerciseId = parcel.readInt() != 0 ? Long.valueOf(parcel.readLong()) : null;
                String readString2 = parcel.readString();
                String readString3 = parcel.readString();
                int readInt12 = parcel.readInt();
                boolean z = parcel.readInt() != 0;
                TimerConfig timerConfig = (TimerConfig) parcel.readParcelable(EditedExerciseModel.class.getClassLoader());
                ExerciseType exerciseType = ExerciseType.valueOf(parcel.readString());
                int clefItemCount = parcel.readInt();
                ArrayList clefItems = new ArrayList(clefItemCount);
                // Both lists are read inline through their CREATORs, each after its own element
                // count: clef items first, then signature items.
                for (int k = 0; k != clefItemCount; k++) {
                    clefItems.add(CustomEditorClefItem.CREATOR.createFromParcel(parcel));
                }
                int signatureItemCount = parcel.readInt();
                ArrayList signatureItems = new ArrayList(signatureItemCount);
                for (int k = 0; k != signatureItemCount; k++) {
                    signatureItems.add(CustomEditorSignatureItem.CREATOR.createFromParcel(parcel));
                }
                ExerciseNoteGeneratorOptions generatorOptions = (ExerciseNoteGeneratorOptions) parcel.readParcelable(EditedExerciseModel.class.getClassLoader());
                boolean z2 = parcel.readInt() != 0;
                return new EditedExerciseModel(exerciseId, readString2, readString3, readInt12, z, timerConfig, exerciseType, clefItems, signatureItems, generatorOptions, z2);
            case 10:
                parcel.getClass();
                // Arguments are evaluated left to right, so the long comes first. The flag then
                // decides whether the next int is boxed into an Integer or null is passed.
                return new ExerciseDependency(parcel.readLong(), parcel.readInt() != 0 ? parcel.readInt() : null);
            case 11:
                parcel.getClass();
                // Left-to-right argument evaluation binds the five ints and then the float to the
                // constructor parameters in parcel order.
                return new ExerciseNoteGeneratorOptions(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readFloat());
            case 12:
                parcel.getClass();
                return new IdArg(parcel.readLong());
            case 14:
                Note note = new Note();
                // Exactly three single bytes, read in the order letter, accidental, octave.
                note.letter = parcel.readByte();
                note.accidental = parcel.readByte();
                note.octave = parcel.readByte();
                return note;
            case 17:
                parcel.getClass();
                return new ScorePoints(parcel.readInt(), parcel.readInt(), parcel.readInt());
            case 18:
                parcel.getClass();
                // Sixteen values are read left to right. The note generator options are read
                // inline through their CREATOR, while TimerConfig and AccessState go through
                // readParcelable. ClefSignatures, LessonType and the trailing Integer each sit
                // behind a presence int, where zero means null.
                return new StaveExerciseDto(parcel.readLong(), ExerciseType.valueOf(parcel.readString()), parcel.readString(), parcel.readString(), ExerciseNoteGeneratorOptions.CREATOR.createFromParcel(parcel), parcel.readInt(), parcel.readInt() != 0, (TimerConfig) parcel.readParcelable(StaveExerciseDto.class.getClassLoader()), parcel.readInt() == 0 ? null : ClefSignatures.CREATOR.createFromParcel(parcel), parcel.readInt() != 0, parcel.readString(), parcel.readInt(), parcel.readInt(), (AccessState) parcel.readParcelable(StaveExerciseDto.class.getClassLoader()), parcel.readInt() == 0 ? null : LessonType.valueOf(parcel.readString()), parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null);
            case 19:
                parcel.getClass();
                int readInt4 = parcel.readInt();
                ArrayList arrayList3 = new ArrayList(readInt4);
                while (i4 != readInt4) {
                    arrayList3.add(TheoryArticle.valueOf(parcel.readString()));
                    i4++;
                }
                // The article names are read by count before the two readParcelable values, so the
                // three arguments follow that order in the parcel.
                return new TheoryNextItem(arrayList3, (StaveExerciseDto) parcel.readParcelable(TheoryNextItem.class.getClassLoader()), (AccessState) parcel.readParcelable(TheoryNextItem.class.getClassLoader()));
            case 21:
                // Tonality reads its own fields through its Parcel constructor, so this class does
                // not set its layout.
                return new Tonality(parcel);
            default:
                // The message carries the unhandled kind value so a bad creator can be traced.
                throw new IllegalArgumentException("No parcelable of kind " + this.kind);
        }
    }

    /**
     * Allocates an array of length i with every element null. A negative i throws
     * NegativeArraySizeException.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Must map each kind to the same type as createFromParcel.
        switch (this.kind) {
            case 0:
                return new ASVSlot$Clef[i];
            case 2:
                return new AudioItem[i];
            case 4:
                return new ClefConfig[i];
            case 5:
                return new ClefSignatures[i];
            case 7:
                return new CustomEditorClefItem[i];
            case 8:
                return new CustomEditorSignatureItem[i];
            case 9:
                return new EditedExerciseModel[i];
            case 10:
                return new ExerciseDependency[i];
            case 11:
                return new ExerciseNoteGeneratorOptions[i];
            case 12:
                return new IdArg[i];
            case 14:
                return new Note[i];
            case 17:
                return new ScorePoints[i];
            case 18:
                return new StaveExerciseDto[i];
            case 19:
                return new TheoryNextItem[i];
            case 21:
                return new Tonality[i];
            default:
                throw new IllegalArgumentException("No parcelable of kind " + this.kind);
        }
    }
}
