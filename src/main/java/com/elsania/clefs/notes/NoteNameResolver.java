/*
 * Decides how note names are written, from the user's preferences and the device locale, and keeps
 * the chosen namer together with a formatter built on it. The constructor reads the accidental
 * symbols from resources, then reads the naming-system and middle C preferences. It maps the
 * naming system to an enum value, asking resolveNamingSystem when the value is "default" or
 * unknown. It then builds the matching namer, using createNoteNamer for two of the systems.
 * getNoteLabel formats a note with the stored namer.
 */
package com.elsania.clefs.notes;

import android.content.Context;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;
import androidx.preference.PreferenceManager;

import com.elsania.clefs.R;
import com.obraria.musiciankit.music.Note;

import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import unnamed.DefaultNoteNamer;
import unnamed.FallbackNoteNamer;
import unnamed.LocalizedNoteNamer;
import unnamed.NoteNamer;
import unnamed.HelmholtzNoteNamer;

public final class NoteNameResolver {
    public final String sharpSymbol;
    public final String sharpLabel;
    public final String doubleSharpSymbol;
    public final String doubleFlatSymbol;
    /**
     * Chosen once in the constructor; a later preference or locale change does not affect an
     * existing instance.
     */
    public final NoteNamer noteNamer;
    /**
     * Wraps the same namer as noteNamer.
     */
    public final NoteNameFormatter formatter;

    public NoteNameResolver(Context context) {
        super();
        context.getClass();

        // Accidental symbols come from string resources, so they follow the context's locale.
        String sharp = context.getString(R.string.acc_sharp);
        sharp.getClass();
        this.sharpSymbol = sharp;
        String sharpText = context.getString(R.string.acc_flat);
        sharpText.getClass();
        this.sharpLabel = sharpText;
        String doubleSharp = context.getString(R.string.acc_double_sharp);
        doubleSharp.getClass();
        this.doubleSharpSymbol = doubleSharp;
        String doubleFlat = context.getString(R.string.acc_double_flat);
        doubleFlat.getClass();
        this.doubleFlatSymbol = doubleFlat;
        // Any stored value other than "do3" makes the flag false; a missing or null value counts
        // as "do3". The flag is passed only to the two Helmholtz namers.
        String middleCName = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_middle_c_name", "do3");
        boolean middleCIsDo3 = (middleCName == null ? "do3" : middleCName).equals("do3");
        // An unknown value is treated like "default", so the naming system is then taken from the
        // locale.
        String namingSystem = PreferenceManager.getDefaultSharedPreferences(context).getString("note_naming_system_2", "default");
        if (namingSystem == null) {
            namingSystem = "default";
        }

        NoteNameResolver$ResolvedNamingSystem system;
        switch (namingSystem) {
            case "solfege":
                system = NoteNameResolver$ResolvedNamingSystem.SOLFEGE;
                break;
            case "solfege_si":
                system = NoteNameResolver$ResolvedNamingSystem.SOLFEGE_SI;
                break;
            case "helmholtz_letter":
                system = NoteNameResolver$ResolvedNamingSystem.HELMOLTZ_LETTER;
                break;
            case "helmholtz":
                system = NoteNameResolver$ResolvedNamingSystem.HELMOLTZ;
                break;
            case "scientific":
                system = NoteNameResolver$ResolvedNamingSystem.SCIENTIFIC;
                break;
            case "default":
                system = resolveNamingSystem(context);
                break;
            default:
                system = resolveNamingSystem(context);
                break;
        }

        NoteNamer namer;
        // Cases are enum ordinals, so they follow the declaration order of
        // NoteNameResolver$ResolvedNamingSystem. Reordering its constants changes which namer each
        // system gets.
        switch (system.ordinal()) {
            case 0:
                namer = (NoteNamer) (new DefaultNoteNamer(context));
                break;
            case 1:
                // Ordinals 1 and 2 build the same namer class and differ only in its boolean
                // argument, false then true. Ordinals 3 and 4 pair up the same way through
                // createNoteNamer.
                namer = (NoteNamer) (new HelmholtzNoteNamer(context, false, middleCIsDo3));
                break;
            case 2:
                namer = (NoteNamer) (new HelmholtzNoteNamer(context, true, middleCIsDo3));
                break;
            case 3:
                namer = createNoteNamer(context, false);
                break;
            case 4:
                namer = createNoteNamer(context, true);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        this.noteNamer = namer;
        this.formatter = new NoteNameFormatter(namer);
    }

    /**
     * Only the first configured locale counts. For example, uk_UA or en_UA gives the localized
     * namer, while de_DE or an empty list gives the fallback namer built with byte 12.
     */
    public static NoteNamer createNoteNamer(Context context, boolean letterVariant) {
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        LocaleListCompat localeList = LocaleListCompat.wrap(locales);
        if (localeList.isEmpty()) {
            return (NoteNamer) (new FallbackNoteNamer(context, (byte) 12));
        }

        Locale locale = localeList.get(0);
        String country = "";
        String language;
        String languageCode;
        if (locale != null && (language = locale.getLanguage()) != null) {
            // Locale.ROOT keeps the lowercasing independent of the default locale.
            languageCode = language.toLowerCase(Locale.ROOT);
        } else {
            languageCode = "";
        }

        Locale firstLocale = localeList.get(0);
        if (firstLocale != null) {
            String localeCountry = firstLocale.getCountry();
            if (localeCountry != null) {
                country = localeCountry;
            }
        }

        // Three-letter language codes are checked too. The country test is exact and
        // case-sensitive, and Locale stores countries in upper case.
        if (!ArraysKt.toSet(new String[]{"ru", "uk"}).contains(languageCode) && !ArraysKt.toSet(new String[]{"rus", "ukr"}).contains(languageCode)
                && !ArraysKt.toSet(new String[]{"RU", "UA"}).contains(country)) {
            return (NoteNamer) (new FallbackNoteNamer(context, (byte) 12));
        }

        // letterVariant is passed only to the localized namer.
        return (NoteNamer) (new LocalizedNoteNamer(context, letterVariant));
    }

    /**
     * Scans the enum constants in declaration order, so when two systems list the same country,
     * the earlier one wins.
     */
    public static NoteNameResolver$ResolvedNamingSystem resolveNamingSystem(Context context) {
        LocaleList locales = context.getResources().getConfiguration().getLocales();
        LocaleListCompat localeList = LocaleListCompat.wrap(locales);
        if (localeList.isEmpty()) {
            return NoteNameResolver$ResolvedNamingSystem.SCIENTIFIC;
        }

        Locale locale = localeList.get(0);
        String country;
        if (locale == null || (country = locale.getCountry()) == null) {
            country = "";
        }

        // First naming system whose country list contains the locale's country.
        NoteNameResolver$ResolvedNamingSystem match = null;
        for (NoteNameResolver$ResolvedNamingSystem candidate : NoteNameResolver$ResolvedNamingSystem.values()) {
            if (candidate.countryCodes.contains(country)) {
                match = candidate;
                break;
            }
        }

        // No match gives SCIENTIFIC, the same as an empty locale list.
        if (match == null) {
            return NoteNameResolver$ResolvedNamingSystem.SCIENTIFIC;
        }

        return match;
    }

    /**
     * Uses the stored noteNamer directly rather than the formatter, passing true. A null resolver
     * or note throws NullPointerException.
     */
    public static CharSequence getNoteLabel(NoteNameResolver resolver, Note note) {
        resolver.getClass();
        note.getClass();
        return resolver.noteNamer.format(note, true);
    }
}
