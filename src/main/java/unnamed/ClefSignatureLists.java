/*
 * Provides the two key-signature series as lists, each ordered from one sign to seven, so index i
 * holds the signature with i + 1 signs.
 */
package unnamed;

import com.elsania.clefs.clefs.ClefSignature;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** The seven sharp and the seven flat key signatures, fewest signs first. */
public final class ClefSignatureLists {
    private ClefSignatureLists() {
    }

    /**
     * Each call builds a new list, and that list rejects add and remove.
     */
    public static List<ClefSignature> sharps() {
        return CollectionsKt.listOf(ClefSignature.ONE_SHARP, ClefSignature.TWO_SHARPS, ClefSignature.THREE_SHARPS,
                ClefSignature.FOUR_SHARPS, ClefSignature.FIVE_SHARPS, ClefSignature.SIX_SHARPS, ClefSignature.SEVEN_SHARPS);
    }

    public static List<ClefSignature> flats() {
        return CollectionsKt.listOf(ClefSignature.ONE_FLAT, ClefSignature.TWO_FLATS, ClefSignature.THREE_FLATS,
                ClefSignature.FOUR_FLATS, ClefSignature.FIVE_FLATS, ClefSignature.SIX_FLATS, ClefSignature.SEVEN_FLATS);
    }
}
