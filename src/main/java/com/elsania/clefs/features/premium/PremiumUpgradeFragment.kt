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
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import com.elsania.clefs.R
import com.elsania.clefs.StaveReadingTrainerApplication
import com.elsania.clefs.billing.BillingManager.State
import com.elsania.clefs.billing.ProductEnum
import com.google.firebase.analytics.FirebaseAnalytics

import unnamed.Component
import unnamed.ComponentHandler
import unnamed.LoadedProducts
import unnamed.OwnedPurchases
import unnamed.PremiumError
import unnamed.PremiumLoading
import unnamed.PremiumPurchased
import unnamed.PremiumUpgradeFragmentArgs
import unnamed.PremiumUpgradeViewModelFactory
import unnamed.cy0
import unnamed.f60
import unnamed.hv1
import unnamed.md0
import unnamed.n8
import unnamed.wp0

class PremiumUpgradeFragment : f60() {
    /**
     * The factory lambda reads purchaseFlow only on first access of viewModel, so viewModel must
     * not be touched before y(context) has assigned it.
     */
    private val viewModel: PremiumUpgradeViewModel by viewModels { purchaseFlow!! }
    private val args: PremiumUpgradeFragmentArgs by navArgs()
    private var binding: Component? = null
    private var purchaseFlow: PremiumUpgradeViewModelFactory? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun C(inflater: LayoutInflater, group: ViewGroup?): View? {
        val view = inflater.inflate(R.layout.fragment_premium_upgrade, group, false)
        // Binds every required view; the id of the first missing one is reported
        var missingId = R.id.button_guideline
        if (wp0.o(view, R.id.button_guideline) as Guideline? != null) {
            missingId = R.id.progressBar
            val progressBar = wp0.o(view, R.id.progressBar) as ProgressBar?
            if (progressBar != null) {
                missingId = R.id.retry_button
                val retryButton = wp0.o(view, R.id.retry_button) as Button?
                if (retryButton != null) {
                    missingId = R.id.text
                    val text = wp0.o(view, R.id.text) as TextView?
                    if (text != null) {
                        missingId = R.id.title
                        val title = wp0.o(view, R.id.title) as TextView?
                        if (title != null) {
                            missingId = R.id.upgrade_button
                            val upgradeButton = wp0.o(view, R.id.upgrade_button) as Button?
                            if (upgradeButton != null) {
                                missingId = R.id.upgrade_info_text
                                val upgradeInfoText = wp0.o(view, R.id.upgrade_info_text) as TextView?
                                if (upgradeInfoText != null) {
                                    val layout = view as ConstraintLayout
                                    binding = Component(layout, progressBar, retryButton, text, title, upgradeButton, upgradeInfoText)
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }
        md0.r("Missing required view with ID: " + view.resources.getResourceName(missingId))
        // A null view follows once the missing ID has been reported.
        return null
    }

    /**
     * binding is released only after the superclass call returns.
     */
    override fun E() = super.E().also { binding = null }

    override fun K() {
        // The dialog spans the screen width minus a margin on each side
        t0?.window?.apply {
            val windowSize = Point().apply { @Suppress("DEPRECATION") windowManager.defaultDisplay.getSize(this) }
            val margin = m().getDimensionPixelSize(R.dimen.premium_upgrade_margin)

            // For a 1080 px wide screen with a 32 px margin, the dialog is 1080 - 64 = 1016 px
            // wide.
            setLayout(windowSize.x - margin * 2, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
        O = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        firebaseAnalytics.logEvent("dismiss_upsell", null)
    }

    override fun w(bundle: Bundle?) {
        O = true

        // A null bundle means a first creation, so the screen is logged once and not again on
        // recreation.
        if (bundle == null) {
            firebaseAnalytics.setCurrentScreen(S(), "Premium Upsell Dialog", null)
        }

        val markdown = n8.c(S()).m()
        // Any other product keeps the layout's own text and title.
        when (args.model) {
            ProductEnum.PRODUCT_FULL_UPGRADE -> {
                markdown.v(binding!!.text, n(R.string.upgrade_description))
            }
            ProductEnum.PRODUCT_CHRISTMAS -> {
                markdown.v(binding!!.text, n(R.string.upgrade_description_christmas))
                binding!!.title.text = n(R.string.product_name_christmas_2013)
            }
            else -> {}
        }

        viewModel.apply {
            val billingState = billing.state
            val products = purchaseResults
            val owned = inventory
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
                            val sku = product.sku
                            val isOwned = purchasesBySku.containsKey(sku)
                            val purchase = purchasesBySku[sku]
                            // A purchase in state 4 does not count as bought
                            val isPurchased = purchase != null && purchase.c.optInt("purchaseState", 1) != 4
                            val details = loaded.details[sku]
                            // An SKU with no loaded details yields the error model even when the
                            // purchase itself is known.
                            if (details != null) {
                                PremiumPurchased(isOwned, isPurchased, details)
                            } else {
                                PremiumError
                            }
                        }
                    }
                }
            }

            val combined = cy0()
            // Each source recomputes from the latest value of all three, so the model updates
            // whichever one changes first or last.
            combined.m(billingState) { combined.value = produce(billingState.value, products.value, owned.value) }
            combined.m(products) { combined.value = produce(billingState.value, products.value, owned.value) }
            combined.m(owned) { combined.value = produce(billingState.value, products.value, owned.value) }

            hv1.I(this@PremiumUpgradeFragment, combined) { uiModel ->
                binding?.let { views ->
                    views.upgradeButton.isEnabled = uiModel is PremiumPurchased
                    // Retry stays enabled for both the error and the purchased models and is
                    // disabled only while loading.
                    views.retryButton.isEnabled = uiModel !== PremiumLoading
                }
            }
        }

        binding!!.upgradeButton.setOnClickListener {
            viewModel.purchase(S())
        }

        binding!!.retryButton.setOnClickListener {
            viewModel.retry()
        }
    }

    override fun y(context: Context) {
        super.y(context)
        // Throws ClassCastException if the application is not a StaveReadingTrainerApplication.
        val appComponent = ((context.applicationContext as StaveReadingTrainerApplication).getComponentHandler(this) as ComponentHandler).component
        // args.model is read here, so the navigation arguments must already be set when the
        // fragment attaches.
        purchaseFlow = PremiumUpgradeViewModelFactory(appComponent.purchaseService.get(), args.model)
        firebaseAnalytics = appComponent.farm.get()
    }
}
