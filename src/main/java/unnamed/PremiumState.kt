package unnamed

import android.os.Bundle
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgs
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.elsania.clefs.billing.`BillingManager$State`
import com.elsania.clefs.billing.ProductEnum
import com.elsania.clefs.features.premium.PremiumUpgradeViewModel

/** What the premium upgrade screen shows. */
sealed interface PremiumState

/** The billing client is still connecting, or the product and purchases are not loaded yet. */
object PremiumLoading : PremiumState

/** Google Play could not be reached, or it has no details of the product. */
object PremiumError : PremiumState

/** The product's offer, and whether it is bought (hasPurchase) and no longer pending (isConfirmed). */
class PremiumPurchased(@JvmField val hasPurchase: Boolean, @JvmField val isConfirmed: Boolean, @JvmField val offer: ProductDetails) : PremiumState

/** The Play details of the products, by product id. */
class LoadedProducts(@JvmField val details: Map<String, ProductDetails>)

/** The verified purchases, by their first product id. */
class OwnedPurchases(@JvmField val purchases: Map<String, Purchase>)

/** Told the outcome of a product details query. */
interface InventoryListener {
    fun onInventoryChanged(result: BillingResult, inv: LoadedProducts)
}

/**
 * Watches the billing connection: each time it is connected, asks Google Play for the details of
 * the listener's product and hands them to the listener on the main thread.
 */
class InventoryObserver(private val viewModel: PremiumUpgradeViewModel) : Observer<`BillingManager$State`?> {
    override fun onChanged(value: `BillingManager$State`?) {
        if (value != `BillingManager$State`.CONNECTED) return
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(viewModel.product.sku)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        viewModel.billing.billingClient.queryProductDetailsAsync(params) { result, details ->
            val loaded = LoadedProducts(details.associateBy { it.productId })
            viewModel.billing.mainHandler.post { viewModel.onInventoryChanged(result, loaded) }
        }
    }
}

/** Makes the upgrade screen's view model for one product. */
class PremiumUpgradeViewModelFactory(private val billing: com.elsania.clefs.billing.BillingClientManager, private val product: ProductEnum) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PremiumUpgradeViewModel(billing, product) as T
}

/** The upgrade screen's navigation argument: the product on offer. */
class PremiumUpgradeFragmentArgs(@JvmField val targetProduct: ProductEnum) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PremiumUpgradeFragmentArgs {
            bundle.classLoader = PremiumUpgradeFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val product = bundle.getSerializable("targetProduct") as ProductEnum?
                ?: throw IllegalArgumentException("Argument \"targetProduct\" is marked as non-null but was passed a null value.")
            return PremiumUpgradeFragmentArgs(product)
        }
    }
}

/** The views of fragment_premium_upgrade. */
class FragmentPremiumUpgradeBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val progressBar: ProgressBar,
    @JvmField val retryButton: Button,
    @JvmField val text: TextView,
    @JvmField val title: TextView,
    @JvmField val upgradeButton: Button,
    @JvmField val upgradeInfoText: TextView,
)

/** The upgrade screen's component: billing and analytics come from the app's graph. */
class PremiumUpgradeComponent(componentImpl: AppComponent) : FragmentInjector(componentImpl)
