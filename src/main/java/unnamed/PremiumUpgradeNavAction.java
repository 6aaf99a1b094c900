/*
 * Navigation action that opens the premium upgrade screen and carries one ProductEnum argument
 * under the key "targetProduct". getArguments puts the product into a Bundle as Parcelable or
 * Serializable, depending on which of the two ProductEnum implements. equals and hashCode depend
 * only on that product, so two actions with the same product are equal.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.elsania.clefs.R;
import com.elsania.clefs.billing.ProductEnum;

import java.io.Serializable;

public final class PremiumUpgradeNavAction implements NavDirections {
    public final ProductEnum targetProduct;

    public PremiumUpgradeNavAction(ProductEnum productEnum) {
        this.targetProduct = productEnum;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        ProductEnum productEnum = this.targetProduct;
        // Parcelable is checked first. If ProductEnum implements neither interface, the bundle is
        // returned without a targetProduct entry.
        if (Parcelable.class.isAssignableFrom(ProductEnum.class)) {
            bundle.putParcelable("targetProduct", (Parcelable) (Object) productEnum);
        } else if (Serializable.class.isAssignableFrom(ProductEnum.class)) {
            bundle.putSerializable("targetProduct", productEnum);
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_global_premiumUpgradeFragment;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // Products are compared with ==, by reference rather than with equals.
        return this == obj || ((obj instanceof PremiumUpgradeNavAction) && this.targetProduct == ((PremiumUpgradeNavAction) obj).targetProduct);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A null targetProduct makes this throw NullPointerException.
        return this.targetProduct.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ActionGlobalPremiumUpgradeFragment(targetProduct=" + this.targetProduct + ")";
    }
}
