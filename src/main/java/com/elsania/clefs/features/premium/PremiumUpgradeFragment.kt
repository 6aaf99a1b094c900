/*
 * Shows a dialog that offers one premium product, chosen by the navigation argument targetProduct,
 * and reports whether it can be bought, is pending, is already owned or failed to load. onAttach
 * must run first: it builds the view model factory and the analytics instance from the
 * application's injector. onCreateView binds the views, and onActivityCreated sets the product
 * text. onActivityCreated then merges the billing state, the loaded product details and the owned
 * purchases into one PremiumState. render turns that state into view visibility and text. The
 * upgrade and retry buttons pass user actions back to the view model.
 */
package com.elsania.clefs.features.premium

import android.content.Context
import android.content.DialogInterface
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import androidx.navigation.fragment.navArgs

import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.billing.`BillingManager$State` as State
import com.elsania.clefs.billing.ProductEnum
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import io.noties.markwon.Markwon

import unnamed.FragmentInjector
import unnamed.FragmentPremiumUpgradeBinding
import unnamed.LoadedProducts
import unnamed.OwnedPurchases
import unnamed.PremiumError
import unnamed.PremiumLoading
import unnamed.PremiumPurchased
import unnamed.PremiumState
import unnamed.PremiumUpgradeFragmentArgs
import unnamed.PremiumUpgradeViewModelFactory

