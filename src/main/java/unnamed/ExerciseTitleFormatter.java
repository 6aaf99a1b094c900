/*
 * Builds the text shown for a lesson: a description and an exercise name. The first constructor
 * reads every fixed string and per-chapter description array from Android resources once and keeps
 * them in Object-typed fields that the methods cast back when used. getDescription picks a chapter
 * array by the lesson's chapter key and indexes it by level. Chapters 2 and 4 with signatures get
 * major and minor tonic names formatted in; other chapters may have embedded note names like "C4"
 * rewritten through the note namer, with the results cached; everything else is returned as is.
 * getExerciseName returns a completed lesson's subtitle where allowed, or else formats a name from
 * the lesson type, progress or timestamp.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.elsania.clefs.R;
import com.elsania.clefs.clefs.ClefSignature;
import com.elsania.clefs.database.ClefSignatures;
import com.elsania.clefs.database.LessonType;
import com.elsania.clefs.notes.NoteNameFormatter;
import com.elsania.clefs.view.input.InputLayoutInnerButton;
import com.elsania.clefs.view.input.InputLayoutOuterButton;
import com.obraria.musiciankit.music.Note;
import com.obraria.musiciankit.music.Tonality;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ExerciseTitleFormatter {
    /**
     * Every field is typed Object and cast at each use, so each must hold the type the methods
     * cast it to: Context, NoteNameFormatter, Resources, String, String[], LinkedHashMap or
     * Pattern.
     */
    public final Object context;
    public final Object noteSource;
    public final Object resources;
    public final Object noDescription;
    public final Object lessonFormat;
    public final Object examFormat;
    public final Object finalExamFormat;
    public final Object dailyFormat;
    public final Object quickPracticeFormat;
    public final Object chapter1Descriptions;
    public final Object chapter2Descriptions;
    public final Object chapter3Descriptions;
    public final Object chapter4Descriptions;
    public final Object chapter5Descriptions;
    public final Object chapter6Descriptions;
    public final Object chapter7Descriptions;
    /**
     * Maps matched note text such as "C4" to its rendered name. It is filled lazily in
     * getDescription, and no entry is ever removed, so it grows by one entry per distinct match.
     */
    public final Object templateCache;
    /**
     * Matches exactly one of the letters C D E F G A B followed by exactly one digit. In "C4 to
     * G5" it finds "C4" and "G5", and in "C10" it finds only "C1".
     */
    public final Object noteNamePattern;

    public ExerciseTitleFormatter(Context context, NoteNameFormatter noteSource) {
        this.context = context;
        this.noteSource = noteSource;
        resources = context.getResources();
        noDescription = ((Resources) resources).getString(R.string.no_description);
        lessonFormat = ((Resources) resources).getString(R.string.exercise_name_format_lesson);
        examFormat = ((Resources) resources).getString(R.string.exercise_name_format_exam);
        finalExamFormat = ((Resources) resources).getString(R.string.exercise_name_format_final_exam);
        dailyFormat = ((Resources) resources).getString(R.string.exercise_name_format_daily);
        quickPracticeFormat = ((Resources) resources).getString(R.string.exercise_name_format_quick);
        chapter1Descriptions = ((Resources) resources).getStringArray(R.array.chapter_1_descriptions);
        chapter2Descriptions = ((Resources) resources).getStringArray(R.array.chapter_2_descriptions);
        chapter3Descriptions = ((Resources) resources).getStringArray(R.array.chapter_3_descriptions);
        chapter4Descriptions = ((Resources) resources).getStringArray(R.array.chapter_4_descriptions);
        chapter5Descriptions = ((Resources) resources).getStringArray(R.array.chapter_5_descriptions);
        chapter6Descriptions = ((Resources) resources).getStringArray(R.array.chapter_6_descriptions);
        chapter7Descriptions = ((Resources) resources).getStringArray(R.array.chapter_7_descriptions);
        templateCache = new LinkedHashMap<String, String>();
        noteNamePattern = Pattern.compile("[CDEFGAB]{1}[0-9]{1}");
    }

    // Stores the input layout's buttons and views in the same slots.
    public ExerciseTitleFormatter(InputLayoutOuterButton outerButton1, InputLayoutInnerButton innerButton1,
            InputLayoutOuterButton outerButton2, InputLayoutInnerButton innerButton2,
            InputLayoutOuterButton outerButton3, InputLayoutInnerButton innerButton3,
            InputLayoutOuterButton outerButton4, InputLayoutInnerButton innerButton4,
            InputLayoutOuterButton outerButton5, InputLayoutInnerButton innerButton5,
            InputLayoutOuterButton outerButton6, InputLayoutInnerButton innerButton6,
            InputLayoutOuterButton outerButton7, InputLayoutInnerButton innerButton7, ImageView firstImage,
            ImageView secondImage, ImageView thirdImage, View firstView, View secondView, View thirdView) {
        this.context = outerButton1;
        this.noteSource = innerButton1;
        this.resources = outerButton2;
        this.noDescription = innerButton2;
        this.lessonFormat = outerButton3;
        this.examFormat = innerButton3;
        this.finalExamFormat = outerButton4;
        this.dailyFormat = innerButton4;
        this.quickPracticeFormat = outerButton5;
        this.chapter1Descriptions = innerButton5;
        this.chapter2Descriptions = outerButton6;
        this.chapter3Descriptions = innerButton6;
        this.chapter4Descriptions = outerButton7;
        this.chapter5Descriptions = innerButton7;
        this.chapter6Descriptions = firstImage;
        this.chapter7Descriptions = secondImage;
        this.templateCache = thirdImage;
        this.noteNamePattern = thirdView;
    }

    /**
     * Returns the chapter text when the lesson has a chapter key, or else its title, or the
     * no-description string if the title is null or empty.
     */
    public String getDescription(LessonInfo lesson) {
        String chapter = lesson.getDescription();
        if (chapter != null) {
            String[] chapterDescriptions;
            switch (chapter) {
                case "chapter1":
                    chapterDescriptions = (String[]) this.chapter1Descriptions;
                    break;
                case "chapter2":
                    chapterDescriptions = (String[]) this.chapter2Descriptions;
                    break;
                case "chapter3":
                    chapterDescriptions = (String[]) this.chapter3Descriptions;
                    break;
                case "chapter4":
                    chapterDescriptions = (String[]) this.chapter4Descriptions;
                    break;
                case "chapter5":
                    chapterDescriptions = (String[]) this.chapter5Descriptions;
                    break;
                case "chapter6":
                    chapterDescriptions = (String[]) this.chapter6Descriptions;
                    break;
                case "chapter7":
                    chapterDescriptions = (String[]) this.chapter7Descriptions;
                    break;
                default:
                    // Any chapter key other than "chapter1" through "chapter7" throws instead of
                    // falling back to the title.
                    throw new IllegalStateException();
            }

            // The level is used directly as an array index, so it must be from 0 to the chapter
            // array's length minus 1, or an ArrayIndexOutOfBoundsException is thrown.
            String chapterDescription = chapterDescriptions[lesson.getLevel()];
            ClefSignatures clefSignatures = lesson.getSignatures();
            List signatures = null;
            if (clefSignatures != null) {
                signatures = clefSignatures.signatures;
            }

            // This resource flag is read again on every call and only gates the note-rewriting
            // branch below.
            boolean hasLineOfFifths = ((Context) this.context).getResources().getBoolean(R.bool.presets_contain_templates);
            // In this branch the chapter text must hold two format placeholders, filled with the
            // major name and then the minor name.
            if ((chapter.equals("chapter2") || chapter.equals("chapter4")) && signatures != null) {
                ClefSignature signature = (ClefSignature) CollectionUtils.first(signatures);
                Tonality major = signature.major;
                Tonality minor = signature.minor;
                NoteNamer noteNamer = ((NoteNameFormatter) this.noteSource).noteNamer;
                String majorCircle = ((Context) this.context).getString(R.string.fmt_major);
                Object[] majorArgs = new Object[]{noteNamer.getName(major.tonic, false)};
                // Arrays.copyOf makes a same-length copy, so the call formats exactly as if
                // majorArgs were passed directly.
                String majorName = String.format(majorCircle, Arrays.copyOf(majorArgs, majorArgs.length));
                String minorCircle = ((Context) this.context).getString(R.string.fmt_minor);
                Object[] minorArgs = new Object[]{noteNamer.getName(minor.tonic, false)};
                String minorName = String.format(minorCircle, Arrays.copyOf(minorArgs, minorArgs.length));
                Object[] descriptionArgs = new Object[]{majorName, minorName};
                return String.format(chapterDescription, Arrays.copyOf(descriptionArgs, descriptionArgs.length));
            } else if (hasLineOfFifths && !(((NoteNameFormatter) this.noteSource).noteNamer instanceof DefaultNoteNamer)) {
                Matcher matcher = ((Pattern) this.noteNamePattern).matcher(chapterDescription);
                // Matcher.appendReplacement and appendTail take a StringBuffer here; sizing it to
                // the input avoids regrowth when the names are about as long as the originals.
                StringBuffer sb = new StringBuffer(chapterDescription.length());

                while (matcher.find()) {
                    String noteText = matcher.group(0);
                    if (noteText == null) {
                        noteText = "";
                    }

                    LinkedHashMap<String, String> cache = (LinkedHashMap<String, String>) this.templateCache;
                    String replacement = cache.get(noteText);
                    // On a cache miss the note is parsed and rendered once; later matches of the
                    // same text reuse the stored name.
                    if (replacement == null) {
                        int sign = 1;
                        int letter = 0;
                        int accidental = 0;
                        int number = 0;

                        // Parses a note such as "C4" into letter, accidental and octave.
                        for (int index = 0; index < noteText.length(); ++index) {
                            char ch = noteText.charAt(index);
                            // Digits build a decimal number, so "C4" gives 4; the pattern allows
                            // only one digit, so matched text yields 0 to 9.
                            if (Character.isDigit(ch)) {
                                number = number * 10 + Character.getNumericValue(ch);
                            } else if (ch == '-') {
                                // Text matched by the pattern never contains '-', '#' or
                                // accidental signs, so for matches sign stays 1 and accidental
                                // stays 0.
                                sign = -1;
                            } else if (String.valueOf(ch).equals("\u266f\ufe0e") || ch == '#') {
                                accidental = 1;
                            } else if (String.valueOf(ch).equals("\u266d\ufe0e")) {
                                accidental = -1;
                            } else {
                                // The letter index is the position of the character in
                                // Note.letterNames; a character not found there leaves the letter
                                // at 0.
                                for (int letterIndex = 0; letterIndex < 7; ++letterIndex) {
                                    if (ch == Note.letterNames[letterIndex]) {
                                        letter = letterIndex;
                                        break;
                                    }
                                }
                            }
                        }

                        // The octave byte is sign times number plus 1, so "C4" yields octave 5,
                        // accidental 0 and the index of 'C' in Note.letterNames.
                        Note note = new Note((byte) letter, (byte) accidental, (byte) (sign * number + 1));
                        replacement = ((NoteNameFormatter) this.noteSource).noteNamer.getName(note, true).toString();
                        cache.put(noteText, replacement);
                    }

                    // appendReplacement treats '$' and '\' in the replacement as group references
                    // and escapes, so a rendered name is inserted literally only if it contains
                    // neither.
                    matcher.appendReplacement(sb, replacement);
                }

                // This copies the text after the last match; with no matches the result equals the
                // chapter text.
                matcher.appendTail(sb);
                return sb.toString();
            } else {
                return chapterDescription;
            }
        } else {
            String description = lesson.getTitle();
            if (TextUtils.isEmpty(description)) {
                description = null;
            }

            if (description == null) {
                return (String) this.noDescription;
            }
            return description;
        }
    }

    /**
     * A completed lesson's subtitle wins except for DAILY and QUICK_PRACTICE lessons, which always
     * get a date-based name.
     */
    public String getExerciseName(LessonInfo lesson) {
        String customTitle = lesson.getSubtitle();
        // An empty but non-null subtitle is still returned as is, because only null is rejected
        // here.
        if (lesson.isCompleted() && lesson.getType() != LessonType.DAILY && lesson.getType() != LessonType.QUICK_PRACTICE && customTitle != null) {
            return customTitle;
        } else {
            String name;
            switch (lesson.getType()) {
                case LESSON:
                    // Progress counts from zero while the shown number counts from one, so
                    // progress 0 formats as lesson 1.
                    Object[] lessonArgs = new Object[]{Integer.valueOf(lesson.getProgress() + 1)};
                    name = String.format((String) this.lessonFormat, Arrays.copyOf(lessonArgs, lessonArgs.length));
                    break;
                case EXAM:
                    Object[] examArgs = new Object[]{Integer.valueOf(lesson.getProgress() + 1)};
                    name = String.format((String) this.examFormat, Arrays.copyOf(examArgs, examArgs.length));
                    break;
                case FINAL_EXAM:
                    name = (String) this.finalExamFormat;
                    break;
                case BONUS_LESSON:
                    // Unlike the other formats, the bonus format is looked up from resources on
                    // every call rather than cached in a field.
                    name = ((Resources) this.resources).getString(R.string.exercise_name_format_bonus_lesson, new Object[]{Integer.valueOf(lesson.getProgress() + 1)});
                    break;
                case DAILY:
                    // The timestamp is treated as epoch milliseconds and formatted with the
                    // default locale's medium date style.
                    Object[] dailyArgs = new Object[]{DateFormat.getDateInstance().format(Long.valueOf(lesson.getTimestamp()))};
                    name = String.format((String) this.dailyFormat, Arrays.copyOf(dailyArgs, dailyArgs.length));
                    break;
                case QUICK_PRACTICE:
                    Object[] quickArgs = new Object[]{DateFormat.getDateInstance().format(Long.valueOf(lesson.getTimestamp()))};
                    name = String.format((String) this.quickPracticeFormat, Arrays.copyOf(quickArgs, quickArgs.length));
                    break;
                case DAILY_CONFIG:
                    // DAILY_CONFIG lessons get an empty name rather than a formatted one.
                    name = "";
                    break;
                default:
                    KotlinErrors.throwNoWhenBranch();
                    name = null;
            }

            return name;
        }
    }
}
