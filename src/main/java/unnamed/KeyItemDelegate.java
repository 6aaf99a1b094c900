/*
 * Binds a custom-editor key signature item to a card view. createView inflates the layout and
 * keeps a holder of its child views, bind fills in the major/minor name, signature mode and
 * activated state, bindPayloads refreshes only the activated state, and setItemListener installs
 * the click handler. createView must run first, because the other methods raise an uninitialized
 * error while the holder is null. One holder is kept per delegate, so the delegate always works on
 * the view it created last.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsania.clefs.R;
import com.elsania.clefs.clefs.ClefSignature;
import com.elsania.clefs.features.custom.model.CustomEditorSignatureItem;
import com.obraria.musiciankit.pearlets.circleoffifths.CircleOfFifthsMode;
import com.obraria.musiciankit.pearlets.circleoffifths.views.KeySignatureView;
import com.google.android.material.card.MaterialCardView;

import java.util.List;

public final class KeyItemDelegate implements ItemViewBinder {
    /**
     * Set only by a successful createView and read by every bind method.
     */
    public DragHandleHolder binding;

    @Override
    public View createView(Context ctx, ViewGroup parent) {
        final View inflate = LayoutInflater.from(ctx).inflate(R.layout.custom_editor_key_item, parent, false);
        // i tracks the id being looked up, so a failure message names the first view that was not
        // found.
        int i = R.id.key_pair_name;
        final TextView keyPairNameView = (TextView) ViewBindings.findChildViewById(inflate, i);
        if (keyPairNameView != null) {
            i = R.id.key_signature_view;
            final KeySignatureView signatureView = (KeySignatureView) ViewBindings.findChildViewById(inflate, i);
            if (signatureView != null) {
                // The root card is also passed as the card whose activated state shows selection.
                binding = new DragHandleHolder((MaterialCardView) inflate, (MaterialCardView) inflate, keyPairNameView, signatureView);
                return (MaterialCardView) inflate;
            }
        }
        // Reached when either child view is missing from the inflated layout.
        ComponentHandler.fail("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        return null;
    }

    @Override
    public void bindPayloads(Object item, final List payloads) {
        final CustomEditorSignatureItem model = (CustomEditorSignatureItem) item;

        // Any selection payload refreshes the activated state
        if (payloads != null && payloads.stream().anyMatch(p -> p instanceof SelectionPayload)) {
            final boolean selected = model.isSelected;
            final DragHandleHolder binding = this.binding;
            if (binding == null) {
                ViewBindingUtils.throwUninitialized("binding");
                throw null;
            }
            ((MaterialCardView) binding.card).setActivated(selected);
        }
    }


    @Override
    public void bind(Object item) {
        // The name is built from two format strings joined by " / ". The key view mode is found by
        // ordinal, so CircleOfFifthsMode must list its constants in the same order as the signs
        // configuration enum.
        final CustomEditorSignatureItem model = (CustomEditorSignatureItem) item;
        ClefSignature signature = model.clefSignature;
        final DragHandleHolder binding = this.binding;
        if (binding == null) {
            ViewBindingUtils.throwUninitialized("binding");
            throw null;
        }

        ((TextView) binding.nameView).setText(new StringBuilder().append(((MaterialCardView) binding.root).getContext().getString(R.string.fmt_major, signature.major.tonic.formatName(false)))
                .append(" / ")
                .append(((MaterialCardView) binding.root).getContext().getString(R.string.fmt_minor, signature.minor.tonic.formatName(false))).toString());
        ((KeySignatureView) binding.signatureView).setMode(CircleOfFifthsMode.values()[signature.signsConfiguration.ordinal()]);
        ((MaterialCardView) binding.card).setActivated(model.isSelected);
    }

    @Override
    public void setItemListener(Object item, ItemListener listener) {
        // Each click passes the listener and this model into WireClickListener with kind 5.
        final CustomEditorSignatureItem model = (CustomEditorSignatureItem) item;
        final DragHandleHolder binding = this.binding;
        if (binding == null) {
            ViewBindingUtils.throwUninitialized("binding");
            throw null;
        }
        ((MaterialCardView) binding.root).setOnClickListener(new WireClickListener(listener, model, (byte) 5));
    }
}
