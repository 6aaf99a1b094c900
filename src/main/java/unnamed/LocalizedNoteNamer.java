/*
 * Two naming paths are chosen by useNoteKit on every call. With the flag clear, names come from
 * resource string arrays loaded once in the constructor. With it set, format and getNoteName
 * delegate to a DefaultNoteNamer. format derives case and an octave marker from note.octave:
 * octave 4 is lowercase, octave 3 is capitalised, lower octaves get a subscript count and higher
 * ones a superscript count. getNoteLabel instead fills a per-octave pattern from octave_names and
 * falls back to format when no pattern applies.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;

import com.elsania.clefs.R;
import com.elsania.clefs.notes.Octave;
import com.obraria.musiciankit.music.Note;

import java.util.Arrays;
import java.util.Locale;

import kotlin.text.CharsKt;

/**
 * Names notes for ru/uk users: Russian (or Ukrainian) syllables from romance_note_names, or, when
 * useNoteKit is set, letter names; octaves get Helmholtz case and sub- or superscript numbers.
 */
public final class LocalizedNoteNamer implements NoteNamer {
    /**
     * Declared as Object but always assigned a String[] in the constructor; each reader casts it
     * back.
     */
    public final Object romanceNames;
    public final Object octaveNames;
    public Object octaveNames2;
    /**
     * Mutable and read on each call, so changing it switches the naming path for all later calls.
     */
    public boolean useNoteKit;
    /**
     * Always a DefaultNoteNamer; the casts at use depend on that.
     */
    public Object noteFormatter;

    public LocalizedNoteNamer(Context context, boolean useNoteKit) {
        // Calling getClass forces a NullPointerException on a null context before any resources
        // are read.
        context.getClass();
        this.useNoteKit = useNoteKit;
        this.noteFormatter = new DefaultNoteNamer(context);
        this.romanceNames = context.getResources().getStringArray(R.array.romance_note_names);
        this.octaveNames = context.getResources().getStringArray(R.array.octave_names);
        this.octaveNames2 = context.getResources().getStringArray(R.array.octave_names_2);
    }

    @Override
    public String getNoteName(Note note) {
        note.getClass();
        if (this.useNoteKit) {
            DefaultNoteNamer namer = ((DefaultNoteNamer) this.noteFormatter);
            return namer.getNoteName(note);
        } else {
            String[] names = ((String[]) this.romanceNames);
            // note.letter indexes the array directly, so it must lie within romance_note_names or
            // an ArrayIndexOutOfBoundsException is thrown.
            String str = names[note.letter];
            str.getClass();
            return str;
        }
    }

    public CharSequence getNoteLabel(Note note) {
        String upperCase;
        note.getClass();
        if (!this.useNoteKit) {
            String name = getNoteName(note) + note.getAccidentalAscii();
            // octave_names is indexed from octave 1, so octave 1 maps to index 0. Octave 0 gives
            // -1 and skips to format.
            int i = note.octave - 1;
            if (i < 0 || i >= ((String[]) this.octaveNames).length) {
            } else {
                String str = ((String[]) this.octaveNames)[i];
                str.getClass();
                if (name.length() > 0) {
                    StringBuilder sb = new StringBuilder();
                    char charAt = name.charAt(0);
                    // Only a lowercase first character is titlecased, using the default locale;
                    // the rest of the name is kept as is.
                    if (Character.isLowerCase(charAt)) {
                        Locale locale = Locale.getDefault();
                        locale.getClass();
                        upperCase = CharsKt.titlecase(charAt, locale);
                    } else {
                        upperCase = String.valueOf(charAt);
                    }
                    name = sb.append(upperCase).append(name.substring(1)).toString();
                }
                // The octave_names entry is a format pattern, and the capitalised name is its only
                // argument.
                return String.format(str, Arrays.copyOf(new Object[]{name}, 1));
            }
        }
        // Reached when useNoteKit is set or the octave has no entry in octave_names.
        return format(note, true);
    }

