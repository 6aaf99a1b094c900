/*
 * Applies the purchase state to the final step page: it stores the flag on the page, then shows
 * either the save button or the upgrade button with its not-purchased notice.
 */
package com.elsania.clefs.features.custom.pages.last

import android.view.View

class CustomEditorPurchasedObserver(
    private val page: CustomEditorFinalStepPage
) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        // A null value leaves both the flag and the buttons as they were.
        value?.let {
            page.purchased = it

            if (it) {
                checkNotNull(page.binding).apply {
                    saveButton.visibility = View.VISIBLE
                    upgradeButton.visibility = View.GONE
                    notPurchased.visibility = View.GONE
                }
            } else {
                checkNotNull(page.binding).apply {
                    saveButton.visibility = View.GONE
                    upgradeButton.visibility = View.VISIBLE
                    notPurchased.visibility = View.VISIBLE
                }
            }
        }
    }
}
