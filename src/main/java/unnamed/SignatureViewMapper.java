/*
 * Maps a clef and an optional key signature into view models: the list of key-signature signs to
 * draw, and the accidental a given note needs once the key signature is taken into account. Both
 * methods first null-check points, and both treat a null signature as having no key signs.
 */
package unnamed;

import com.elsania.clefs.clefs.ClefSignature;
import com.elsania.clefs.clefs.ClefSignatureSignsConfiguration;
import com.elsania.clefs.clefs.SignatureSignType;
import com.elsania.clefs.clefs.StandardClef;
import com.elsania.clefs.view.model.ASVSignature;
import com.elsania.clefs.view.model.ASVSlot$Note$Accidental;
import com.obraria.musiciankit.music.Note;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

public abstract class SignatureViewMapper {
    public static final ASVSignature buildSignature(NoteValue points, StandardClef clef, ClefSignature signature) {
        points.getClass();
        SignatureSigns signs;
        // No signature yields an empty sharp list, so the resulting ASVSignature draws no signs.
        if (signature == null) {
            signs = new SignatureSigns(SignatureSignType.SHARP, new ArrayList<Integer>());
        } else {
            ClefSignatureSignsConfiguration configuration = signature.signsConfiguration;
            int count = configuration.signCount;
            SignatureSignType signType;
            // Direction -1 selects flats; any other value, including 0, selects sharps.
            if (configuration.direction == -1) {
                signType = SignatureSignType.FLAT;
            } else {
                signType = SignatureSignType.SHARP;
            }

            List clefPositions;
            // The ordinal cases expect SHARP to be declared before FLAT. take keeps the first
            // count positions; for example, a count of 3 keeps the first three clef positions, or
            // the whole list if it is shorter.
            switch (signType.ordinal()) {
                case 0:
                    clefPositions = LongUtils.getSharpPositions(clef);
                    break;
                case 1:
                    clefPositions = LongUtils.getFlatPositions(clef);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            signs = new SignatureSigns(signType, CollectionsKt.take(clefPositions, count));
        }

        List signPositions = signs.positions;
        ArrayList list = new ArrayList<>(signPositions.size());
        for (Number position : (Iterable<Number>) signPositions) {
            list.add(new ASVSignature.SignatureSign(position.intValue(), signs.type));
        }
        return new ASVSignature(list);
    }

    public static final ASVSlot$Note$Accidental resolveAccidental(NoteValue points, StandardClef clef, ClefSignature signature, int keyPosition, Note note) {
        points.getClass();

        ASVSlot$Note$Accidental accidental;
        // Only +1 and -1 map to a drawn sign; every other accidental value becomes NONE here.
        if ((int) note.accidental == 1) {
            accidental = ASVSlot$Note$Accidental.SHARP;
        } else if (note.accidental == -1) {
            accidental = ASVSlot$Note$Accidental.FLAT;
        } else {
            accidental = ASVSlot$Note$Accidental.NONE;
        }

        if (signature == null) {
            return accidental;
        } else {
            // Finds which sign, if any, the key signature places at keyPosition for this clef.
            SignatureSignType signTypeAt = NoteValue.signTypeAt(keyPosition, signature, clef);
            ASVSlot$Note$Accidental keySignatureAccidental;
            if (signTypeAt != null) {
                switch (signTypeAt.ordinal()) {
                    case 0:
                        keySignatureAccidental = ASVSlot$Note$Accidental.SHARP;
                        break;
                    case 1:
                        keySignatureAccidental = ASVSlot$Note$Accidental.FLAT;
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            } else {
                keySignatureAccidental = ASVSlot$Note$Accidental.NONE;
            }


            // A note that matches the key sign needs nothing drawn, and a plain note where the key
            // has a sign gets NATURAL to cancel it. Example: key sharp and note sharp gives NONE;
            // key sharp and plain note gives NATURAL; key flat and note sharp gives SHARP; no key
            // sign and plain note gives NONE.
            if (keySignatureAccidental == accidental) {
                return ASVSlot$Note$Accidental.NONE;
            } else {
                return accidental == ASVSlot$Note$Accidental.NONE ? ASVSlot$Note$Accidental.NATURAL : accidental;
            }
        }
    }
}
