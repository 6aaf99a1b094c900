/*
 * Rebuilds ScoreDto objects from a parcel through ScoreDto's parcel constructor, and makes
 * ScoreDto arrays of a requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsania.clefs.features.common.dto.ScoreDto;

public final class ScoreDtoCreator implements Parcelable.Creator<ScoreDto> {
    @Override
    public ScoreDto createFromParcel(Parcel parcel) {
        return new ScoreDto(parcel);
    }

    @Override
    public ScoreDto[] newArray(int size) {
        return new ScoreDto[size];
    }
}
