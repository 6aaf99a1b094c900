/*
 * Binds the rows of a score's details list into one shared row layout with label, value and extra
 * text columns. Each wire inflates that layout in createView and keeps its three text views in
 * binding. Its bind then casts the item to the one row type it expects and fills those views, so
 * createView must run before any bind. Header and clef rows fill only the label, in bold. Note
 * rows add coloured right and wrong counts, or the answer given.
 */
package com.elsania.clefs.features.scores.details.wires

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elsania.clefs.R
import com.elsania.clefs.database.ExerciseCompletionType
import com.elsania.clefs.notes.NoteNameResolver
import unnamed.AnswerRow
import unnamed.ClefHeader
import unnamed.ClefStatsRow
import unnamed.HeaderRow
import unnamed.ItemListener
import unnamed.ItemViewBinder
import unnamed.ScoreLine
import unnamed.formatDuration

/** A details row: a label, a value and an extra column. */
class DetailRowBinding(@JvmField val root: View, @JvmField val label: TextView, @JvmField val value: TextView, @JvmField val extra: TextView)

/** The details rows' common part: one row layout; the rows take no clicks. */
abstract class DetailedScoreSectionWire : ItemViewBinder {
    /**
     * Set by createView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DetailRowBinding

    override fun createView(context: Context, parent: ViewGroup): View {
        val root = LayoutInflater.from(context).inflate(R.layout.score_details_row, parent, false)
        // The !! calls fail here, at creation, if the layout lacks any of the three ids, rather
        // than later inside bind.
        binding = DetailRowBinding(root, root.findViewById<TextView>(R.id.detail_label)!!, root.findViewById<TextView>(R.id.detail_value)!!, root.findViewById<TextView>(R.id.detail_extra)!!)
        return root
    }

    /**
     * Payloads are ignored: a partial update rebinds the whole row.
     */
    override fun bindPayloads(item: Any, payloads: List<*>) = bind(item)

    override fun setItemListener(item: Any, listener: ItemListener) {}
}

class DetailedScoreSectionHeaderWire : DetailedScoreSectionWire() {
    override fun bind(item: Any) {
        binding.label.setText((item as HeaderRow).title)
        // With a null typeface the platform's default typeface is used in its bold style.
        binding.label.setTypeface(null, Typeface.BOLD)
    }
}

class DetailedScoreSectionLineWire : DetailedScoreSectionWire() {
    override fun bind(item: Any) {
        val line = item as ScoreLine
        binding.label.setText(line.label)
        binding.value.text = line.value
    }
}

class DetailedScoreSectionClefWire : DetailedScoreSectionWire() {
    override fun bind(item: Any) {
        // For a constant named MEZZO_SOPRANO, lowercasing gives mezzo_soprano, underscores become
        // spaces, and only the first letter is raised, giving Mezzo soprano.
        binding.label.text = (item as ClefHeader).clef.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
        binding.label.setTypeface(null, Typeface.BOLD)
    }
}

/** A note of the lesson with its right and wrong counts. */
class DetailedScoreSectionNoteStatsWire : DetailedScoreSectionWire() {
    /**
     * Each lazy value is computed on its first read in bind and then reused for every later bind
     * of this wire.
     */
    private val colorCorrect by lazy(StatsColorCorrectLambda(this))
    private val colorWrong by lazy(StatsColorWrongLambda(this))
    private val noteNames by lazy(StatsNoteNameResolverLambda(this))

    override fun bind(item: Any) {
        val row = item as ClefStatsRow
        binding.label.text = NoteNameResolver.getNoteLabel(noteNames, row.note)
        // The value column shows the right count and the extra column the wrong count, each put
        // into its string resource's placeholder and given its own colour.
        binding.value.text = binding.root.context.getString(R.string.score_screen_correct_count, row.correct)
        binding.value.setTextColor(colorCorrect)
        binding.extra.text = binding.root.context.getString(R.string.score_screen_wrong_count, row.incorrect)
        binding.extra.setTextColor(colorWrong)
    }
}

/** One answer: the note asked, its time, and the note given (or skipped), right or wrong. */
class DetailedScoreSectionNoteBreakdownWire : DetailedScoreSectionWire() {
    private val colorCorrect by lazy(BreakdownColorCorrectLambda(this))
    private val colorWrong by lazy(BreakdownColorWrongLambda(this))
    private val noteNames by lazy(BreakdownNoteNameResolverLambda(this))

    override fun bind(item: Any) {
        val row = item as AnswerRow
        binding.label.text = NoteNameResolver.getNoteLabel(noteNames, row.note)
        binding.value.text = row.timeMs.formatDuration()
        val answer = row.answer
        // SKIPPED is tested first, so a skipped row shows the skipped text even when it carries an
        // answer. Otherwise a non-null answer shows its note name. A row with neither shows the
        // no-answer text.
        binding.extra.text = when {
            row.completionType == ExerciseCompletionType.SKIPPED -> binding.root.context.getString(R.string.score_screen_skipped)
            answer != null -> NoteNameResolver.getNoteLabel(noteNames, answer)
            else -> binding.root.context.getString(R.string.score_screen_no_answer)
        }
        // The colour follows row.correct alone, so skipped and unanswered rows are coloured by it
        // too.
        binding.extra.setTextColor(if (row.correct) colorCorrect else colorWrong)
    }
}