    @Override
    public CharSequence format(Note note, boolean z) {
        String upperCase;
        note.getClass();
        boolean useNoteKit = this.useNoteKit;
        String name;
        if (!useNoteKit) {
            name = getNoteName(note) + note.getAccidentalAscii();
        } else {
            name = ((DefaultNoteNamer) this.noteFormatter).getNameWithAccidental(note);
        }
        // When z is false, the name is returned with no case change and no octave marker.
        if (z) {
            int octave = note.octave;
            int i = octave - 1;
            // An index of 3 means octave 4, which is shown all lowercase with no number.
            if (i == 3) {
                Locale locale = Locale.getDefault();
                locale.getClass();
                String lowerCase = name.toLowerCase(locale);
                lowerCase.getClass();
                return lowerCase;
            }
            // An index of 2 means octave 3 and drops to the capitalising code below. Lower octaves
            // go to the subscript branch and higher ones to the superscript branch.
            if (i != 2) {
                if (i < 2) {
                    // The subscript counts octaves below octave 3: octave 2 gives 1, octave 1
                    // gives 2, and octave 0 gives 3.
                    int i2 = 2 - i;
                    if (!useNoteKit) {
                        if (name.length() > 0) {
                            StringBuilder sb = new StringBuilder();
                            char charAt = name.charAt(0);
                            if (Character.isLowerCase(charAt)) {
                                Locale locale = Locale.getDefault();
                                locale.getClass();
                                upperCase = CharsKt.titlecase(charAt, locale);
                            } else {
                                upperCase = String.valueOf(charAt);
                            }
                            name = sb.append(upperCase).append(name.substring(1)).toString();
                        }
                    } else {
                        Locale locale = Locale.getDefault();
                        locale.getClass();
                        name = name.toUpperCase(locale);
                        name.getClass();
                    }
                    // For example, a capitalised name at octave 1 becomes the name followed by a
                    // subscript 2.
                    SpannableString spannableString = new SpannableString(name + i2);
                    // The span covers only the octave number appended after the name. Flag 18 is
                    // SPAN_INCLUSIVE_INCLUSIVE.
                    spannableString.setSpan(new SubscriptSpan(), name.length(), spannableString.length(), 18);
                    return spannableString;
                }
                // The superscript counts octaves above octave 4: octave 5 gives 1 and octave 6
                // gives 2.
                octave -= 4;
                Locale locale = Locale.getDefault();
                locale.getClass();
                String lowerCase2 = name.toLowerCase(locale);
                lowerCase2.getClass();
                SpannableString spannableString2 = new SpannableString(lowerCase2 + octave);
                // As with the subscript, the span covers only the appended number and not the
                // lowercased name.
                spannableString2.setSpan(new SuperscriptSpan(), lowerCase2.length(), spannableString2.length(), 18);
                return spannableString2;
            }
            // Letter names are fully uppercased. Array names only get their first letter
            // capitalised.
            if (useNoteKit) {
                Locale locale = Locale.getDefault();
                locale.getClass();
                String upperName = name.toUpperCase(locale);
                upperName.getClass();
                return upperName;
            }
            if (name.length() > 0) {
                StringBuilder sb = new StringBuilder();
                char charAt = name.charAt(0);
                if (Character.isLowerCase(charAt)) {
                    Locale locale = Locale.getDefault();
                    locale.getClass();
                    upperCase = CharsKt.titlecase(charAt, locale);
                } else {
                    upperCase = String.valueOf(charAt);
                }
                return sb.append(upperCase).append(name.substring(1)).toString();
            }
        }
        // Reached only when z is false.
        return name;
    }

    public String getOctaveName(Octave octave) {
        octave.getClass();
        String[] names = ((String[]) this.octaveNames2);
        // The enum ordinal indexes octave_names_2, so the order of Octave constants must match the
        // order of that array.
        String str = names[octave.ordinal()];
        str.getClass();
        return str;
    }
}
