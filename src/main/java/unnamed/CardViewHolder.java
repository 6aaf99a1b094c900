/*
 * Holds a single MaterialCardView reference, fixed at construction and never replaced.
 */
package unnamed;

import com.google.android.material.card.MaterialCardView;

public final class CardViewHolder {
    public final MaterialCardView cardView;

    public CardViewHolder(MaterialCardView materialCardView) {
        this.cardView = materialCardView;
    }
}