class PremiumUpgradeFragment : DialogFragment() {
    /**
     * The factory lambda reads purchaseFlow only on first access of viewModel, so viewModel must
     * not be touched before onAttach has assigned it.
     */
    private val viewModel: PremiumUpgradeViewModel by viewModels { purchaseFlow!! }
    private val args: PremiumUpgradeFragmentArgs by navArgs()
    /**
     * Non-null only from a successful onCreateView until onDestroyView; the observer guards with
     * ?.let, while the click-listener setup in onActivityCreated relies on the view still
     * existing.
     */
    private var binding: FragmentPremiumUpgradeBinding? = null
    /**
     * Assigned in onAttach and read only by the viewModels factory lambda.
     */
    private var purchaseFlow: PremiumUpgradeViewModelFactory? = null
    /**
     * Set in onAttach; onDismiss and onActivityCreated throw UninitializedPropertyAccessException
     * if they run before it.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Either returns the inflated root with binding filled in, or throws; it never returns null.
     */
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_premium_upgrade, group, false)
        // Binds every required view; the id of the first missing one is reported
        var missingId = R.id.button_guideline
        if (view.findViewById<View>(R.id.button_guideline) as Guideline? != null) {
            missingId = R.id.progressBar
            val progressBar = view.findViewById<View>(R.id.progressBar) as ProgressBar?
            if (progressBar != null) {
                missingId = R.id.retry_button
                val retryButton = view.findViewById<View>(R.id.retry_button) as Button?
                if (retryButton != null) {
                    missingId = R.id.text
                    val text = view.findViewById<View>(R.id.text) as TextView?
                    if (text != null) {
                        missingId = R.id.title
                        val title = view.findViewById<View>(R.id.title) as TextView?
                        if (title != null) {
                            missingId = R.id.upgrade_button
                            val upgradeButton = view.findViewById<View>(R.id.upgrade_button) as Button?
                            if (upgradeButton != null) {
                                missingId = R.id.upgrade_info_text
                                val upgradeInfoText = view.findViewById<View>(R.id.upgrade_info_text) as TextView?
                                if (upgradeInfoText != null) {
                                    // The layout's root must be a ConstraintLayout, otherwise this
                                    // cast throws ClassCastException after all child lookups
                                    // succeeded.
                                    val layout = view as ConstraintLayout
                                    binding = FragmentPremiumUpgradeBinding(layout, progressBar, retryButton, text, title, upgradeButton, upgradeInfoText)
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId is updated before each lookup, so it names the first absent view; for example,
        // if title is missing, the message names R.id.title even though text was found.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Dropping the binding lets the destroyed view hierarchy be released while the fragment itself
     * stays alive.
     */
    override fun onDestroyView() = super.onDestroyView().also { binding = null }

    override fun onStart() {
        super.onStart()
        // The dialog spans the screen width minus a margin on each side
        dialog?.window?.apply {
            // getSize fills the Point with the display size in pixels.
            val windowSize = Point().apply { @Suppress("DEPRECATION") windowManager.defaultDisplay.getSize(this) }
            val margin = resources.getDimensionPixelSize(R.dimen.premium_upgrade_margin)

            // For example, a 1080-pixel display with a 48-pixel margin gives a dialog 984 pixels
            // wide, while the height follows the content.
            setLayout(windowSize.x - margin * 2, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        firebaseAnalytics.logEvent("dismiss_upsell", null)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)

        // The bundle is null only on first creation, so recreating the fragment, for example on
        // rotation, does not log the screen a second time.
        if (bundle == null) {
            firebaseAnalytics.setCurrentScreen(requireActivity(), "Premium Upsell Dialog", null)
        }

        val markdown = Markwon.create(requireActivity())
        // Products other than these two keep the description text and title from the layout.
        when (args.targetProduct) {
            ProductEnum.PRODUCT_FULL_UPGRADE -> {
                markdown.setMarkdown(binding!!.text, getString(R.string.upgrade_description))
            }
            ProductEnum.PRODUCT_CHRISTMAS -> {
                markdown.setMarkdown(binding!!.text, getString(R.string.upgrade_description_christmas))
                binding!!.title.text = getString(R.string.product_name_christmas_2013)
            }
            else -> {}
        }

        viewModel.apply {
            val billingState = billing.state
            val products = purchaseResults
            val owned = inventory
            // Recomputes the whole UI model from the latest value of each source, so the result
            // does not depend on which source emitted last; product is the view model's product.
            val produce = { state: State?, loaded: LoadedProducts?, purchased: OwnedPurchases? ->
                // States 0 and 1 still load, state 3 gives the error model
                if (state == null || state.ordinal == 0 || state.ordinal == 1) {
                    PremiumLoading
                } else if (state.ordinal == 3) {
                    PremiumError
                } else if (loaded == null || purchased == null) {
                    PremiumLoading
                } else {
                    val purchasesBySku = purchased.purchases
                    when (state.ordinal) {
                        0, 1 -> PremiumLoading
                        3 -> PremiumError
                        else -> {
                            // Traced cases: no purchase for the sku gives isOwned false and
                            // isPurchased false; a pending purchase gives true and false; any
                            // other purchase state gives true and true.
                            val sku = product.sku
                            val isOwned = purchasesBySku.containsKey(sku)
                            val purchase = purchasesBySku[sku]
                            // A pending purchase does not count as bought
                            val isPurchased = purchase != null && purchase.purchaseState != Purchase.PurchaseState.PENDING
                            // Without store details for the sku, the result is PremiumError even
                            // when the product is owned.
                            val details = loaded.details[sku]
                            if (details != null) {
                                PremiumPurchased(isOwned, isPurchased, details)
                            } else {
                                PremiumError
                            }
                        }
                    }
                }
            }

            // The mediator only listens to its sources while it has an active observer, which is
            // the view lifecycle below.
            val combined = MediatorLiveData<PremiumState>()
            combined.addSource(billingState) { combined.value = produce(billingState.value, products.value, owned.value) }
            combined.addSource(products) { combined.value = produce(billingState.value, products.value, owned.value) }
            combined.addSource(owned) { combined.value = produce(billingState.value, products.value, owned.value) }

            // Tied to viewLifecycleOwner, so no updates arrive after onDestroyView has cleared the
            // binding.
            combined.observe(viewLifecycleOwner) { uiModel ->
                binding?.let { views ->
                    views.upgradeButton.isEnabled = uiModel is PremiumPurchased
                    // Identity comparison with the PremiumLoading object; retry is enabled in both
                    // the purchased and the error states.
                    views.retryButton.isEnabled = uiModel !== PremiumLoading
                    render(views, uiModel)
                }
            }
        }

        binding!!.upgradeButton.setOnClickListener {
            // requireActivity throws if the fragment is no longer attached when the click arrives.
            viewModel.purchase(requireActivity())
        }

        binding!!.retryButton.setOnClickListener {
            viewModel.retry()
        }
    }

    /**
     * Each state sets the visibility of every view it depends on: loading shows the progress bar,
     * an offer its price on the upgrade button, an owned product closes the screen, a pending one
     * says so, and an error shows its text with the retry button.
     */
    private fun render(views: FragmentPremiumUpgradeBinding, state: PremiumState) {
        when (state) {
            is PremiumLoading -> {
                views.progressBar.visibility = View.VISIBLE
                views.upgradeInfoText.visibility = View.GONE
                views.retryButton.visibility = View.GONE
                views.upgradeButton.visibility = View.GONE
            }
            is PremiumPurchased -> {
                views.progressBar.visibility = View.GONE
                // hasPurchase false means there is no purchase for the sku, so the offer with its
                // price is shown.
                if (!state.hasPurchase) {
                    views.upgradeInfoText.visibility = View.GONE
                    views.upgradeButton.visibility = View.VISIBLE
                    views.retryButton.visibility = View.GONE
                    // A missing offer price is shown as "??" rather than leaving the button text
                    // empty.
                    val priceText = state.offer.oneTimePurchaseOfferDetails?.formattedPrice ?: "??"
                    views.upgradeButton.text = getString(R.string.store_upgrade_for_template, priceText)
                    // Keeps the offer details on the button, next to the price text shown for it.
                    views.upgradeButton.tag = state.offer
                } else if (state.isConfirmed) {
                    views.upgradeInfoText.visibility = View.VISIBLE
                    views.upgradeButton.visibility = View.GONE
                    views.retryButton.visibility = View.GONE
                    views.upgradeInfoText.setTextColor(resources.getColor(R.color.color_good, null))
                    views.upgradeInfoText.text = getString(R.string.store_already_own)
                    // Closes the dialog once the product is confirmed as owned; the text set above
                    // is only visible until then.
                    findNavController(this).navigateUp()
                } else {
                    views.upgradeInfoText.visibility = View.VISIBLE
                    views.upgradeButton.visibility = View.GONE
                    views.retryButton.visibility = View.GONE
                    // Golden text marks the pending case, while the good and bad colors mark owned
                    // and error.
                    views.upgradeInfoText.setTextColor(resources.getColor(R.color.color_golden, null))
                    views.upgradeInfoText.text = getString(R.string.store_pending)
                }
            }
            is PremiumError -> {
                views.progressBar.visibility = View.GONE
                views.upgradeInfoText.visibility = View.VISIBLE
                views.upgradeButton.visibility = View.GONE
                views.upgradeInfoText.setTextColor(resources.getColor(R.color.color_bad, null))
                views.upgradeInfoText.text = getString(R.string.store_error)
                views.retryButton.visibility = View.VISIBLE
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Assumes applicationContext is StaveReadingTrainerApplication and that its injector is a
        // FragmentInjector; otherwise the casts throw during attach.
        val appComponent = ((context.applicationContext as StaveReadingTrainerApplication).createFragmentInjector(this) as FragmentInjector).component
        // args.targetProduct is read here, so the navigation arguments must already be set when the
        // fragment attaches.
        purchaseFlow = PremiumUpgradeViewModelFactory(appComponent.billingManagerProvider.get(), args.targetProduct)
        // Both providers come from the same component, so the analytics instance and the billing
        // manager are obtained together before any lifecycle callback uses them.
        firebaseAnalytics = appComponent.firebaseAnalyticsProvider.get()
    }
}
