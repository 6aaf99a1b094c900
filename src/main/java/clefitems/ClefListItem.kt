package clefitems

import com.elsania.clefs.clefs.StandardClef

/** A row of an editor page's list. */
interface ClefListItem

/** A section title of the clef selection page. */
data class ClefHeader(val title: String) : ClefListItem

/** A clef that the lesson uses or not; a tap toggles it. */
data class ClefRow(val clef: StandardClef, val selected: Boolean) : ClefListItem
