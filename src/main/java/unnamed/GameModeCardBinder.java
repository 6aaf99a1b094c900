package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.elsania.clefs.R;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

/**
 * Inflates the game mode card, whose click opens the game; its text is fixed, so bind and bindPayloads do nothing.
 */
public final class GameModeCardBinder implements ItemViewBinder {
    // The card createView made; its click opens the game.
    public MaterialCardView card;

    @Override
    public final View createView(Context context, ViewGroup root) {

        LayoutInflater context1 = LayoutInflater.from(context);

        View itemView = context1.inflate(R.layout.dashboard_game_mode_card_wire, root, false);

        // i holds the id being checked, so the error names the first required view that is
        // missing.
        int i = R.id.guideline11;

        Guideline guideline11 = (Guideline) ViewBindingUtils.findRequiredView(itemView, R.id.guideline11);

        // Each lookup runs only after the previous one succeeded; any null goes to the shared
        // error below.
        if (guideline11 == null) {

        } else {

            i = R.id.guideline18;

            Guideline guideline18 = (Guideline) ViewBindingUtils.findRequiredView(itemView, R.id.guideline18);

            if (guideline18 == null) {

            } else {

                i = R.id.item_subtitle;

                TextView subtitle = (TextView) ViewBindingUtils.findRequiredView(itemView, R.id.item_subtitle);

                if (subtitle == null) {

                } else {

                    i = R.id.item_title;

                    TextView title = (TextView) ViewBindingUtils.findRequiredView(itemView, R.id.item_title);

                    if (title == null) {

                    } else {

                        // The inflated root itself must be the MaterialCardView, and it is what
                        // gets returned.
                        MaterialCardView cardView = (MaterialCardView) itemView;
                        cardView.getClass();
                        card = cardView;
                        return cardView;
                    }
                }
            }
        }

        // Reached only when a required view is missing; the error includes that id's resource
        // name.
        String resourceName = itemView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setItemListener(Object item, ItemListener listener) {
        card.setOnClickListener(new ItemClickListener(listener, item));
    }

    @Override
    public final void bindPayloads(Object item, List payloads) {
        // The card's title and subtitle are fixed in its layout: there is nothing to bind.
    }

    @Override
    public final void bind(Object view) {
        // The card's title and subtitle are fixed in its layout: there is nothing to bind.
    }

}
