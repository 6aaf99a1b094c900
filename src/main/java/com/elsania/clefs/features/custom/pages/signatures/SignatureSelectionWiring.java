/*
 * Builds and returns an object from the builder that CloseableUtils.newBuilder() supplies, after
 * giving it an ItemBinder and a click dispatcher. The dispatcher's listener is tied to the page's
 * view model and names its signatureClicked method, which takes a CustomEditorSignatureItem.
 */
package com.elsania.clefs.features.custom.pages.signatures;

import com.elsania.clefs.features.custom.CustomEditorViewModel;

import unnamed.CloseableUtils;
import unnamed.ItemBinder;
import unnamed.RatingBannerHolder;
import unnamed.Supplier;
import unnamed.WireClickDispatcher;
import unnamed.WireConfig;

public final class SignatureSelectionWiring implements Supplier {
    public final CustomEditorSignatureSelectionPage page;

    public SignatureSelectionWiring(CustomEditorSignatureSelectionPage page) {
        this.page = page;
    }

    @Override
    public final Object get() {
        RatingBannerHolder builder = CloseableUtils.newBuilder();
        builder.itemBinder = new ItemBinder((byte) 1);
        // The name and descriptor strings describe signatureClicked as taking a
        // CustomEditorSignatureItem and returning void, so they must stay in step with that
        // method.
        CustomEditorSignatureSelectionPage$wireAdapter$2$1 listener = new CustomEditorSignatureSelectionPage$wireAdapter$2$1(
                1,
                this.page.getViewModel(),
                CustomEditorViewModel.class,
                "signatureClicked",
                "signatureClicked(Lcom/elsania/clefs/features/custom/model/CustomEditorSignatureItem;)V",
                0
        );
        builder.clickDispatcher = new WireClickDispatcher(listener);
        return builder.build(new WireConfig((byte) 4));
    }
}
