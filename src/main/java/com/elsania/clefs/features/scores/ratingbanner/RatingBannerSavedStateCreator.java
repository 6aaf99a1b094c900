/*
 * Rebuilds RatingBannerView.SavedState from a parcel. It reads in the same order that
 * writeToParcel writes: the super state through the constructor, then the page int, then the
 * visibility byte.
 */
package com.elsania.clefs.features.scores.ratingbanner;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class RatingBannerSavedStateCreator implements Parcelable.Creator<RatingBannerView.SavedState> {
    @Override
    public RatingBannerView.SavedState createFromParcel(Parcel source) {
        Objects.requireNonNull(source);
        RatingBannerView.SavedState savedState = new RatingBannerView.SavedState(source);
        savedState.page = source.readInt();

        byte visibleByte = source.readByte();
        // Any byte other than 1 reads as not visible.
        boolean isVisible = visibleByte == 1;
        savedState.visible = isVisible;

        return savedState;
    }

    @Override
    public RatingBannerView.SavedState[] newArray(int size) {
        return new RatingBannerView.SavedState[size];
    }
}
